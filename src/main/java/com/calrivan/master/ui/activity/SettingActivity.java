/*
 * Generic host screen. launch() puts a Fragment's class name and arguments into the intent, and
 * onCreate builds that fragment by name and adds it as the whole content. It is added only on the
 * first create, because after a restart the FragmentManager restores it and adding it again would
 * stack a duplicate.
 */
package com.calrivan.master.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.calrivan.master.R;
import com.calrivan.master.ui.activity.base.BaseActivity;

/**
 * Hosts the fragment class named in the intent, with an up arrow back to the caller.
 */
public class SettingActivity extends BaseActivity {

    /**
     * The class needs a public no-argument constructor for Fragment.instantiate. args may be null.
     */
    public static void launch(Activity from, Class<? extends Fragment> fragment, Bundle args) {
        from.startActivity(new Intent(from, SettingActivity.class)
                .putExtra("fragment", fragment.getName()).putExtra("args", args));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.setting);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"),
                    getIntent().getBundleExtra("args"));
            // android.R.id.content is the activity's root view, so no layout file is needed.
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
