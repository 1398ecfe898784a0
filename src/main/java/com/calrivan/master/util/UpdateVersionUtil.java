/*
 * Checks the server for a newer build of the app and offers to download and install it.
 * CheckVersion posts a request on the application's shared Volley queue. Its response listener
 * parses the JSON, compares versionCode with the installed version, and then either opens
 * ShowUpdateDialog or shows a toast. The dialog's update button turns the same MaterialDialog into
 * a progress view and hands it to DownloadTask. DownloadTask calls back with the APK path for
 * installation. isShowPro decides whether the progress dialog and most toasts appear.
 */
package com.calrivan.master.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calrivan.master.R;
import com.calrivan.master.application;
import com.calrivan.master.entity.UpdateInfo;
import com.calrivan.master.task.DownloadTask;
import com.calrivan.master.task.DownloadTask.OnFinishedDownListener;
import com.calrivan.master.ui.activity.base.ActivityHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONObject;

public class UpdateVersionUtil {
	private Activity act;
	private application MyApplication;
	private ActivityHelper mActivityHelper;
	/**
	 * When false the check runs quietly: there is no progress dialog, and no toast for "no newer
	 * version", a non-zero server code or a parse failure, though network errors still toast.
	 */
	private boolean isShowPro = true;
	ProgressBar progressBar;
	/**
	 * Kept in a field so the nested click listeners and the download callback can retitle and
	 * dismiss the same dialog.
	 */
	MaterialDialog mMaterialDialog = null;

	public UpdateVersionUtil(Activity activity, boolean showpro) {
		act = activity;
		isShowPro = showpro;
		mActivityHelper = new ActivityHelper(act);
		// The activity's Application must be the app's application class, or this cast throws
		// ClassCastException.
		MyApplication = (application) act.getApplication();
	}

	public void CheckVersion() {
		if (isShowPro) {
			mActivityHelper.showProgressDialog(act
					.getString(R.string.checkvering));
		}
		String url = UrlUtil.getUrl("interface/getUpdateInfo");
		StringRequest request = new StringRequest(Method.POST, url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (isShowPro) {
							mActivityHelper.dismissProgressDialog();
						}
						try {
							JSONObject obj = new JSONObject(response);
							// A response of {} skips every branch and shows nothing.
							if (obj != null && obj.length() > 0) {
								// Code 0 means the update info is present; any other code shows
								// the server's msg text instead.
								if (obj.getInt("code") == 0) {
									UpdateInfo updateinfo = new UpdateInfo();
									updateinfo.setVersionCode(obj
											.getInt("versionCode"));
									updateinfo.setVersionDesc(obj
											.getString("versionDesc"));
									updateinfo.setDownurl(obj
											.getString("downurl"));
									updateinfo.setAddtime(obj
											.getString("addtime"));
									int version = AppUtil
											.getVersionCode(act);
									// For example, a server versionCode of 5 against an installed
									// 4 opens the dialog, while 4 or lower shows the noversion
									// toast.
									if (updateinfo.getVersionCode() > version) {
										ShowUpdateDialog(updateinfo);
									} else {
										if (isShowPro) {
											Toast.makeText(
													act,
													act.getString(R.string.noversion),
													Toast.LENGTH_LONG).show();
										}
									}
								} else {
									if (isShowPro) {
										Toast.makeText(act,
												obj.getString("msg"),
												Toast.LENGTH_LONG).show();
									}
								}
							}
						} catch (Exception e) {
							if (isShowPro) {
								Toast.makeText(act,
										act.getString(R.string.noversion),
										Toast.LENGTH_LONG).show();
							}
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (isShowPro) {
							mActivityHelper.dismissProgressDialog();
						}
						Toast.makeText(act, error.toString(), Toast.LENGTH_LONG)
								.show();
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				// The POST is sent with no form parameters.
				return new HashMap<String, String>();
			}

		};
		// The tag lets pending update checks be cancelled on the queue by name.
		request.setTag("getUpdateInfo");
		MyApplication.getHttpQueue().add(request);
	}

	private void ShowUpdateDialog(final UpdateInfo update) {
		mMaterialDialog = new MaterialDialog(act)
				.setTitle(R.string.newversion)
				.setMessage(update.getVersionDesc())
				.setPositiveButton(R.string.update, new OnClickListener() {
					@Override
					public void onClick(View v) {
						View layout = LayoutInflater.from(act).inflate(
								R.layout.progress_bar, null);
						progressBar = (ProgressBar) layout
								.findViewById(R.id.progressBar5);
						// The open dialog is reused as the download view: its message is cleared,
						// the progress layout is inserted, and the positive button becomes a
						// cancel that dismisses it.
						mMaterialDialog.setTitle("正在下载...").setMessage("")
								.setContentView(layout)
								.setPositiveButton(R.string.camera_cancel,
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												mMaterialDialog.dismiss();
											}
										});
						// The task gets the dialog, the progress bar and the update info, so it
						// can use the chosen download URL.
						DownloadTask downloadTask = new DownloadTask(act,
								mMaterialDialog, progressBar, update);
						downloadTask.execute();
						downloadTask
								.setOnFinishedDownListener(new OnFinishedDownListener() {
									@Override
									public void onFinishedDown(String apkPath) {
										// Once a download finishes, the dialog closes and the
										// saved file goes to AppUtil.installApk.
										mMaterialDialog.dismiss();
										AppUtil.installApk(act, new File(
												apkPath));
									}
								});
					}
				}).setNegativeButton(R.string.camera_cancel, new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMaterialDialog.dismiss();
					}
				});

		mMaterialDialog.show();
	}
}
