package sj.keyboard.adpater;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

/** Stand-in for the emoticon keyboard's (not served) page-set adapter: the sets the popup shows. */
public class PageSetAdapter {

    /** One set: its tab icon, its emoticons, and the listener and action type its clicks reach. */
    public static class PageSet {
        public final String iconUri;
        public final List<EmoticonEntity> emoticons;
        public final EmoticonClickListener listener;
        public final int actionType;

        public PageSet(String iconUri, List<EmoticonEntity> emoticons, EmoticonClickListener listener, int actionType) {
            this.iconUri = iconUri;
            this.emoticons = emoticons;
            this.listener = listener;
            this.actionType = actionType;
        }
    }

    /**
     * Only a list of sets here, whereas the library's adapter is a PagerAdapter.
     */
    private final List<PageSet> pageSets = new ArrayList<PageSet>();

    public void add(PageSet pageSet) {
        pageSets.add(pageSet);
    }

    public List<PageSet> getPageSetEntityList() {
        return pageSets;
    }
}
