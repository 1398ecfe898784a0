/*
 * Holds fixed tables of image file names paired with bracketed text tags, plus a tag-to-image map.
 * Six string arrays each list one image group. Each entry is a file name and a tag joined by a
 * comma. `allarrays` gathers the six arrays so callers can pick a group by index. A separate map,
 * filled once when the class loads, sends each of 21 distinct tags to its own image name. Nothing
 * in this class links the arrays' file names to the map's values; they are two independent
 * lookups.
 */
package com.calrivan.master.view.faceview.filter;

import java.util.HashMap;

/**
 * Every member is static and public, so all callers share these same arrays and this same map.
 * Changing an element through any reference is visible everywhere else.
 */
public class DefXhsEmoticons {
    /**
     * Holds 46 entries, card1 to card46. Each entry puts the file name before the first comma and
     * the tag after it, so "card3.png,[瞎]" splits into "card3.png" and "[瞎]". Tags repeat across
     * entries; from card21 on every tag is "[嘻嘻]". A tag therefore cannot be used to tell entries
     * apart, while the file name can. The trailing comma after the last element adds no extra
     * slot.
     */
    public static String[] xhsEmoticonArray = {"card1.png,[无语]", "card2.png,[汗]", "card3.png,[瞎]",
            "card4.png,[口水]", "card5.png,[酷]", "card6.png,[哭] ", "card7.png,[萌]", "card8.png,[挖鼻孔]",
            "card9.png,[好冷]", "card10.png,[白眼]", "card11.png,[晕]", "card12.png,[么么哒]",
            "card13.png,[哈哈]", "card14.png,[好雷]", "card15.png,[啊]", "card16.png,[嘘]",
            "card17.png,[震惊]", "card18.png,[刺瞎]", "card19.png,[害羞]", "card20.png,[嘿嘿]",
            "card21.png,[嘻嘻]", "card22.png,[嘻嘻]", "card23.png,[嘻嘻]", "card24.png,[嘻嘻]",
            "card25.png,[嘻嘻]", "card26.png,[嘻嘻]", "card27.png,[嘻嘻]", "card28.png,[嘻嘻]",
            "card29.png,[嘻嘻]", "card30.png,[嘻嘻]", "card31.png,[嘻嘻]", "card32.png,[嘻嘻]",
            "card33.png,[嘻嘻]", "card34.png,[嘻嘻]", "card35.png,[嘻嘻]", "card36.png,[嘻嘻]",
            "card37.png,[嘻嘻]", "card38.png,[嘻嘻]", "card39.png,[嘻嘻]", "card40.png,[嘻嘻]",
            "card41.png,[嘻嘻]", "card42.png,[嘻嘻]", "card43.png,[嘻嘻]", "card44.png,[嘻嘻]",
            "card45.png,[嘻嘻]", "card46.png,[嘻嘻]",};

    /**
     * Holds 102 entries in the same "file,tag" form, common1 to common102, with files numbered
     * from 1. The first twenty tags follow the same order as the card group, and the rest repeat
     * "[嘻嘻]".
     */
    public static String[] xhsEmoticonArray2 = {"common1.png,[无语]", "common2.png,[汗]", "common3.png,[瞎]",
            "common4.png,[口水]", "common5.png,[酷]", "common6.png,[哭] ", "common7.png,[萌]",
            "common8.png,[挖鼻孔]", "common9.png,[好冷]", "common10.png,[白眼]", "common11.png,[晕]",
            "common12.png,[么么哒]", "common13.png,[哈哈]", "common14.png,[好雷]", "common15.png,[啊]",
            "common16.png,[嘘]", "common17.png,[震惊]", "common18.png,[刺瞎]", "common19.png,[害羞]",
            "common20.png,[嘿嘿]", "common21.png,[嘻嘻]", "common22.png,[嘻嘻]", "common23.png,[嘻嘻]",
            "common24.png,[嘻嘻]", "common25.png,[嘻嘻]", "common26.png,[嘻嘻]", "common27.png,[嘻嘻]",
            "common28.png,[嘻嘻]", "common29.png,[嘻嘻]", "common30.png,[嘻嘻]", "common31.png,[嘻嘻]",
            "common32.png,[嘻嘻]", "common33.png,[嘻嘻]", "common34.png,[嘻嘻]", "common35.png,[嘻嘻]",
            "common36.png,[嘻嘻]", "common37.png,[嘻嘻]", "common38.png,[嘻嘻]", "common39.png,[嘻嘻]",
            "common40.png,[嘻嘻]", "common41.png,[嘻嘻]", "common42.png,[嘻嘻]", "common43.png,[嘻嘻]",
            "common44.png,[嘻嘻]", "common45.png,[嘻嘻]", "common46.png,[嘻嘻]", "common47.png,[嘻嘻]",
            "common48.png,[嘻嘻]", "common49.png,[嘻嘻]", "common50.png,[嘻嘻]", "common51.png,[嘻嘻]",
            "common52.png,[嘻嘻]", "common53.png,[嘻嘻]", "common54.png,[嘻嘻]", "common55.png,[嘻嘻]",
            "common56.png,[嘻嘻]", "common57.png,[嘻嘻]", "common58.png,[嘻嘻]", "common59.png,[嘻嘻]",
            "common60.png,[嘻嘻]", "common61.png,[嘻嘻]", "common62.png,[嘻嘻]", "common63.png,[嘻嘻]",
            "common64.png,[嘻嘻]", "common65.png,[嘻嘻]", "common66.png,[嘻嘻]", "common67.png,[嘻嘻]",
            "common68.png,[嘻嘻]", "common69.png,[嘻嘻]", "common70.png,[嘻嘻]", "common71.png,[嘻嘻]",
            "common72.png,[嘻嘻]", "common73.png,[嘻嘻]", "common74.png,[嘻嘻]", "common75.png,[嘻嘻]",
            "common76.png,[嘻嘻]", "common77.png,[嘻嘻]", "common78.png,[嘻嘻]", "common79.png,[嘻嘻]",
            "common80.png,[嘻嘻]", "common81.png,[嘻嘻]", "common82.png,[嘻嘻]", "common83.png,[嘻嘻]",
            "common84.png,[嘻嘻]", "common85.png,[嘻嘻]", "common86.png,[嘻嘻]", "common87.png,[嘻嘻]",
            "common88.png,[嘻嘻]", "common89.png,[嘻嘻]", "common90.png,[嘻嘻]", "common91.png,[嘻嘻]",
            "common92.png,[嘻嘻]", "common93.png,[嘻嘻]", "common94.png,[嘻嘻]", "common95.png,[嘻嘻]",
            "common96.png,[嘻嘻]", "common97.png,[嘻嘻]", "common98.png,[嘻嘻]", "common99.png,[嘻嘻]",
            "common100.png,[嘻嘻]", "common101.png,[嘻嘻]", "common102.png,[嘻嘻]"};

