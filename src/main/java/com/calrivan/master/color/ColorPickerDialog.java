/*
 * Builds a dialog of colour swatches in code, one square View per colour in a horizontal row, and
 * hands the tapped colour to the caller's listener before closing. The first swatch is a colour
 * resource resolved when the dialog is built; the rest are fixed ARGB values.
 */
package com.calrivan.master.color;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/** A row of colour swatches, the given colour resource first; a tap picks that colour and closes. */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Fixed swatches shown after the resource colour, as opaque ARGB ints.
     */
    private static final int[] COLORS = {Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF9C27B0};

    public ColorPickerDialog(Context context, int firstColorRes, final OnColorSelectedListener listener) {
        super(context);
        setTitle("选择颜色");
        LinearLayout row = new LinearLayout(context);
        // Side of each swatch is 36dp, e.g. 108 px at density 3.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        // Starting at -1 makes the loop also create the resource swatch first, so 7 fixed colours
        // give 8 swatches.
        for (int i = -1; i < COLORS.length; i++) {
            // Each iteration gets its own final copy for the listener, so each swatch reports its
            // own colour.
            final int color = i < 0 ? context.getResources().getColor(firstColorRes) : COLORS[i];
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must not be null. It is called before the dialog closes.
                    listener.onColorSelected(color);
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(2, 2, 2, 2);
            row.addView(swatch, params);
        }
        setContentView(row);
    }
}
