/*
 * Pins down the helper rules the screens rely on: label-to-index lookup, emptiness tests,
 * null-to-empty conversion, picture paths in one folder, saved preferences and URL joining against
 * a swappable base address.
 */
package com.calrivan.master.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of the first commit's helpers that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void stringRules() throws Exception {
        for (String label : StringUtil.getMyLoadList()) {
            assertEquals(StringUtil.getMyLoadList().indexOf(label), StringUtil.getMyLoadIndex(label));
        }
        // A label that is not in the list maps to 0, the same index as the list's first entry.
        assertEquals(0, StringUtil.getMyLoadIndex("其他"));
        assertTrue(StringUtil.IsFirst("我要上传"));
        assertFalse(StringUtil.IsFirst("设置"));
        // Text made only of whitespace counts as empty.
        assertTrue(StringUtil.isEmpty(" \t"));
        assertTrue(StringUtil.isNotEmpty("a"));
        assertEquals(2, StringUtil.getGunList().size());
        assertEquals("", StringUtil.getString(null));
        // This call only checks that a non-null string does not throw.
        StringUtil.getString("ab");

        Activity activity = Robolectric.setupActivity(Activity.class);
        // The no-argument path is a fresh .JPEG name whose folder already exists; the one-argument
        // form puts the given name into that same folder.
        File picture = new File(StringUtil.getNewPicPath(activity));
        assertTrue(picture.getParentFile().isDirectory());
        assertTrue(picture.getPath().endsWith(".JPEG"));
        assertEquals(new File(picture.getParentFile(), "a.gif").getPath(), StringUtil.getNewPicPath(activity, "a.gif"));
    }

    @Test
    public void savedPreferencesAndUrls() {
        SharePreferenceUtil preferences = new SharePreferenceUtil(Robolectric.setupActivity(Activity.class));
        // A key that was never saved loads as the empty string.
        assertEquals("", preferences.LoadData("user"));
        preferences.SaveData("user", "小明");
        assertEquals("小明", preferences.LoadData("user"));

        String address = UrlUtil.ipAddress;
        // ipAddress is a mutable static, so the test swaps in a local base and then restores the
        // old value; getUrl appends to it, and getImgUrl appends under upload/.
        UrlUtil.ipAddress = "http://127.0.0.1:9/GaoXiao/";
        assertEquals("http://127.0.0.1:9/GaoXiao/interface/upload", UrlUtil.getUrl("interface/upload"));
        assertEquals("http://127.0.0.1:9/GaoXiao/upload/a.gif", UrlUtil.getImgUrl("a.gif"));
        UrlUtil.ipAddress = address;
    }
}
