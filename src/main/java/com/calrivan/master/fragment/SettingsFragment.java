/*
 * Builds a settings screen from the ui_settings preference XML and sends clicks on its items, told
 * apart by preference key, to a version check, a store page, sharing, an about screen, web pages
 * and a cache clear. onActivityCreated looks up each item and registers this fragment as its
 * listener. The createShortCut item shows the size of the image loader cache directory, and
 * clicking it runs ClearFileTask, which deletes that cache off the main thread and then recomputes
 * the summary.
 */
package com.calrivan.master.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.calrivan.master.R;
import com.calrivan.master.ui.activity.AboutActivity;
import com.calrivan.master.ui.activity.SettingActivity;
import com.calrivan.master.ui.activity.WebViewActivity;
import com.calrivan.master.ui.activity.base.ActivityHelper;
import com.calrivan.master.util.AppUtil;
import com.calrivan.master.util.DataCleanManager;
import com.calrivan.master.util.ShareUtil;
import com.calrivan.master.util.UpdateVersionUtil;
import com.calrivan.master.util.Utils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    /**
     * Set in onActivityCreated and used by ClearFileTask to show and hide the progress dialog.
     */
    private ActivityHelper mActivityHelper;
    private Preference pVersion;
    private Preference pVersionDetail;
    private Preference pGrade;
    private Preference pShare;
    private Preference pAbout;
    private Preference pShuoming;
    private Preference createShortCut;
    private Preference pAddQQ;
    /**
     * Opens this screen by handing the fragment class to SettingActivity.launch with a null third
     * argument.
     */
    public static void launch(Activity from) {
        SettingActivity.launch(from, SettingsFragment.class, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first: findPreference returns null for a key absent from the inflated XML, and
        // the setter after it would then throw.
        addPreferencesFromResource(R.xml.ui_settings);
        mActivityHelper = new ActivityHelper(getActivity());
        createShortCut = findPreference("createShortCut");
        try {
            // Summary is the currentSize label followed by the cache size; if reading the
            // directory throws, the XML summary stays.
            createShortCut.setSummary(getString(R.string.currentSize) + DataCleanManager.getCacheSize(StorageUtils.getOwnCacheDirectory(getActivity(), "imageloader/Cache")));
        } catch (Exception e) {
        }
        pVersion = findPreference("pVersion");
        pVersion.setOnPreferenceClickListener(this);
        pVersionDetail = findPreference("pVersionDetail");
        pVersionDetail.setSummary(getString(R.string.currentVersion) + AppUtil.getVersion(getActivity()));
        pVersionDetail.setOnPreferenceClickListener(this);
        pGrade = findPreference("pGrade");
        pGrade.setOnPreferenceClickListener(this);
        pShare = findPreference("pShare");
        pShare.setOnPreferenceClickListener(this);
        pAbout = findPreference("pAbout");
        pAbout.setOnPreferenceClickListener(this);
        createShortCut.setOnPreferenceClickListener(this);
        pShuoming=findPreference("pShuoming");
        pShuoming.setOnPreferenceClickListener(this);
        pAddQQ=findPreference("pAddQQ");
        pAddQQ.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        // Constants sit on the left, so a preference with a null key falls through every branch.
        if ("pVersion".equals(pref.getKey())) {
            new UpdateVersionUtil(getActivity(), true).CheckVersion();
        } else if ("pVersionDetail".equals(pref.getKey())) {
            // only shows the current version in its summary
        } else if ("pGrade".equals(pref.getKey())) {
            startMarket();
        } else if ("pShare".equals(pref.getKey())) {
            shareMyApp();
        } else if ("pAbout".equals(pref.getKey())) {
            getActivity().startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if ("createShortCut".equals(pref.getKey())) {
            // A new task per click, since an AsyncTask instance can be executed only once.
            new ClearFileTask().execute();
        }else if("pShuoming".equals(pref.getKey())){
            // The in-app web view reads its page address and title from the url and title extras.
            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("title", getActivity().getString(R.string.useintro)).
                    putExtra("url", "http://app-server.example:8080/GaoXiao/pages/interface/intro.html"));
        }else if("pAddQQ".equals(pref.getKey())){
            getActivity().startActivity(new Intent(getActivity(), WebViewActivity.class)
            .putExtra("url", "http://app-server.example:8080/GaoXiao/wap/kflist#article").putExtra("title", "加群"));
        }
        // Returning false leaves the click unconsumed, so default handling, such as an Intent
        // declared on the preference, still runs.
        return false;
    }

    /**
     * Non-static inner class: it uses the fragment's fields and getActivity(), so it holds the
     * fragment until it finishes.
     */
    private class ClearFileTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mActivityHelper.showProgressDialog(getString(R.string.clearing));
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Exceptions are swallowed and the task returns null either way; onPostExecute
                // does not use the value.
                DataCleanManager.cleanApplicationData(getActivity(), StorageUtils.getOwnCacheDirectory(getActivity(), "imageloader/Cache").getAbsolutePath());
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            // Dismissed before the isAdded check so the dialog closes even after the fragment has
            // left the screen.
            mActivityHelper.dismissProgressDialog();
            // The screen may have been left while the cache was being cleared.
            if (!isAdded()) {
                return;
            }
            try {
                createShortCut.setSummary(getString(R.string.currentSize) + DataCleanManager.getCacheSize(StorageUtils.getOwnCacheDirectory(getActivity(), "imageloader/Cache")));
            } catch (Exception e) {
            }
            // Reached only while attached, because getString and getActivity need a host.
            Crouton.makeText(getActivity(), getString(R.string.cleardone), Style.INFO).show();
        }
    }

    private void shareMyApp() {
        ShareUtil.shareText(getActivity(), getString(R.string.shareContext));
    }

    public void startMarket() {
        Uri uri = Uri.parse(String.format("market://details?id=%s", AppUtil.getPackageInfo(getActivity()).packageName));
        // When Utils.isIntentSafe rejects the URI, a shopmarketError alert is shown instead.
        if (Utils.isIntentSafe(getActivity(), uri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Places the store app in its own task instead of on this activity's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } else {
            Crouton.makeText(getActivity(), getString(R.string.shopmarketError), Style.ALERT).show();
        }
    }
}
