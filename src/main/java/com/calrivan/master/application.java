/*
 * Sets up process-wide singletons at start: a static handle to the Application, a Volley request
 * queue with a disk cache under the app's cache folder, and the Universal Image Loader with an
 * unlimited disk cache. Other code reaches them through getApp() and getHttpQueue(), which return
 * values only after onCreate has run.
 */
package com.calrivan.master;

import android.app.Application;

import java.io.File;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class application extends Application {
    private static application app;
    private RequestQueue httpQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getApp() returns null until this line runs.
        app = this;
        // Built by hand: Volley.newRequestQueue also names the legacy Apache HTTP client.
        httpQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // Requests added to the queue are dispatched only after start().
        httpQueue.start();
        // The image loader must be initialised before any displayImage call, such as the ones in
        // StickerToolAdapter and AlterUtil.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(this, "imageloader/Cache")))
                .build());
    }

    public static application getApp() {
        return app;
    }

    public RequestQueue getHttpQueue() {
        return httpQueue;
    }

    /**
     * Width of the current display in pixels. CropPhotoActivity uses it as the side of its square
     * frame.
     */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
