/*
 * Exposes a single method to WebView JavaScript: addqq passes its string argument and the stored
 * activity to Utils.joinQQGroup.
 */
package com.calrivan.master.js;

import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;

import com.calrivan.master.util.Utils;

public class MsPlugin {

    private AppCompatActivity activity;

    public MsPlugin(AppCompatActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void addqq(String str) {
       Utils.joinQQGroup(activity,str);
    }
}
