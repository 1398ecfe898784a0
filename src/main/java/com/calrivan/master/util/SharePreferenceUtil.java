/*
 * Stores and reads string values in one private preferences file, reached through the activity
 * given to the constructor, which must be non-null before either method runs.
 */
package com.calrivan.master.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private Activity act;
	private String FILENAME = "silename";
	public SharePreferenceUtil(Activity activity) {
		act = activity;
	}
	public void SaveData(String key,String value){
		SharedPreferences share = act.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public String LoadData(String key){
		SharedPreferences share = act.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		// A missing key yields the empty string.
		return share.getString(key, "");
	}
}
