/*
 * Drives the home screen under Robolectric in one test: the two-dot banner indicator, the upload
 * flow and the settings button. Each check reads the next intent the shadow activity recorded, so
 * the clicks must keep this order or an assertion would read the wrong intent.
 */
package com.calrivan.master.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrivan.master.R;
import com.calrivan.master.entity.DailyNews;
import com.calrivan.master.util.StringUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the resource id the dot's drawable was created from, so the assertions compare ids
     * rather than drawable objects.
     */
    private static int shown(ImageView dot) {
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeMovesIndicatorOpensPickedPictureAndSettings() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        LinearLayout dots = activity.findViewById(R.id.page_control);
        assertEquals(2, dots.getChildCount());
        ((ViewPager) activity.findViewById(R.id.banner)).setCurrentItem(1);
        // After moving the pager to page 1, the dot for the current page must show
        // index_banner_qiehuan and the other dot index_banner_qiehuan2.
        assertEquals(R.drawable.index_banner_qiehuan2, shown((ImageView) dots.getChildAt(0)));
        assertEquals(R.drawable.index_banner_qiehuan, shown((ImageView) dots.getChildAt(1)));

        activity.findViewById(R.id.btn_upload).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A real temporary file holding three known bytes is handed back as the result of the pick
        // request, so the activity has something to copy.
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreatePicActivity.class.getName(), edit.getComponent().getClassName());
        DailyNews news = (DailyNews) edit.getSerializableExtra("picInfo");
        assertEquals(-6711, news.getId());
        // The copy sits at the path getNewPicPath derives from the news picture url and must hold
        // the same three bytes as the picked file.
        File copy = new File(StringUtil.getNewPicPath(activity, news.getPicurl()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));

        activity.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
