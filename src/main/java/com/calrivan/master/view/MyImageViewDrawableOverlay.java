/*
 * Sticker state lives in EffectUtil. This view only picks the sticker under the finger at
 * ACTION_DOWN, keeps it in touched for the rest of the gesture, and asks for a redraw after each
 * change.
 */
package com.calrivan.master.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calrivan.master.util.EffectUtil;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Draws the stickers placed through EffectUtil over the image. A drag on a sticker moves it, a long
 * press removes it; other touches pan and zoom as ImageViewTouch does.
 */
public class MyImageViewDrawableOverlay extends ImageViewTouch {
    private EffectUtil.Sticker touched;
    private float lastX, lastY;
    private final GestureDetector longPress;

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        longPress = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // Removes the sticker picked at the last ACTION_DOWN and clears it, so later
                // events of the gesture go to the zoom view.
                EffectUtil.removeSticker(touched);
                touched = null;
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        EffectUtil.drawStickers(canvas, 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN picks a sticker, so a gesture that starts beside every sticker
            // stays with the zoom view until it ends.
            touched = EffectUtil.stickerAt(event.getX(), event.getY());
        }
        if (touched == null) {
            return super.onTouchEvent(event);
        }
        // The detector sees only gestures that began on a sticker, so a long press on bare image
        // removes nothing.
        longPress.onTouchEvent(event);
        if (touched != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The offset is the finger's travel since the previous event: a down at (160,160)
            // followed by a move to (260,260) shifts the rect by (100,100).
            touched.rect.offset(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // These are recorded on every event handled here, including ACTION_DOWN, so the first move
        // is measured from the touch point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
