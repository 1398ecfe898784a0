/*
 * Keeps two static lists. The first holds the sticker pictures offered in the toolbar, filled once
 * from DefXhsEmoticons when the class loads. The second holds the stickers placed in the editor,
 * and only clear() empties it. addStickerImage places a sticker on the overlay and stickerAt finds
 * the one under a touch. drawStickers and applyOnSave paint the stickers in list order, so later
 * ones cover earlier ones.
 */
package com.calrivan.master.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.calrivan.master.entity.Addon;
import com.calrivan.master.view.MyImageViewDrawableOverlay;
import com.calrivan.master.view.faceview.filter.DefXhsEmoticons;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The sticker toolbar's pictures, and the stickers placed in the open editor. */
public class EffectUtil {
    public static List<Addon> addonList = new ArrayList<Addon>();
    private static final List<Sticker> stickers = new ArrayList<Sticker>();

    static {
        for (String item : DefXhsEmoticons.xhsEmoticonArray) {
            Addon addon = new Addon();
            // The text before each entry's first comma is used as an asset path.
            addon.setImageUri("assets://" + item.substring(0, item.indexOf(',')));
            addonList.add(addon);
        }
    }

    public interface StickerCallback {
        void onRemoveSticker(Addon sticker);
    }

    /** A placed sticker: its picture and where it stands on the overlay. */
    public static class Sticker {
        final Addon addon;
        final Bitmap bitmap;
        /**
         * In overlay view coordinates. It is public so callers can read and change it in place.
         */
        public final RectF rect;
        final StickerCallback callback;

        Sticker(Addon addon, Bitmap bitmap, RectF rect, StickerCallback callback) {
            this.addon = addon;
            this.bitmap = bitmap;
            this.rect = rect;
            this.callback = callback;
        }
    }

    public static void clear() {
        stickers.clear();
    }

    /** Places the sticker's picture in the middle of the overlay, a quarter of its width wide. */
    public static void addStickerImage(MyImageViewDrawableOverlay overlay, Context context, Addon addon, StickerCallback callback) {
        // Loads synchronously, blocking the calling thread until the picture is decoded. If the
        // load fails, nothing is placed.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(addon.getImageUri());
        if (bitmap == null) {
            return;
        }
        // Keeps the picture's aspect ratio, e.g. a 1080 px overlay and a 200x100 picture give a
        // 270x135 sticker.
        float width = overlay.getWidth() / 4f, height = width * bitmap.getHeight() / bitmap.getWidth();
        // Centres the sticker, e.g. (1080 - 270) / 2 = 405 px from the left.
        float left = (overlay.getWidth() - width) / 2, top = (overlay.getHeight() - height) / 2;
        stickers.add(new Sticker(addon, bitmap, new RectF(left, top, left + width, top + height), callback));
        overlay.invalidate();
    }

    /** The topmost sticker under the point, or null. */
    public static Sticker stickerAt(float x, float y) {
        // Searches from the end, because the last sticker added is drawn topmost.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).rect.contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    public static void removeSticker(Sticker sticker) {
        stickers.remove(sticker);
        // The callback runs after the sticker has left the list.
        sticker.callback.onRemoveSticker(sticker.addon);
    }

    public static void drawStickers(Canvas canvas, float scale) {
        for (Sticker sticker : stickers) {
            // Each edge is scaled into a new rect, so the stored rect stays in overlay
            // coordinates.
            RectF rect = new RectF(sticker.rect.left * scale, sticker.rect.top * scale, sticker.rect.right * scale, sticker.rect.bottom * scale);
            canvas.drawBitmap(sticker.bitmap, null, rect, null);
        }
    }

    /** Draws every placed sticker on the canvas, scaled from the overlay's size to the canvas's. */
    public static void applyOnSave(Canvas canvas, MyImageViewDrawableOverlay overlay) {
        // The scale is canvas width over overlay width, e.g. a 2160 px canvas over a 1080 px
        // overlay doubles every rect. Heights use the same factor, so the canvas and overlay must
        // share an aspect ratio.
        drawStickers(canvas, (float) canvas.getWidth() / overlay.getWidth());
    }
}
