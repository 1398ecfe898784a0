/*
 * Exercises the picture editor end to end in native graphics mode. Pictures are either written
 * into the image loader's cache or served by the stub backend. The activity is opened with a
 * DailyNews extra, and the tests then touch, click and capture real views, comparing pixel colours
 * with a tolerance. Touches go through the container that holds both the text bubble and the
 * sticker overlay. The bubble therefore gets first claim, and the overlay receives gestures that
 * start beside it. Saving is checked by decoding the written JPEG or GIF and sampling its pixels.
 */
package com.calrivan.master.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.calrivan.master.R;
import com.calrivan.master.TestSupport;
import com.calrivan.master.entity.DailyNews;
import com.calrivan.master.util.GifImageDecoder;
import com.calrivan.master.util.UrlUtil;
import com.calrivan.master.util.gif.gifmaker.GifUtil;
import com.calrivan.master.view.faceview.filter.DefXhsEmoticons;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sj.keyboard.data.EmoticonEntity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatePicActivityTest extends TestSupport {
    /**
     * The expected colours of the text bubble, of the first toolbar sticker and of the first
     * sticker in the fourth emoticon tab, as the tests sample them.
     */
    private static final int BUBBLE = 0xFFFFF59D, CARD = 0xFFE53935, RICH = 0xFF43A047;
    private CreatePicActivity activity;

    /**
     * A single solid colour makes any sampled pixel an unambiguous check.
     */
    private static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void write(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the cached picture's exact colour; the quality value is ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static File cached(String name) {
        // The activity finds pictures in this folder by file name. openLoaded passes a url with a
        // folder in front, and the file is still found under its name alone.
        return new File(StorageUtils.getOwnCacheDirectory(RuntimeEnvironment.getApplication(), "imageloader/Cache/gif/"), name);
    }

    private void open(int id, String picurl) {
        // setup runs the activity through to resumed. The DailyNews title "测试" appears as the
        // action bar title, as cachedSquarePictureIsShown checks.
        activity = Robolectric.buildActivity(CreatePicActivity.class, new Intent()
                .putExtra("picInfo", new DailyNews(id, "测试", picurl))).setup().get();
    }

    private void openLoaded(int id, String name, Bitmap bitmap) throws Exception {
        write(bitmap, cached(name));
        open(id, "pics/" + name);
        // Loading is asynchronous, and currentBitmap becomes non-null once the picture has loaded.
        until(() -> activity.currentBitmap != null);
    }

    private static Bitmap shot(View view) {
        // The view must already be laid out, which setup has done.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean near(int expected, int actual) {
        // Each RGB channel may differ by up to 39, and alpha is ignored. This tolerates JPEG and
        // GIF palette error: (10,5,240) counts as pure blue (0,0,255), with gaps of 10, 5 and 15.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /** A touch on the picture area, where the text bubble lies over the sticker overlay. */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event time is the current uptime, so touches sent a few ms apart count as a quick
        // second tap for StickerView.
        activity.findViewById(R.id.drawing_view_container).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private View overlay() {
        return activity.findViewById(R.id.drawable_overlay);
    }

    /** Waits for the saved-picture dialog and returns the saved file. */
    private File saved() throws Exception {
        // The save dialog shows the written file's path after a prefix; a title of the prefix
        // followed by /a/b.jpg yields /a/b.jpg.
        activity.findViewById(R.id.btn_save).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "图片已保存到：") != null);
        String title = findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "图片已保存到：").getText().toString();
        return new File(title.substring("图片已保存到：".length()));
    }

    @Test
    public void cachedSquarePictureIsShown() throws Exception {
        openLoaded(1, "square.png", picture(100, 100, Color.RED));
        assertEquals("测试", activity.getSupportActionBar().getTitle());
        assertEquals(100, activity.currentBitmap.getWidth());
        // Pixel (160,300) lies inside the shown picture, so red there confirms the picture was
        // drawn.
        assertTrue(near(Color.RED, shot(activity.mGifImageView).getPixel(160, 300)));
    }

    @Test
    public void missingPictureIsDownloadedOrSaysError() throws Exception {
        // The picture is only on the stub's upload folder, not in the cache, so the activity must
        // download it and cache it under its name.
        write(picture(80, 80, Color.BLUE), data.resolve("upload/down.png").toFile());
        open(1, "down.png");
        until(() -> activity.currentBitmap != null);
        assertTrue(cached("down.png").exists());
        assertEquals(View.GONE, activity.findViewById(R.id.sprogressbar).getVisibility());

        // missing.png is neither cached nor on the server, so the download fails, an error text
        // appears and the spinner hides.
        open(1, "missing.png");
        activity.findViewById(R.id.btn_save).performClick();
        until(() -> findText(activity.getWindow().getDecorView(), "下载出错") != null);
        assertEquals(View.GONE, activity.findViewById(R.id.sprogressbar).getVisibility());

        // A connection that breaks partway leaves no file that a later visit would take as whole.
        String address = UrlUtil.ipAddress;
        // A hand-made HTTP server on a free port. It reads the request once, promises 1000 bytes
        // but sends 10, then sets SO_LINGER to 0 so the close resets the connection and cuts the
        // body off.
        try (ServerSocket broken = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket socket = broken.accept()) {
                    socket.getInputStream().read(new byte[4096]);
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes());
                    Thread.sleep(200);
                    socket.setSoLinger(true, 0);
                } catch (Exception e) {
                }
            }).start();
            // Points the activity at the broken server for cut.png; the finally block restores the
            // address.
            UrlUtil.ipAddress = "http://127.0.0.1:" + broken.getLocalPort() + "/GaoXiao/";
            open(1, "cut.png");
            until(() -> activity.findViewById(R.id.sprogressbar).getVisibility() == View.GONE);
        } finally {
            UrlUtil.ipAddress = address;
        }
        // The 10 partial bytes must not be left in the cache.
        assertFalse(cached("cut.png").exists());
    }

    @Test
    public void nonSquarePictureIsCroppedFirstAndCancelCloses() throws Exception {
        write(picture(200, 100, Color.GREEN), cached("wide.png"));
        open(1, "wide.png");
        // A 200×100 picture is not square, so the activity first starts cropping for a result.
        Intent toCrop = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, toCrop).setup().get();
        // Tapping the done button returns a square file of 100×100, the length of the shorter
        // side.
        findText(crop.getWindow().getDecorView(), "完成").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        Bitmap square = BitmapFactory.decodeFile(result.getData().getPath());
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        // Feeding the crop result back loads the square picture.
        shadowOf(activity).receiveResult(toCrop, Activity.RESULT_OK, result);
        until(() -> activity.currentBitmap != null);
        assertEquals(100, activity.currentBitmap.getWidth());

        open(1, "wide.png");
        // Cancelling the crop closes the editor.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textStickerMovesAndIsEdited() throws Exception {
        openLoaded(1, "text.png", picture(100, 100, Color.WHITE));
        View sticker = activity.stickerView;
        // The bubble starts in the view's top-left area, so (5,5) is on it.
        assertTrue(near(BUBBLE, shot(sticker).getPixel(5, 5)));
        // A down on the bubble followed by a move of (40,200) carries its pixel from (5,5) to
        // (45,205).
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_MOVE, 45, 205);
        touch(MotionEvent.ACTION_UP, 45, 205);
        assertTrue(near(BUBBLE, shot(sticker).getPixel(45, 205)));
        assertFalse(near(BUBBLE, shot(sticker).getPixel(5, 5)));

        Bitmap before = shot(sticker);
        // A down at (50,210) right after the previous up counts as a second tap, which opens the
        // text edit panel.
        touch(MotionEvent.ACTION_DOWN, 50, 210);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.do_reset_text_layout).getVisibility());
        ((android.widget.EditText) activity.findViewById(R.id.edit_text)).setText("新的文字新的文字");
        // The edit field changes the bubble's text as it is typed, before finish is pressed.
        assertFalse(before.sameAs(shot(sticker)));
        activity.findViewById(R.id.do_reset_finish).performClick();
        // Finish hides the panel.
        assertEquals(View.GONE, activity.findViewById(R.id.do_reset_text_layout).getVisibility());
    }

    @Test
    public void pickedColourRecoloursText() throws Exception {
        openLoaded(1, "colour.png", picture(100, 100, Color.WHITE));
        activity.findViewById(R.id.btn_changecolor).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker keeps its swatches in its content's first child. Swatch 2 gives red, since
        // red text pixels are expected after it is picked.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        swatches.getChildAt(2).performClick();
        assertFalse(picker.isShowing());
        Bitmap text = shot(activity.stickerView);
        boolean red = false;
        // Scans row 40 from x 15 to 254 for any red glyph pixel, because exact glyph positions
        // vary.
        for (int x = 15; x < 255; x++) {
            red |= near(Color.RED, text.getPixel(x, 40));
        }
        assertTrue(red);
    }

    @Test
    public void toolbarStickerIsPlacedDraggedAndRemoved() throws Exception {
        openLoaded(1, "tool.png", picture(100, 100, Color.WHITE));
        ViewGroup tools = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.list_tools)).getChildAt(0);
        // The toolbar's row holds 46 sticker buttons.
        assertEquals(46, tools.getChildCount());
        tools.getChildAt(0).performClick();
        // The first sticker lands over (160,160) on the overlay.
        assertTrue(near(CARD, shot(overlay()).getPixel(160, 160)));
        // (160,160) is off the bubble, so StickerView rejects the down and the overlay takes the
        // drag, moving the sticker by (100,100).
        touch(MotionEvent.ACTION_DOWN, 160, 160);
        touch(MotionEvent.ACTION_MOVE, 260, 260);
        touch(MotionEvent.ACTION_UP, 260, 260);
        assertTrue(near(CARD, shot(overlay()).getPixel(260, 260)));
        assertFalse(near(CARD, shot(overlay()).getPixel(160, 160)));
        touch(MotionEvent.ACTION_DOWN, 260, 260);
        // No up is sent. Two seconds of looper time pass the long-press timeout, so the detector's
        // delayed callback removes the sticker.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(near(CARD, shot(overlay()).getPixel(260, 260)));
    }

    @Test
    public void emoticonPopupPlacesSticker() throws Exception {
        openLoaded(1, "emoticon.png", picture(100, 100, Color.WHITE));
        activity.findViewById(R.id.btn_moresp).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup content = (ViewGroup) popup.getContentView();
        // The popup's content view holds the grid at child 0 and the tab row at child 1.
        ViewGroup tabs = (ViewGroup) content.getChildAt(1);
        assertEquals(6, tabs.getChildCount());
        GridView grid = (GridView) content.getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals("assets://common49.png", ((EmoticonEntity) grid.getAdapter().getItem(48)).getIconUri());
        assertEquals("xhsemoji_20.png", DefXhsEmoticons.sXhsEmoticonHashMap.get("[嘿嘿]"));
        tabs.getChildAt(3).performClick();
        // Tab 3 holds 22 emoticons; picking the first one places a RICH-coloured sticker at
        // (160,160).
        assertEquals(22, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertTrue(near(RICH, shot(overlay()).getPixel(160, 160)));
        // The same button toggles the popup closed.
        activity.findViewById(R.id.btn_moresp).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void stillIsSavedAsJpegWithStickerAndText() throws Exception {
        openLoaded(1, "still.png", picture(100, 100, Color.BLUE));
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.list_tools)).getChildAt(0)).getChildAt(0).performClick();
        // With the first toolbar sticker added, saving a still picture writes a JPEG.
        File file = saved();
        assertTrue(file.getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
        // The 100-pixel picture is saved at a width of 320, so it is scaled. Pixel (300,300) is
        // picture, (160,160) is sticker and (5,5) is bubble.
        assertEquals(320, jpeg.getWidth());
        assertTrue(near(Color.BLUE, jpeg.getPixel(300, 300)));
        assertTrue(near(CARD, jpeg.getPixel(160, 160)));
        assertTrue(near(BUBBLE, jpeg.getPixel(5, 5)));
    }

    @Test
    public void gifIsSavedAsAnimatedGifWithEveryFrameOverlaid() throws Exception {
        File gif = cached("anim.gif");
        gif.getParentFile().mkdirs();
        // Three 50×50 frames with a delay of 20 hundredths, which is 200 ms each; the decoder
        // reports delays in ms.
        new GifUtil().Encode(gif.getPath(), new Bitmap[]{picture(50, 50, Color.RED), picture(50, 50, Color.BLUE), picture(50, 50, Color.GREEN)}, 20);
        open(1, "anim.gif");
        until(() -> activity.currentBitmap != null);
        File file = saved();
        assertTrue(file.getName().endsWith(".gif"));
        GifImageDecoder decoder = new GifImageDecoder();
        decoder.read(new FileInputStream(file));
        // Every frame survives with its own delay and colour, and each carries the bubble.
        assertEquals(3, decoder.getFrameCount());
        int[] colours = {Color.RED, Color.BLUE, Color.GREEN};
        for (int i = 0; i < 3; i++) {
            assertEquals(200, decoder.getDelay(i));
            assertTrue(near(colours[i], decoder.getFrame(i).getPixel(300, 300)));
            assertTrue(near(BUBBLE, decoder.getFrame(i).getPixel(5, 5)));
        }
    }

    @Test
    public void uploadedPictureLandsOnServer() throws Exception {
        // Saving this picture brings up a dialog that offers an upload button as well as showing
        // the saved path.
        openLoaded(-6711, "upload.png", picture(100, 100, Color.BLUE));
        activity.findViewById(R.id.btn_save).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "上传") != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The saved file's name is read before uploading, to look for the same name in the
        // server's upload folder.
        String name = new File(findText(dialog.getWindow().getDecorView(), "图片已保存到：").getText().toString()).getName();
        findText(dialog.getWindow().getDecorView(), "上传").performClick();
        until(() -> "上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A successful decode proves the upload arrived as a whole picture.
        assertNotNull(BitmapFactory.decodeFile(data.resolve("upload").resolve(name).toString()));
    }

    @Test
    public void explanationOpensFromMenu() throws Exception {
        // none.png is neither cached nor served, yet the menu still opens the explanation dialog.
        open(1, "none.png");
        shadowOf(activity).clickMenuItem(R.id.action_go_to_shouming);
        assertNotNull(findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), activity.getString(R.string.explain)));
    }
}
