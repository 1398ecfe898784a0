/*
 * Runs an update download off the main thread. doInBackground streams the URL into a file and
 * reports percentages, and onProgressUpdate moves the bar on the UI thread. onPostExecute then
 * either hands the path to the listener or closes the dialog with a toast. A null path is the only
 * failure signal; the exception itself is dropped.
 */
package com.calrivan.master.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calrivan.master.R;
import com.calrivan.master.entity.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Downloads the update's APK into the external cache folder, moving the progress bar, and hands
 * the file's path to the listener; on failure closes the dialog with a notice.
 */
public class DownloadTask extends AsyncTask<Void, Integer, String> {
    public interface OnFinishedDownListener {
        void onFinishedDown(String path);
    }

    private final Activity activity;
    private final MaterialDialog dialog;
    private final ProgressBar progressBar;
    private final UpdateInfo update;
    /**
     * Optional and read only when the task ends, so it must be set before then. If it is null, a
     * finished download is ignored.
     */
    private OnFinishedDownListener listener;

    public DownloadTask(Activity activity, MaterialDialog dialog, ProgressBar progressBar, UpdateInfo update) {
        this.activity = activity;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.update = update;
    }

    public void setOnFinishedDownListener(OnFinishedDownListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        String url = update.getDownurl();
        // Named after the URL's last path segment, e.g. a URL ending in /app-2.apk saves
        // app-2.apk.
        File apk = new File(activity.getExternalCacheDir(), url.substring(url.lastIndexOf('/') + 1));
        try {
            URLConnection conn = new URL(url).openConnection();
            // The length is -1 when the server sends none, which turns progress reports off below.
            int total = conn.getContentLength();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[4096];
                int done = 0;
                for (int len; (len = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Integer percentage, e.g. 8192 of 16384 bytes gives 50.
                        publishProgress(done * 100 / total);
                    }
                }
            }
            // Reached only after both streams are closed, so the file is complete.
            return apk.getPath();
        } catch (Exception e) {
            // Any failure, whether a bad URL, a network error or a write error, reaches
            // onPostExecute as null.
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        // On success the dialog stays open, and the listener decides what to do next.
        if (path == null) {
            dialog.dismiss();
            Toast.makeText(activity, R.string.downloadError, Toast.LENGTH_LONG).show();
        } else if (listener != null) {
            listener.onFinishedDown(path);
        }
    }
}
