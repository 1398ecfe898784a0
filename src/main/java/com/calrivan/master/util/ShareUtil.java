/*
 * Offers two ways to share text from an activity: showShare initialises ShareSDK and opens its
 * one-key share panel with the text as both body and comment, while shareText sends a plain-text
 * ACTION_SEND intent through the system chooser.
 */
package com.calrivan.master.util;

import android.app.Activity;
import android.content.Intent;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.calrivan.master.R;

public class ShareUtil {

    public static void showShare(Activity acc,String text) {
		// 初始化ShareSDK
		ShareSDK.initSDK(acc);

		OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // The title and site name come from string resources, so they follow the device locale.
        oks.setTitle(acc.getString(R.string.action_share_url));
        oks.setText(text);
        oks.setComment(text);
        oks.setSite(acc.getString(R.string.app_name));
        oks.setSiteUrl("http://share.example:8080/GaoXiao/wap/index");
        
		// 启动分享GUI
		oks.show(acc);
	}
    public static void shareText(Activity act,String text){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        act.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
}
