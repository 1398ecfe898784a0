/*
 * Replaces ProgressBar's own drawing with a grey ring, a coloured arc for the progress and the
 * whole-number percent as text. Everything is sized from the view's current dimensions.
 */
package com.calrivan.master.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A progress bar drawn as a ring that fills with the progress, with the percent in its middle. */
public class RoundProgressBarWidthNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is made determinate with a maximum of 100, so progress reads directly as a
        // percent. The sweep and the text divide by getMax, so a later setMax still draws
        // correctly.
        setIndeterminate(false);
        setMax(100);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A width of 100 gives a stroke of 10 and an oval edge from 10 to 90. The stroke straddles
        // that edge, which leaves a 5 px margin.
        float stroke = getWidth() / 10f;
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(ring, paint);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // The arc starts at the top (-90°) and sweeps clockwise: a progress of 25 out of 100
        // covers 90°.
        canvas.drawArc(ring, -90, 360f * getProgress() / getMax(), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 4f);
        // Integer division truncates, so a progress of 2 out of 3 shows "66%".
        String percent = getProgress() * 100 / getMax() + "%";
        // Subtracting the ascent (a negative value) and the descent centres the glyphs' height on
        // the middle of the view.
        canvas.drawText(percent, (getWidth() - paint.measureText(percent)) / 2, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
}
