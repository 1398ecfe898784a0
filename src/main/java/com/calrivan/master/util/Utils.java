/*
 * Checks whether any installed activity can view a Uri, and opens a group-joining page through an
 * app-specific Uri scheme. When nothing can handle that scheme, it shows a toast instead.
 */
package com.calrivan.master.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.calrivan.master.R;

public class Utils {

    public static boolean isIntentSafe(Activity activity, Uri uri) {
        // If some activity resolves this ACTION_VIEW intent, startActivity will not throw
        // ActivityNotFoundException for the Uri.
        return !activity.getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0).isEmpty();
    }

    /** Opens QQ's join-group page for the group key; may be called from a page's script thread. */
    public static void joinQQGroup(final Activity activity, String key) {
        // The key is appended as it is at the end of an already encoded query, so it must already
        // be safe inside a query string.
        final Uri uri = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isIntentSafe(activity, uri)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Toast.makeText(activity, R.string.noqq, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
