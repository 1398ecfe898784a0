/*
 * Feeds a list of Addon pictures to an AbsListView-based widget, one square ImageView per item.
 * The image loader fetches each picture by its URI into a new or recycled view. The list is held
 * by reference, not copied, so changes to it show after notifyDataSetChanged.
 */
package com.calrivan.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calrivan.master.entity.Addon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** One picture a sticker, for the bottom toolbar. */
public class StickerToolAdapter extends BaseAdapter {
    private final Context context;
    private final List<Addon> addons;

    public StickerToolAdapter(Context context, List<Addon> addons) {
        this.context = context;
        this.addons = addons;
    }

    @Override
    public int getCount() {
        return addons.size();
    }

    @Override
    public Addon getItem(int position) {
        return addons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            // A new view is 56dp square, e.g. 112 px at density 2. Recycled views keep their size
            // and only get a new picture.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            view = new ImageView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // Padding is in raw pixels, not dp.
            view.setPadding(6, 6, 6, 6);
        }
        ImageLoader.getInstance().displayImage(getItem(position).getImageUri(), view);
        return view;
    }
}
