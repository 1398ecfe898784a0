package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for ShareSDK, a sharing service: nothing to set up, OnekeyShare uses the system share chooser. */
public class ShareSDK {
    /**
     * This is empty here, whereas ShareSDK's own initSDK sets up the SDK.
     */
    public static void initSDK(Context context) {
    }
}
