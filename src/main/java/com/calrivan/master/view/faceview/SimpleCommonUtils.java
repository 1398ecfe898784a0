/*
 * Builds the emoticon keyboard's pages from DefXhsEmoticons. Each string array becomes one page
 * set of EmoticonEntity items, and all sets share the same listener and the text click type.
 */
package com.calrivan.master.view.faceview;

import android.content.Context;

import com.calrivan.master.util.StringUtil;
import com.calrivan.master.view.faceview.filter.DefXhsEmoticons;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

public class SimpleCommonUtils {

    /** One page set per emoticon array, its pictures in the assets; a click is a text-type click. */
    public static void addAllXhsPageSetEntity(PageSetAdapter pageSetAdapter, Context context, EmoticonClickListener listener) {
        for (String[] array : DefXhsEmoticons.allarrays) {
            List<EmoticonEntity> emoticons = new ArrayList<EmoticonEntity>();
            for (String item : array) {
                int comma = item.indexOf(',');
                emoticons.add(new EmoticonEntity("assets://" + item.substring(0, comma), item.substring(comma + 1)));
            }
            // The first item's icon stands for the whole set, so every array must be non-empty.
            pageSetAdapter.add(new PageSetAdapter.PageSet(emoticons.get(0).getIconUri(), emoticons, listener, StringUtil.EMOTICON_CLICK_TEXT));
        }
    }
}
