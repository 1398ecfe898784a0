package sj.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;

/**
 * Stand-in for the emoticon keyboard's popup (not served): a grid of the chosen set's emoticons
 * above a row of set tabs; a tap on an emoticon reaches its set's listener.
 */
public class EmoticonsKeyBoardPopWindow extends PopupWindow {
    private final Context context;
    private final GridView grid;
    private final LinearLayout tabs;

    public EmoticonsKeyBoardPopWindow(Context context) {
        super(context);
        this.context = context;
        int height = context.getResources().getDisplayMetrics().heightPixels / 3;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        grid = new GridView(context);
        grid.setNumColumns(6);
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabs = new LinearLayout(context);
        content.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 5));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
    }

    /**
     * Shows the chosen set in one scrolling grid, unlike the library's swipeable pages with an
     * indicator.
     */
    public void setAdapter(PageSetAdapter adapter) {
        tabs.removeAllViews();
        for (final PageSetAdapter.PageSet set : adapter.getPageSetEntityList()) {
            ImageView tab = image(set.iconUri);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(set);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        show(adapter.getPageSetEntityList().get(0));
    }

    private void show(final PageSetAdapter.PageSet set) {
        grid.setAdapter(new ArrayAdapter<EmoticonEntity>(context, 0, set.emoticons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = image(getItem(position).getIconUri());
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 6));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The delete flag is always false here, because this grid holds only the set's
                // emoticons and no delete key such as the library's pages can have.
                set.listener.onEmoticonClick(set.emoticons.get(position), set.actionType, false);
            }
        });
    }

    private ImageView image(String uri) {
        ImageView view = new ImageView(context);
        view.setPadding(4, 4, 4, 4);
        ImageLoader.getInstance().displayImage(uri, view);
        return view;
    }

    public void showPopupWindow() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
