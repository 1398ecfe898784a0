/*
 * Opens WebViewActivity with title and url extras and checks the action bar title, the loaded url,
 * that JavaScript is on and that an MsPlugin bridge is registered. It then calls addqq twice:
 * first with no app able to handle the QQ join link, which must show the noqq toast, then with a
 * handler registered, which must start that link.
 */
package com.calrivan.master.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import com.calrivan.master.R;
import com.calrivan.master.js.MsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsPageWhoseScriptJoinsQQGroup() {
        String url = "http://127.0.0.1:8080/GaoXiao/wap/kflist#article";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "加群").putExtra("url", url)).setup().get();
        assertEquals("加群", activity.getSupportActionBar().getTitle());
        // The WebView is taken as the first child of the content frame, so this test needs the
        // activity to place it there directly.
        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView page = shadowOf(webView);
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        MsPlugin plugin = (MsPlugin) page.getJavascriptInterface("MsPlugin");

        plugin.addqq("groupkey");
        // The main looper is idled so that anything addqq posted to the main thread has run before
        // the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.noqq), ShadowToast.getTextOfLatestToast());

        Intent qq = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3Dgroupkey"));
        // Registering a ResolveInfo for exactly this intent makes the package manager report a
        // handler, so the second call starts the link instead of toasting; the expected URI
        // carries the key groupkey in its URL-encoded k parameter.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(qq, new ResolveInfo());
        plugin.addqq("groupkey");
        ShadowLooper.idleMainLooper();
        assertEquals(qq.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
