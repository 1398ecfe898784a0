/*
 * Turns a GIF stream into in-memory lists of frames and delays. read() buffers the whole stream,
 * lets Glide's StandardGifDecoder parse it, then steps through every frame and keeps an immutable
 * ARGB_8888 copy of each. Call read() before the getters. A stream that isn't a valid GIF leaves
 * both lists empty, so getFrameCount() returns 0.
 */
package com.calrivan.master.util;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Decodes every frame of a GIF up front, with Glide's decoder; anything else has no frames. */
public class GifImageDecoder {
    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    private final List<Integer> delays = new ArrayList<Integer>();

    public void read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int len; (len = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, len);
        }
        // Closes the caller's stream itself.
        in.close();
        StandardGifDecoder decoder = new StandardGifDecoder(new BitmapProvider());
        // Any status other than OK, such as a format error, leaves no frames.
        if (decoder.read(bytes.toByteArray()) != GifDecoder.STATUS_OK) {
            return;
        }
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance() moves the decoder onto frame i before getNextFrame renders it.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            // Stores the delay the decoder reports for frame i, at the same index as its frame.
            delays.add(decoder.getDelay(i));
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int i) {
        return frames.get(i);
    }

    /** The frame's delay in milliseconds. */
    public int getDelay(int i) {
        return delays.get(i);
    }

    /**
     * Allocates fresh bitmaps and arrays each time and frees nothing, leaving them to the garbage
     * collector.
     */
    private static class BitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
