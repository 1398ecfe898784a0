/*
 * Runs the home screen: a ViewPager banner of drawable resources, a page indicator bound to it, an
 * upload button that asks the system for any image, and a settings button. When a picture comes
 * back, onActivityResult copies its bytes to a new path from StringUtil.getNewPicPath and opens
 * CreatePicActivity with a DailyNews naming that copy. The request code ties the result to this
 * pick, so other results are ignored.
 */
package com.calrivan.master.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.calrivan.master.R;
import com.calrivan.master.entity.DailyNews;
import com.calrivan.master.fragment.SettingsFragment;
import com.calrivan.master.ui.activity.base.BaseActivity;
import com.calrivan.master.util.StringUtil;
import com.calrivan.master.view.IndexPageControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/** Home: the banner, picking a picture to edit and upload, and the settings. */
public class MainActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult.
     */
    private static final int PICK_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Resource ids of the banner pictures. The adapter reads this list directly, so its size
        // must not change while the pager shows it.
        final List<Integer> banners = StringUtil.getGunList();
        ViewPager banner = (ViewPager) findViewById(R.id.banner);
        banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem returned for it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(MainActivity.this);
                // CENTER_CROP fills the page and cuts off the overflow.
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(banners.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages the pager drops, so only pages near the current one stay attached.
                container.removeView((View) object);
            }
        });
        ((IndexPageControl) findViewById(R.id.page_control)).bindScrollLayout(banner, banners.size());
        findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsFragment.launch(MainActivity.this);
            }
        });
    }

    /** Copies the picked picture into the editor's cache and opens it there, to be uploaded when saved. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the screen as it is.
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picked Uri may be a content Uri, so it is read through the resolver and copied to a
        // local file.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            File copy = new File(StringUtil.getNewPicPath(this));
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int len; (len = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, len);
                }
            }
            // Only the copy's file name goes into the extra, not its path.
            startActivity(new Intent(this, CreatePicActivity.class)
                    .putExtra("picInfo", new DailyNews(-6711, "我要上传", copy.getName())));
        } catch (IOException e) {
            // A failed read or copy shows the exception text and opens nothing.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
