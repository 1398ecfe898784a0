/*
 * Turns an array of equal-sized Bitmaps into an animated GIF file with the gifencoder library.
 * Each frame's pixels are copied in order into one shared int buffer and passed to the encoder,
 * and one delay applies to every frame.
 */
package com.calrivan.master.util.gif.gifmaker;

import android.graphics.Bitmap;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class GifUtil {

    /** Writes the frames as a looping animated GIF, each shown for delay hundredths of a second. */
    public void Encode(String path, Bitmap[] frames, int delay) throws IOException {
        // The first frame sets the size, so the array must not be empty. Every frame must be at
        // least this large, because getPixels reads a width×height block.
        int width = frames[0].getWidth(), height = frames[0].getHeight();
        try (OutputStream out = new FileOutputStream(path)) {
            GifEncoder encoder = new GifEncoder(out, width, height, 0);
            // The delay is given in hundredths of a second: 20 becomes 200 ms.
            ImageOptions options = new ImageOptions().setDelay(delay * 10L, TimeUnit.MILLISECONDS);
            int[] pixels = new int[width * height];
            for (Bitmap frame : frames) {
                frame.getPixels(pixels, 0, width, 0, 0, width, height);
                encoder.addImage(pixels, width, options);
            }
            encoder.finishEncoding();
        }
    }
}
