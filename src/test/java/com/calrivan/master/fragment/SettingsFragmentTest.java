/*
 * Drives the settings screen against the stub backend. Each test opens SettingActivity the way
 * SettingsFragment.launch does, taps preference rows by key through the real list, and checks the
 * resulting intents, dialogs, toasts and summaries. Tests that write update.json delete it at the
 * end, so the update check in other tests finds no file.
 */
package com.calrivan.master.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calrivan.master.R;
import com.calrivan.master.TestSupport;
import com.calrivan.master.ui.activity.AboutActivity;
import com.calrivan.master.ui.activity.SettingActivity;
import com.calrivan.master.ui.activity.WebViewActivity;
import com.calrivan.master.util.UrlUtil;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest extends TestSupport {
    /**
     * The controller is kept so a test can walk the activity through pause, stop and destroy.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;
    private SettingsFragment fragment;

    private void open() {
        // launch needs an Activity to start from. The intent it fires is taken from that
        // activity's shadow and used to build SettingActivity, so the extras match a real launch.
        Activity from = Robolectric.setupActivity(Activity.class);
        SettingsFragment.launch(from);
        controller = Robolectric.buildActivity(SettingActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        activity = controller.get();
        // The fragment is placed in android.R.id.content.
        fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Clicks the preference's row in the settings list, as a user taps it. */
    private Intent click(String key) {
        Preference preference = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity against the adapter's items; an unknown key clicks
            // nothing.
            if (list.getAdapter().getItem(i) == preference) {
                // performItemClick goes through the list's item-click path, which is how the
                // preference list delivers taps to preferences.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // getNextStartedActivity removes the intent from the queue, so each click sees only what
        // it started. It returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String summary(String key) {
        return fragment.findPreference(key).getSummary().toString();
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // The file is 10000 zero bytes; the length check below proves the whole file arrived.
        Files.write(data.resolve("app.apk"), new byte[10000]);
        // versionCode 99 is taken as newer, and downurl points at the stub's copy of app.apk.
        Files.writeString(data.resolve("update.json"), "{\"versionCode\":99,\"versionDesc\":\"新功能\",\"downurl\":\""
                + UrlUtil.ipAddress + "app.apk\",\"addtime\":\"2026-12-01\"}");
        open();
        click("pVersion");
        // ProgressDialog is a kind of AlertDialog, so this check skips the spinner shown during
        // the check and waits for the update dialog.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "新功能"));
        // The text prefix finds the dialog's update button.
        findText(dialog.getWindow().getDecorView(), "更新").performClick();
        // The progress bar is looked up before the dialog closes, while its window still holds it.
        ProgressBar progress = dialog.getWindow().getDecorView().findViewById(R.id.progressBar5);
        until(() -> !dialog.isShowing());
        // A finished download leaves the bar at 100.
        assertEquals(100, progress.getProgress());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(10000, new File(install.getData().getPath()).length());
        // Removed so that later tests see no update file.
        Files.delete(data.resolve("update.json"));
    }

    @Test
    public void updateCheckWithoutNewerVersionSaysWhy() throws Exception {
        open();
        click("pVersion");
        // With no update file on the server, this toast appears.
        until(() -> "暂无更新信息".equals(ShadowToast.getTextOfLatestToast()));
        // versionCode 2 is not taken as newer, so the noversion message shows.
        Files.writeString(data.resolve("update.json"), "{\"versionCode\":2,\"versionDesc\":\"\",\"downurl\":\"\",\"addtime\":\"\"}");
        click("pVersion");
        until(() -> activity.getString(R.string.noversion).equals(ShadowToast.getTextOfLatestToast()));
        Files.delete(data.resolve("update.json"));
        String address = UrlUtil.ipAddress;
        // Port 1 on loopback is expected to refuse connections, which makes the request fail. The
        // real address is restored afterwards.
        UrlUtil.ipAddress = "http://127.0.0.1:1/GaoXiao/";
        click("pVersion");
        until(() -> ShadowToast.getTextOfLatestToast().contains("Error"));
        UrlUtil.ipAddress = address;
        // None of the three outcomes leaves a dialog open.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void versionSummaryShowsVersionName() {
        open();
        // The summary is built from the version name, 1.1.
        assertEquals("当前版本：1.1", summary("pVersionDetail"));
    }

    @Test
    public void gradeOpensMarketOrSaysThereIsNone() throws Exception {
        open();
        // No activity handles the market intent yet, so nothing starts and an error text appears
        // in the window.
        assertEquals(null, click("pGrade"));
        until(() -> findText(activity.getWindow().getDecorView(), activity.getString(R.string.shopmarketError)) != null);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calrivan.master"));
        // Once a handler is registered, the same click starts the market intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        assertEquals(market.getData(), click("pGrade").getData());
    }

    @Test
    public void shareOpensChooserWithText() {
        open();
        Intent chooser = click("pShare");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is carried inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.shareContext), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsVersionAndOpensGroupPage() {
        open();
        Intent about = click("pAbout");
        // AboutActivity is built from the intent that the click produced.
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertNotNull(findText(aboutActivity.getWindow().getDecorView(), "V1.1"));
        aboutActivity.findViewById(R.id.addQQ).performClick();
        Intent web = shadowOf(aboutActivity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("加群", web.getStringExtra("title"));
    }

    @Test
    public void clearCacheEmptiesImageCache() throws Exception {
        // This is the cache folder the image loader uses. 1536 bytes makes 1.5 KB at 1024 bytes
        // per KB.
        File cache = StorageUtils.getOwnCacheDirectory(org.robolectric.RuntimeEnvironment.getApplication(), "imageloader/Cache");
        File cached = new File(cache, "gif/a.gif");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[1536]);
        open();
        assertEquals("缓存大小：1.5KB", summary("createShortCut"));
        click("createShortCut");
        // Clearing runs off the main thread, so the test waits for the summary to drop to 0B.
        until(() -> summary("createShortCut").equals("缓存大小：0B"));
        assertFalse(cached.exists());
        until(() -> findText(activity.getWindow().getDecorView(), activity.getString(R.string.cleardone)) != null);

        // The screen is left before the clearing ends.
        PausedExecutorService background = new PausedExecutorService();
        // A paused executor holds AsyncTask work until runAll, which lets the activity be
        // destroyed while clearing is still pending.
        ShadowPausedAsyncTask.overrideExecutor(background);
        click("createShortCut");
        controller.pause().stop().destroy();
        // The held work then finishes, and the idle runs its main-thread callbacks against the
        // destroyed screen; the test passes if nothing throws.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void introAndGroupOpenWebPages() {
        open();
        Intent intro = click("pShuoming");
        assertEquals("使用说明", intro.getStringExtra("title"));
        // The URLs are built on UrlUtil.ipAddress, so they end in the stub's /GaoXiao/ paths.
        assertTrue(intro.getStringExtra("url").endsWith("/GaoXiao/pages/interface/intro.html"));
        Intent group = click("pAddQQ");
        assertEquals("加群", group.getStringExtra("title"));
        assertTrue(group.getStringExtra("url").endsWith("/GaoXiao/wap/kflist#article"));
    }
}
