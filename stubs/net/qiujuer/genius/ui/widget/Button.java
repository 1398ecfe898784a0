package net.qiujuer.genius.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the Genius UI button (not served): a plain button. */
public class Button extends android.widget.Button {
    /**
     * Genius attributes are ignored here.
     */
    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