    /**
     * Holds the shortest group, 17 entries, hairstyle1 to hairstyle17. Counting the groups that
     * follow, the six arrays hold 46, 102, 17, 22, 31 and 38 entries, so code that pages through
     * them must read each array's own length.
     */
    public static String[] xhsEmoticonArray3 = {"hairstyle1.png,[无语]", "hairstyle2.png,[汗]", "hairstyle3.png,[瞎]",
            "hairstyle4.png,[口水]", "hairstyle5.png,[酷]", "hairstyle6.png,[哭] ", "hairstyle7.png,[萌]",
            "hairstyle8.png,[挖鼻孔]", "hairstyle9.png,[好冷]", "hairstyle10.png,[白眼]", "hairstyle11.png,[晕]",
            "hairstyle12.png,[么么哒]", "hairstyle13.png,[哈哈]", "hairstyle14.png,[好雷]", "hairstyle15.png,[啊]",
            "hairstyle16.png,[嘘]", "hairstyle17.png,[震惊]"};

    // 豪华字
    public static String[] xhsEmoticonArray4 = {"rich1.png,[无语]", "rich2.png,[汗]", "rich3.png,[瞎]",
            "rich4.png,[口水]", "rich5.png,[酷]", "rich6.png,[哭] ", "rich7.png,[萌]", "rich8.png,[挖鼻孔]",
            "rich9.png,[好冷]", "rich10.png,[白眼]", "rich11.png,[晕]", "rich12.png,[么么哒]",
            "rich13.png,[哈哈]", "rich14.png,[好雷]", "rich15.png,[啊]", "rich16.png,[嘘]",
            "rich17.png,[震惊]", "rich18.png,[震惊]", "rich19.png,[震惊]", "rich20.png,[震惊]",
            "rich21.png,[震惊]", "rich22.png,[震惊]",};

    // 劲爆武器
    public static String[] xhsEmoticonArray5 = {"weapon1.png,[无语]", "weapon2.png,[汗]", "weapon3.png,[瞎]",
            "weapon4.png,[口水]", "weapon5.png,[酷]", "weapon6.png,[哭] ", "weapon7.png,[萌]", "weapon8.png,[挖鼻孔]",
            "weapon9.png,[好冷]", "weapon10.png,[白眼]", "weapon11.png,[晕]", "weapon12.png,[么么哒]",
            "weapon13.png,[哈哈]", "weapon14.png,[好雷]", "weapon15.png,[啊]", "weapon16.png,[嘘]",
            "weapon17.png,[震惊]", "weapon18.png,[震惊]", "weapon19.png,[震惊]", "weapon20.png,[震惊]",
            "weapon21.png,[震惊]", "weapon22.png,[震惊]", "weapon23.png,[震惊]", "weapon24.png,[震惊]",
            "weapon25.png,[震惊]", "weapon26.png,[震惊]", "weapon27.png,[震惊]", "weapon28.png,[震惊]",
            "weapon29.png,[震惊]", "weapon30.png,[震惊]", "weapon31.png,[震惊]",};

