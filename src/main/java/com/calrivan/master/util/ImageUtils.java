/*
 * Static helpers for pictures: opening a content Uri on a background task, reading a file's size
 * without decoding its pixels, turning any Drawable into a Bitmap, and writing a Bitmap to disk.
 * The methods share no state and can be called in any order. Only asyncLoadImage involves threads,
 * and it delivers its stream back on the main thread.
 */
package com.calrivan.master.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Receives the opened stream, or null when the Uri could not be opened. Nothing here closes
     * the stream, so the receiver must.
     */
    public interface LoadImageCallback {
        void callback(InputStream result);
    }

    /** Opens the Uri off the UI thread and hands the stream to the callback on it. */
    public static void asyncLoadImage(final Context context, final Uri uri, final LoadImageCallback callback) {
        new AsyncTask<Void, Void, InputStream>() {
            @Override
            protected InputStream doInBackground(Void... params) {
                try {
                    return context.getContentResolver().openInputStream(uri);
                } catch (IOException e) {
                    // An IOException, such as a missing file, reaches the callback as a null
                    // result rather than as an error.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(InputStream result) {
                callback.callback(result);
            }
        }.execute();
    }

    public static boolean isSquare(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the header is read: no pixels are allocated, and the
        // size arrives in outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth == options.outHeight;
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned, so a change to it shows in the drawable too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are painted at their intrinsic size onto a fresh ARGB_8888 bitmap; for
        // example, a 48×48 shape gives a 48×48 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because a drawable paints only inside its bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Writes the bitmap as path.jpg, or path.png when asked, and returns the file's path. */
    public static String saveToFile(String path, boolean png, Bitmap bitmap) throws IOException {
        File file = new File(path + (png ? ".png" : ".jpg"));
        // mkdirs creates any missing folders and does nothing when they already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 90 affects only JPEG, since PNG is lossless and ignores it. The
            // try closes the stream even when compress throws.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
