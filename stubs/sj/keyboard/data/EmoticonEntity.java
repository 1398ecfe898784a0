package sj.keyboard.data;

/** Stand-in for the emoticon keyboard's (not served) emoticon: its picture URI and its text. */
public class EmoticonEntity {
    /**
     * Has no event type or setters, unlike the library's.
     */
    private final String iconUri;
    private final String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
