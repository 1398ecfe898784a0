package sj.keyboard.interfaces;

/** Stand-in for the emoticon keyboard's (not served) click listener. */
public interface EmoticonClickListener {
    /**
     * Takes Object; the library's listener is generic.
     */
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
