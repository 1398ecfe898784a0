package net.qiujuer.genius.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the Genius UI text field (not served): a plain EditText. */
public class EditText extends android.widget.EditText {
    /**
     * Genius attributes are ignored here.
     */
    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
