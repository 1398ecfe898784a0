/*
 * Keeps one ProgressDialog per activity, created on the first show and reused after that, so
 * repeated show calls only change the message. Dismissing does nothing if the dialog is not
 * showing.
 */
package com.calrivan.master.ui.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;

public class ActivityHelper {
    private final Activity activity;
    private ProgressDialog progressDialog;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
