/*
 * Holds one bubble bitmap at an offset (left, top) inside the view and writes text into a set
 * rectangle of that bubble, shrinking the font until the text fits. setTextDraw must be called
 * first, because drawing and touch handling do nothing without a bubble. The view claims a gesture
 * only when its ACTION_DOWN lands on the bubble; it then keeps the gesture to move the offset.
 * getBitmap renders the current state, for example for saving.
 */
package com.calrivan.master.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A text bubble over the picture: the bubble's bitmap with the text in its text area. A drag on the
 * bubble moves it, a double tap asks the listener to edit the text; touches beside it pass through.
 */
public class StickerView extends View {

    public interface OnStickerTouchListener {
        void onDelete(StickerView stickerView);

        void onMoveToHead(StickerView stickerView);

        void onDoubleClick(StickerView stickerView);

        void onCopy(StickerView stickerView);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bubble;
    private Rect textArea;
    private String text = "";
    /**
     * left and top give the bubble's offset inside this view; lastX and lastY hold the previous
     * touch point.
     */
    private float left, top, lastX, lastY;
    /**
     * The event time of the last ACTION_UP on the bubble, and 0 before any.
     */
    private long lastUpTime;
    private OnStickerTouchListener listener;

    public StickerView(Context context, boolean editable) {
        super(context);
        textPaint.setColor(Color.BLACK);
    }

    /** The bubble, and where its text goes inside it. */
    public void setTextDraw(Bitmap bubble, int textLeft, int textTop, int textWidth, int textHeight) {
        this.bubble = bubble;
        // textArea is measured from the bubble's top-left corner, not from the view's. It is set
        // together with the bubble, so a non-null bubble always has a text area.
        textArea = new Rect(textLeft, textTop, textLeft + textWidth, textTop + textHeight);
        invalidate();
    }

    public void resetText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setOnStickerTouchListener(OnStickerTouchListener listener) {
        this.listener = listener;
    }

    /** The bubble and text at their place, at this view's size. */
    public Bitmap getBitmap() {
        // A view that has not been laid out has size 0, and createBitmap rejects 0, hence the
        // floor of 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bubble == null) {
            return;
        }
        canvas.drawBitmap(bubble, left, top, null);
        // The font starts at 60% of the area's height and shrinks in steps of 2 until the text
        // fits the width or the size reaches 8 or less. For example, a height of 50 starts at 30,
        // then tries 28, 26 and so on. Very long text can still overflow at the floor.
        textPaint.setTextSize(textArea.height() * 0.6f);
        while (textPaint.measureText(text) > textArea.width() && textPaint.getTextSize() > 8) {
            textPaint.setTextSize(textPaint.getTextSize() - 2);
        }
        // The text is left-aligned in the area. The baseline is shifted by half of ascent plus
        // descent so the glyphs centre on the area's middle line.
        canvas.drawText(text, left + textArea.left, top + textArea.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on an ACTION_DOWN outside the bubble passes the rest of that
                // gesture to the views below.
                if (bubble == null || !new RectF(left, top, left + bubble.getWidth(), top + bubble.getHeight()).contains(event.getX(), event.getY())) {
                    return false;
                }
                // The gap is measured from the last ACTION_UP, even one that ended a drag. For
                // example, an up at 1000 and a down at 1200 call onDoubleClick whenever the
                // timeout exceeds 200 ms.
                if (event.getEventTime() - lastUpTime < ViewConfiguration.getDoubleTapTimeout() && listener != null) {
                    listener.onDoubleClick(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The bubble moves by the finger's travel since the last event: a down at (5,5)
                // followed by a move to (45,205) shifts it by (40,200).
                left += event.getX() - lastX;
                top += event.getY() - lastY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                lastUpTime = event.getEventTime();
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
