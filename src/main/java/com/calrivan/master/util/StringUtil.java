/*
 * Static helpers for string checks and cache paths: a two-label list with its index lookup, a
 * label test, banner drawable ids, and file paths under the image loader's own cache folder.
 */
package com.calrivan.master.util;

import android.app.Activity;

import com.calrivan.master.R;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {
    public static int EMOTICON_CLICK_TEXT = 1;
    public static int EMOTICON_CLICK_BIGIMAGE = 2;
    
	public static List<String> getMyLoadList(){
		List<String> list = new ArrayList<String>();
		list.add("已审核");
		list.add("待审核");
		return list;
	}
	/**
	 * Maps a label to its position in getMyLoadList; any other label also gives 0, and a null
	 * argument throws NullPointerException.
	 */
	public static int getMyLoadIndex(String str){
		int index = 0;
		if(str.equals("已审核")){
			index = 0;
		}else if(str.equals("待审核")){
			index = 1;
		}
		return index;
	}
	/**
	 * str must be non-null; returns true only for the three exact labels.
	 */
	public static boolean IsFirst(String str){
		if(str.equals("我要上传")||str.equals("我的上传")||str.equals("在线模板")){
			return true;
		}else{
			return false;
		}
	}
	public static List<Integer> getGunList(){
		List<Integer> list = new ArrayList<Integer>();
		list.add(R.drawable.banner);
		list.add(R.drawable.banner2);
		
		return list;
	}
	public static String getString(String str)
    {
        String path = null;
        if(str==null)
            path = "";
        else
            for(int i = str.length() - 1; i > 0; i--)
                str.charAt(i);

        return path;
    }
	public static String getNewPicPath(Activity activity) throws IOException{
		//检查文件夹
		File file = StorageUtils.getOwnCacheDirectory(activity, "imageloader/Cache/gif/");
		
		if(!file.exists())
			file.mkdirs();
		// The name is the current time in milliseconds, so two calls in the same millisecond
		// return the same path.
		String name = String.valueOf(System.currentTimeMillis());
		return file.getPath() + File.separator+name+".JPEG";
	}
	//带名称的地址
	public static String getNewPicPath(Activity activity,String path) throws IOException{
		//检查文件夹
		File file = StorageUtils.getOwnCacheDirectory(activity, "imageloader/Cache/gif/");
		if(!file.exists())
			file.mkdirs();
		return file.getPath() + File.separator+path;
	}
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as empty; for example, "  " trims to length 0.
		return str == null || str.trim().length() == 0;
	}
}