    // 妆脸
    public static String[] xhsEmoticonArray6 = {"make_face_1.png,[无语]", "make_face_2.png,[汗]", "make_face_3.png,[瞎]",
            "make_face_4.png,[口水]", "make_face_5.png,[酷]", "make_face_6.png,[哭] ", "make_face_7.png,[萌]", "make_face_8.png,[挖鼻孔]",
            "make_face_9.png,[好冷]", "make_face_10.png,[白眼]", "make_face_11.png,[晕]", "make_face_12.png,[么么哒]",
            "make_face_13.png,[哈哈]", "make_face_14.png,[好雷]", "make_face_15.png,[啊]", "make_face_16.png,[嘘]",
            "make_face_17.png,[震惊]", "make_face_18.png,[震惊]", "make_face_19.png,[震惊]", "make_face_20.png,[震惊]",
            "make_face_21.png,[震惊]", "make_face_22.png,[震惊]", "make_face_23.png,[震惊]", "make_face_24.png,[震惊]",
            "make_face_25.png,[震惊]", "make_face_26.png,[震惊]", "make_face_27.png,[震惊]", "make_face_28.png,[震惊]",
            "make_face_29.png,[震惊]", "make_face_30.png,[震惊]", "make_face_31.png,[震惊]",
            "make_face_32.png,[震惊]", "make_face_33.png,[震惊]",
            "make_face_34.png,[震惊]", "make_face_35.png,[震惊]", "make_face_36.png,[震惊]",
            "make_face_37.png,[震惊]", "make_face_38.png,[震惊]",};

    /**
     * Group order here fixes the index: 0 is card, 1 common, 2 hairstyle, 3 rich, 4 weapon, 5
     * make_face. For example, allarrays[2][0] is "hairstyle1.png,[无语]". The slots keep the array
     * objects that existed when the class loaded. Assigning a new array to, say, xhsEmoticonArray
     * later leaves slot 0 pointing at the old one. This declaration must stay below the six
     * arrays, since Java rejects a forward reference to them in a static field initializer.
     */
    public static String[][] allarrays = { xhsEmoticonArray, xhsEmoticonArray2,xhsEmoticonArray3
    ,xhsEmoticonArray4,xhsEmoticonArray5,xhsEmoticonArray6
    };

    /**
     * The final modifier only fixes the reference; entries can still be added or replaced at
     * runtime, and HashMap itself is not synchronized.
     */
    public static final HashMap<String, String> sXhsEmoticonHashMap;

    static {

        // Runs once, during class initialization, so the map is fully filled before any other code
        // can read it through this class.
        sXhsEmoticonHashMap = new HashMap<String, String>();
        // Keys include the square brackets, so a lookup must pass the whole bracketed tag, such as
        // "[汗]", to get "xhsemoji_2.png". Each key has a different image number, 1 through 21, in
        // the same order as the first twenty-one tags of the card group.
        sXhsEmoticonHashMap.put("[无语]", "xhsemoji_1.png");
        sXhsEmoticonHashMap.put("[汗]", "xhsemoji_2.png");
        sXhsEmoticonHashMap.put("[瞎]", "xhsemoji_3.png");
        sXhsEmoticonHashMap.put("[口水]", "xhsemoji_4.png");
        sXhsEmoticonHashMap.put("[酷]", "xhsemoji_5.png");
        sXhsEmoticonHashMap.put("[哭]", "xhsemoji_6.png");
        sXhsEmoticonHashMap.put("[萌]", "xhsemoji_7.png");
        sXhsEmoticonHashMap.put("[挖鼻孔]", "xhsemoji_8.png");
        sXhsEmoticonHashMap.put("[好冷]", "xhsemoji_9.png");
        sXhsEmoticonHashMap.put("[白眼]", "xhsemoji_10.png");
        sXhsEmoticonHashMap.put("[晕]", "xhsemoji_11.png");
        sXhsEmoticonHashMap.put("[么么哒]", "xhsemoji_12.png");
        sXhsEmoticonHashMap.put("[哈哈]", "xhsemoji_13.png");
        sXhsEmoticonHashMap.put("[好雷]", "xhsemoji_14.png");
        sXhsEmoticonHashMap.put("[啊]", "xhsemoji_15.png");
        sXhsEmoticonHashMap.put("[嘘]", "xhsemoji_16.png");
        sXhsEmoticonHashMap.put("[震惊]", "xhsemoji_17.png");
        sXhsEmoticonHashMap.put("[刺瞎]", "xhsemoji_18.png");
        sXhsEmoticonHashMap.put("[害羞]", "xhsemoji_19.png");
        sXhsEmoticonHashMap.put("[嘿嘿]", "xhsemoji_20.png");
        // This is the last of 21 distinct keys. Because HashMap.put replaces the value for a
        // repeated key, adding a key that already exists would overwrite its image name rather
        // than add an entry.
        sXhsEmoticonHashMap.put("[嘻嘻]", "xhsemoji_21.png");

    }
}
