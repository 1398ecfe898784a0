/*
 * UrlUtil.ipAddress is static, so setting it before setupActivity is what points the screen's
 * requests at the chosen server. NATIVE graphics mode paints real pixels into the bitmap. The view
 * walk prints every TextView's text, depth-first in child order.
 */
package com.calrivan.master;

import android.graphics.Bitmap;
import android.view.View;

import com.calrivan.master.ui.activity.MainActivity;
import com.calrivan.master.util.UrlUtil;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's home screen in Robolectric against the server of -Dserver, saves a picture of
 * its window as target/home.png and prints the texts it shows. Left out of the test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Without -Dserver, the address keeps the value UrlUtil already holds.
        UrlUtil.ipAddress = System.getProperty("server", UrlUtil.ipAddress);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View window = activity.getWindow().getDecorView();
        // setupActivity has already run layout, so the decor view has a size to copy.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(picture));
        // The target folder is relative to the working directory and is not created here.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("server: " + UrlUtil.ipAddress + "\nwindow saved as target/home.png; it shows:");
        print(window);
    }

    private static void print(View view) {
        // TextView subclasses, such as buttons and edit fields, are printed too.
        if (view instanceof android.widget.TextView) {
            System.out.println("  " + ((android.widget.TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                print(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }
}
