/*
 * Checks that ShareUtil.showShare on a bare activity starts a chooser whose wrapped send intent
 * carries text beginning with the given message.
 */
package com.calrivan.master.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Test
    public void oneKeyShareOpensChooserWithTheText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShareUtil.showShare(activity, "看我做的动图");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the start is compared, because more text may follow the message.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("看我做的动图"));
    }
}
