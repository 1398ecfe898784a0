/*
 * Finishes image loading for CreatePicActivity: decodes the stream into the activity's
 * currentBitmap and shows the same Uri in its GIF view.
 */
package com.calrivan.master.ui.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.calrivan.master.util.ImageUtils;

import java.io.InputStream;

class UriLoadCallback implements ImageUtils.LoadImageCallback {
    final CreatePicActivity owner;
    final Uri uri;

    UriLoadCallback(CreatePicActivity owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public void callback(InputStream result) {
        // 解码保存当前图片，并在界面上显示
        owner.currentBitmap = BitmapFactory.decodeStream(result);
        owner.mGifImageView.setImageURI(uri);
    }
}
