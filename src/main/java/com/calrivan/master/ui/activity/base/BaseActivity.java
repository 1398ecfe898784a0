/*
 * Shared base for the app's screens. Progress dialog calls pass to an ActivityHelper made with
 * this activity, and the action bar's up arrow acts as back.
 */
package com.calrivan.master.ui.activity.base;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class BaseActivity extends AppCompatActivity {
    private final ActivityHelper mActivityHelper = new ActivityHelper(this);

    public void showProgress(String message) {
        mActivityHelper.showProgressDialog(message);
    }

    public void dismissProgress() {
        mActivityHelper.dismissProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves exactly like back, so the caller gets the same result, e.g.
            // RESULT_CANCELED from CropPhotoActivity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
