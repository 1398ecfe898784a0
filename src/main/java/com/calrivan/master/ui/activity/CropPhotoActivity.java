/*
 * Crops a picture to a square the user chooses. onCreate decodes the intent's Uri into a Bitmap
 * and shows it in a zoomable view as wide and tall as the screen. crop() maps the view's rectangle
 * back through the inverse of the view's image matrix into bitmap pixels, then cuts and saves a
 * square from there and returns it as a file Uri. If the stream can't be opened, the activity
 * finishes without setting a result.
 */
package com.calrivan.master.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrivan.master.application;
import com.calrivan.master.ui.activity.base.BaseActivity;
import com.calrivan.master.util.ImageUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pan and zoom the picture of the intent's Uri in a square frame; 完成 saves the
 * framed square and returns its file Uri with RESULT_OK, back returns RESULT_CANCELED.
 */
public class CropPhotoActivity extends BaseActivity {
    private ImageViewTouch imageView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("裁剪");
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int width = application.getApp().getScreenWidth();
        imageView = new ImageViewTouch(this, null);
        // Landscape pictures are fitted by height and the others by width, so the shorter side
        // fills the square frame.
        imageView.setDisplayType(bitmap.getWidth() > bitmap.getHeight() ? DisplayType.FIT_HEIGHT : DisplayType.FIT_WIDTH);
        imageView.setImageBitmap(bitmap);
        // The frame is square, screen width on each side, and crop() takes its square from this
        // view's area.
        layout.addView(imageView, new LinearLayout.LayoutParams(width, width));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }

    private void crop() {
        Matrix inverse = new Matrix();
        // The inverse takes view coordinates to bitmap coordinates.
        imageView.getImageViewMatrix().invert(inverse);
        RectF area = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
        // The frame is now in bitmap pixels, e.g. if the matrix scales by 2, a 1080 px view covers
        // 540 bitmap px.
        inverse.mapRect(area);
        // Clips to the bitmap, so a frame panned past an edge keeps only the covered part.
        area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The smaller side keeps the result square after clipping, e.g. a 540x500 area gives a 500
        // px square from its top-left corner.
        int side = (int) Math.min(area.width(), area.height());
        try {
            // Named with the current time, so repeated crops don't share a file.
            String path = ImageUtils.saveToFile(new File(getCacheDir(), "crop" + System.currentTimeMillis()).getPath(), false,
                    Bitmap.createBitmap(bitmap, (int) area.left, (int) area.top, side, side));
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
            finish();
        } catch (IOException e) {
            // The activity stays open on failure, so the user can try again.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
