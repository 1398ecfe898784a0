/*
 * Shows or hides the soft keyboard for a single EditText through the system InputMethodManager.
 */
package com.calrivan.master.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UIUtils {
    public static void showInputMethod(Context context, EditText editText) {
        // Focus comes first because showSoftInput acts only for the view that has focus.
        editText.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hiding goes by the field's window token, not by the field itself.
     */
    public static void hideInputMethod(Context context, EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
