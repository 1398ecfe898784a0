/*
 * Lets the user put a text caption and image stickers on a news picture and save the result as a
 * still image or an animated GIF. onCreate reads the DailyNews extra and reuses the cache file
 * named by getPath if it exists; otherwise it downloads the picture on a worker thread into that
 * file. The worker thread reports through handler, which on completion sends non-square pictures
 * to CropPhotoActivity and loads square ones directly. allUri holds the picture being edited, and
 * savePicture decodes it, so saving does nothing until a download or crop has set it. savePicture
 * stacks the picture, EffectUtil stickers and the text sticker view onto one canvas per frame,
 * then hands the bitmaps to an AsyncTask that writes the file.
 */
package com.calrivan.master.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrivan.master.R;
import com.calrivan.master.adapter.StickerToolAdapter;
import com.calrivan.master.application;
import com.calrivan.master.color.ColorPickerDialog;
import com.calrivan.master.entity.Addon;
import com.calrivan.master.entity.DailyNews;
import com.calrivan.master.ui.activity.base.BaseActivity;
import com.calrivan.master.util.AlterUtil;
import com.calrivan.master.util.EffectUtil;
import com.calrivan.master.util.FileUtils;
import com.calrivan.master.util.GifImageDecoder;
import com.calrivan.master.util.ImageUtils;
import com.calrivan.master.util.StringUtil;
import com.calrivan.master.util.TimeUtils;
import com.calrivan.master.util.UIUtils;
import com.calrivan.master.util.UrlUtil;
import com.calrivan.master.util.gif.gifmaker.GifUtil;
import com.calrivan.master.view.MyImageViewDrawableOverlay;
import com.calrivan.master.view.RoundProgressBarWidthNumber;
import com.calrivan.master.view.StickerView;
import com.calrivan.master.view.faceview.SimpleCommonUtils;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import com.nostra13.universalimageloader.utils.StorageUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.qiujuer.genius.ui.widget.Button;
import net.qiujuer.genius.ui.widget.EditText;

import pl.droidsonroids.gif.GifImageView;

import sj.keyboard.EmoticonsKeyBoardPopWindow;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * 图片编辑
 *
 */
public class CreatePicActivity extends BaseActivity {
    // 底部工具类
    HListView bottomToolBar;
    ViewGroup toolArea;
    /**
     * Container that initView fills with the sticker overlay and the text StickerView, each sized
     * as a square of screen width.
     */
    ViewGroup drawArea;
    private LinearLayout editLayout;
    /**
     * Uri of the picture being edited: either the cached download or the cropped result from
     * CropPhotoActivity. It stays null until one of those is ready, and savePicture checks for
     * that.
     */
    private Uri allUri;
    // 绘制类
    private MyImageViewDrawableOverlay mImageView;
    GifImageView mGifImageView;
    StickerView stickerView;
    private RoundProgressBarWidthNumber sprogressbar;
    /**
     * Decoded copy of the loaded picture, set by UriLoadCallback. savePicture draws it when the
     * GIF view's drawable cannot be turned into a bitmap.
     */
    Bitmap currentBitmap;
    /**
     * Button last marked by setCurrentBtn, used to clear its indicator when another button is
     * chosen.
     */
    private TextView currentBtn;
    private LinearLayout btn_area;
    private Button btn_moresp, btn_changecolor, btn_save;
    //新闻实体
    private DailyNews news;
    //进度条相关
    int fileSize = 0;
    /**
     * Bytes received so far. Together with fileSize, the content length, it is written by the
     * download thread and read by handler for the progress percentage. Both go back to zero once a
     * download finishes.
     */
    int downloadSize = 0;
    /**
     * Sum of all frame delays from the last getGifFrames call; SaveGifToFileTask spreads it evenly
     * over the frames.
     */
    private int totalDelay;
    private EditText editText;
    // 下载gif
    private static final int DOWNLOAD_PREPARE = 0;
    /**
     * Message codes that downloadFile sends through sendMessage to handler.
     */
    private static final int DOWNLOAD_WORK = 1;
    private static final int DOWNLOAD_OK = 2;
    private static final int DOWNLOAD_ERROR = 3;

    /**
     * Built on the thread that creates the activity, so handleMessage runs there and may touch
     * views while downloadFile runs on its own thread.
     */
    private Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_PREPARE:
                    break;
                case DOWNLOAD_WORK:
                    // Integer percentage, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                    // downloadFile only sends this code after checking that fileSize is at least
                    // 1.
                    int res = downloadSize * 100 / fileSize;
                    sprogressbar.setProgress(res);
                    break;
                case DOWNLOAD_OK:
                    sprogressbar.setVisibility(View.GONE);
                    try {
                        //刷新重置
                        downloadSize = 0;
                        fileSize = 0;
                        // Same routing as the cached-file branch in onCreate: non-square pictures
                        // go through cropping first, and onActivityResult then loads the cropped
                        // Uri.
                        final String path = getPath();
                        final Uri uri = Uri.fromFile(new File(getPath()));
                        allUri = uri;
                        if (!ImageUtils.isSquare(path)) {
                            Intent i = new Intent(CreatePicActivity.this, CropPhotoActivity.class);
                            i.setData(uri);
                            startActivityForResult(i, CROP_IMAGE);
                        } else {
                            asyncLoadImage(uri);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case DOWNLOAD_ERROR:
                    sprogressbar.setVisibility(View.GONE);
                    //卸载图片加载框
                    Crouton.makeText(CreatePicActivity.this, "下载出错", Style.ALERT).show();
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置顶部actionBar的左边的图标显示可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(
                getResources().getDrawable(R.color.color_primary));
        setContentView(R.layout.activity_createpic);
        // The "picInfo" extra is required; news is read for the title, the text sticker, the
        // cache file name and the save dialog.
        news = (DailyNews) getIntent().getSerializableExtra("picInfo");
        getSupportActionBar().setTitle(news.getName());
        sprogressbar = (RoundProgressBarWidthNumber) findViewById(R.id.sprogressbar);
        mGifImageView = (GifImageView) findViewById(R.id.gpuimage);
        drawArea = (ViewGroup) findViewById(R.id.drawing_view_container);
        bottomToolBar = (HListView) findViewById(R.id.list_tools);
        toolArea = (ViewGroup) findViewById(R.id.toolbar_area);
        editLayout = (LinearLayout) findViewById(R.id.do_reset_text_layout);
        doButton = findViewById(R.id.do_reset_finish);
        editText = (EditText) findViewById(R.id.edit_text);
        editText.setText(news.getName());
        btn_area = (LinearLayout) findViewById(R.id.btn_area);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_changecolor = (Button) findViewById(R.id.btn_changecolor);
        btn_moresp = (Button) findViewById(R.id.btn_moresp);
        EffectUtil.clear();
        // Order matters here: initView creates mImageView and stickerView, and initEvent and
        // initStickerToolBar then attach listeners to them.
        initView();
        initEvent();
        initStickerToolBar();
        try {
            // If a cached copy exists, the download is skipped and the file is routed at once.
            // Otherwise LoadGif downloads it, and handler does the routing when the download is
            // done.
            if (!new File(getPath()).exists()) {
                LoadGif();
            } else {
                final String path = getPath();
                final Uri uri = Uri.fromFile(new File(getPath()));
                allUri = uri;
                if (!ImageUtils.isSquare(path)) {
                    Intent i = new Intent(CreatePicActivity.this, CropPhotoActivity.class);
                    i.setData(uri);
                    startActivityForResult(i, CROP_IMAGE);
                } else {
                    asyncLoadImage(uri);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Toggles the emoticon popup. A visible popup is dismissed; otherwise the popup is built on
     * first use only and then shown.
     */
    private void initEmoticonsEditText() {
        if (mKeyBoardPopWindow != null && mKeyBoardPopWindow.isShowing()) {
            mKeyBoardPopWindow.dismiss();
        } else {
            if (mKeyBoardPopWindow == null) {
                initKeyBoardPopWindow();
            }
            mKeyBoardPopWindow.showPopupWindow();
        }
    }

    /**
     * 键盘类弹窗
     */
    private EmoticonsKeyBoardPopWindow mKeyBoardPopWindow;
    View doButton;

    private void initKeyBoardPopWindow() {
        mKeyBoardPopWindow = new EmoticonsKeyBoardPopWindow(this);
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        // Every emoticon click in these pages goes to the listener from
        // getCommonEmoticonClickListener.
        SimpleCommonUtils.addAllXhsPageSetEntity(pageSetAdapter, this, getCommonEmoticonClickListener());
        mKeyBoardPopWindow.setAdapter(pageSetAdapter);
    }

    public EmoticonClickListener getCommonEmoticonClickListener() {
        return new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                // Delete-button clicks, null items and non-text action types add nothing. A text
                // click adds the emoticon's icon as an image sticker on mImageView.
                if (isDelBtn) {
                    return;
                } else {
                    if (o == null) {
                        return;
                    }
                    if (actionType == StringUtil.EMOTICON_CLICK_TEXT) {
                        // content remains null for items that are not an EmoticonEntity.
                        String content = null;
                        if (o instanceof EmoticonEntity) {
                            content = ((EmoticonEntity) o).getIconUri();
                        }
                        Addon sticker = new Addon();
                        sticker.setImageUri(content);
                        EffectUtil.addStickerImage(mImageView, CreatePicActivity.this, sticker, new EffectUtil.StickerCallback() {
                            @Override
                            public void onRemoveSticker(Addon sticker) {
                            }
                        });
                    }
                }
            }
        };
    }

    private void initView() {
        // The overlay view, the GIF view and the text sticker view all get the same square size of
        // screen width, so their pixel areas line up when savePicture draws them onto one canvas.
        View overlay = LayoutInflater.from(this).inflate(R.layout.view_drawable_overlay, null);
        mImageView = (MyImageViewDrawableOverlay) overlay.findViewById(R.id.drawable_overlay);
        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(
                application.getApp().getScreenWidth(), application.getApp().getScreenWidth());
        mImageView.setLayoutParams(lparams);
        overlay.setLayoutParams(lparams);
        drawArea.addView(overlay);

        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(
                application.getApp().getScreenWidth(), application.getApp().getScreenWidth());
        mGifImageView.setLayoutParams(rparams);
        //创建文字
        stickerView = new StickerView(this, true);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                application.getApp().getScreenWidth(), application.getApp().getScreenWidth());
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.txt_button_2);
        stickerView.setTextDraw(bitmap, 15, 10, 240, 60);
        // The caption starts as the news name, which is also the initial text of editText.
        stickerView.resetText(news.getName());
        stickerView.setOnStickerTouchListener(new StickerView.OnStickerTouchListener() {
            @Override
            public void onDelete(StickerView stickerView) {
            }

            @Override
            public void onMoveToHead(StickerView stickerView) {
            }

            // Double-tapping the caption opens the edit bar with the keyboard; doButton closes
            // both again.
            @Override
            public void onDoubleClick(StickerView stickerView) {
                editLayout.setVisibility(View.VISIBLE);
                UIUtils.showInputMethod(CreatePicActivity.this, editText);
            }

            @Override
            public void onCopy(StickerView stickerView) {
            }
        });
        stickerView.setLayoutParams(rl);
        drawArea.addView(stickerView);
    }

    private void initEvent() {
        mImageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
            }
        });
        btn_changecolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from black, and the chosen colour goes to
                // ColorSelectedListener.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(CreatePicActivity.this,
                        R.color.black, new ColorSelectedListener());
                colorPickerDialog.show();
            }
        });
        btn_moresp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initEmoticonsEditText();
            }
        });
        doButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editLayout.setVisibility(View.GONE);
                UIUtils.hideInputMethod(CreatePicActivity.this, editText);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit updates the caption live. The watcher is added after editText got its
                // initial text, so that first setText does not reach the sticker.
                stickerView.resetText(s.toString());
            }
        });
    }

    private class ColorSelectedListener implements ColorPickerDialog.OnColorSelectedListener {
        @Override
        public void onColorSelected(int color) {
            // Changes only the caption colour; image stickers keep their own look.
            stickerView.setTextColor(color);
        }
    }

    // 加载底部工具栏
    private void initStickerToolBar() {
        // The toolbar shows EffectUtil.addonList, so a tapped position indexes straight into the
        // same list.
        bottomToolBar.setAdapter(new StickerToolAdapter(this, EffectUtil.addonList));
        bottomToolBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Addon sticker = EffectUtil.addonList.get(position);
                EffectUtil.addStickerImage(mImageView, CreatePicActivity.this, sticker, new StickerRemoveCallback());
            }
        });
    }

    /**
     * Removal callback that does nothing when a toolbar sticker is removed.
     */
    private static class StickerRemoveCallback implements EffectUtil.StickerCallback {
        @Override
        public void onRemoveSticker(Addon sticker) {
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent result) {
        // Only a successful crop is loaded. A cancelled crop, or a result for any other request
        // code, closes the screen because there is no picture to edit.
        if (requestCode == CROP_IMAGE && resultCode == RESULT_OK) {
            Uri uri = result.getData();
            allUri = uri;
            asyncLoadImage(uri);
        } else {
            finish();//不是或者失败就把这个模块取消
        }
    }

    // 加载图片
    private void asyncLoadImage(Uri uri) {
        // Hands the Uri to ImageUtils, whose callback, UriLoadCallback, decodes currentBitmap and
        // shows the picture in mGifImageView.
        ImageUtils.asyncLoadImage(this, uri, new UriLoadCallback(this, uri));
    }

    // 裁剪页面的请求码
    private static final int CROP_IMAGE = 6709;

    // 保存图片
    @SuppressWarnings("unused")
    private void savePicture() {
        List<Bitmap> maps = new ArrayList<Bitmap>();
        List<Bitmap> newsmaps = new ArrayList<Bitmap>();
        // Nothing to save while the picture is still downloading.
        if (allUri == null) {
            return;
        }
        allUri.getEncodedPath();
        // Also sets totalDelay, which the GIF task later uses for frame timing.
        maps = getGifFrames();
        // Zero or one decoded frame is saved as a single picture; more frames become a GIF. Zero
        // frames result when opening or decoding allUri fails.
        if (maps.size() <= 1) {
            // Drawing order is picture, then stickers via EffectUtil.applyOnSave, then the caption
            // bitmap, so the caption ends up on top.
            Bitmap fBitmap = stickerView.getBitmap();
            // The output takes mImageView's size, which is the square screen-width area set in
            // initView.
            Bitmap newBitmap = Bitmap.createBitmap(mImageView.getWidth(), mImageView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newBitmap);
            RectF dst = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
            RectF dst1 = new RectF(0, 0, stickerView.getWidth(), stickerView.getHeight());
            try {
                // Uses what the GIF view currently shows. If converting its drawable throws, the
                // decoded currentBitmap is drawn instead.
                cv.drawBitmap(ImageUtils.drawable2Bitmap(mGifImageView.getDrawable()), null, dst,
                        null);
            } catch (Exception e) {
                e.printStackTrace();
                cv.drawBitmap(currentBitmap, null, dst, null);
            }
            EffectUtil.applyOnSave(cv, mImageView);
            cv.drawBitmap(fBitmap, null, dst1, null);
            new SavePicToFileTask().execute(newBitmap);
        } else {
            // Each frame gets its own canvas with the same stickers and caption, so every GIF
            // frame carries identical overlays.
            for (int i = 0; i < maps.size(); i++) {
                Bitmap fBitmap = stickerView.getBitmap();
                Bitmap newBitmap = Bitmap.createBitmap(mImageView.getWidth(), mImageView.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(newBitmap);
                RectF dst = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
                RectF dst1 = new RectF(0, 0, stickerView.getWidth(), stickerView.getHeight());
                try {
                    cv.drawBitmap(maps.get(i), null, dst, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    cv.drawBitmap(currentBitmap, null, dst, null);
                }
                EffectUtil.applyOnSave(cv, mImageView);
                cv.drawBitmap(fBitmap, null, dst1, null);
                newsmaps.add(newBitmap);
            }
            new SaveGifToFileTask().execute(newsmaps);
        }
    }

    /**
     * Writes one bitmap to the photo folder off the main thread under a name built from the
     * current time to the second, then shows a dialog for the saved file.
     */
    private class SavePicToFileTask extends AsyncTask<Bitmap, Void, String> {
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress("图片处理中...");
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            String fileName = null;
            try {
                bitmap = params[0];
                String picName = TimeUtils.dtFormat(new Date(), "yyyyMMddHHmmss");
                // 保存照片
                fileName = ImageUtils.saveToFile(FileUtils.getInst().getPhotoSavedPath() + "/"
                        + picName, false, bitmap);
            } catch (Exception e) {
                Log.i("my", "err:" + e.getMessage());
                e.printStackTrace();
            }
            // Stays null when saving throws, and onPostExecute reports that as an error.
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            dismissProgress();
            if (StringUtil.isEmpty(fileName)) {
                Crouton.makeText(CreatePicActivity.this, "图片处理错误，请退出相机并重试", Style.ALERT).show();
            } else {
                // A news id equal to -6711 opens the upload dialog; any other id opens the picture
                // dialog.
                if (news.getId() ==-6711) {
                    new AlterUtil(CreatePicActivity.this).ShowUpload(fileName);
                } else {
                    new AlterUtil(CreatePicActivity.this).ShowPicture(fileName);
                }
            }
        }
    }

    /**
     * 处理动态图片
     */
    private class SaveGifToFileTask extends AsyncTask<List<Bitmap>, Void, String> {
        List<Bitmap> bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress("图片处理中...");
        }

        /**
         * Encodes the composed frames to a timestamp-named .gif in the photo folder, creating the
         * folder first if needed. It returns null if anything throws.
         */
        @Override
        protected String doInBackground(List<Bitmap>... params) {
            String fileName = null;
            try {
                bitmap = params[0];
                String file_name = TimeUtils.dtFormat(new Date(), "yyyyMMddHHmmss");
                File file = new File(FileUtils.getInst().getPhotoSavedPath());
                if (!file.exists()) {
                    file.mkdirs();// 创建文件夹
                }
                String path = FileUtils.getInst().getPhotoSavedPath() + "/" + file_name + ".gif";// 保存路径
                Bitmap bitmps[] = new Bitmap[bitmap.size()];
                for (int i = 0; i < bitmap.size(); i++) {
                    bitmps[i] = bitmap.get(i);
                }
                // The delay argument is the average frame delay divided by 10: totalDelay 1200
                // over 12 frames gives 1200 / 12 / 10 = 10. Because this is integer division,
                // small averages round down. totalDelay was set by getGifFrames inside savePicture
                // before this task started.
                new GifUtil().Encode(path, bitmps, totalDelay / bitmps.length / 10);
                fileName = path;
            } catch (Exception e) {
                Log.i("my", "err:" + e.getMessage());
                e.printStackTrace();
            }
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            dismissProgress();
            if (StringUtil.isEmpty(fileName)) {
                Crouton.makeText(CreatePicActivity.this, "图片处理错误，请退出相机并重试", Style.ALERT).show();
            } else {
                // GIF results open the picture dialog whatever the news id is.
                new AlterUtil(CreatePicActivity.this).ShowPicture(fileName);
            }
        }
    }

    /**
     * 当前正在操作的Button
     *
     * @param btn
     * @return 是否切换成功，如果当前操作的Button与正点击的一样，则不切换
     */
    @SuppressWarnings("unused")
    private boolean setCurrentBtn(TextView btn) {
        // The first call just records the button. Later calls return false for the same button and
        // otherwise clear the old button's indicator.
        if (currentBtn == null) {
            currentBtn = btn;
        } else {
            if (currentBtn.equals(btn))
                return false;
            currentBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        Drawable myImage = getResources().getDrawable(
                R.drawable.select_icon);
        // Marks the chosen button with the select icon below its text.
        btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImage);
        currentBtn = btn;
        return true;
    }

    /**
     * Cache path for the downloaded picture: the own cache directory plus the part of picurl after
     * its last '/', e.g. a picurl ending in /img/abc.gif gives abc.gif. The same news therefore
     * maps to the same file, which lets onCreate skip the download.
     */
    private String getPath() throws IOException {
        File cacheDir = StorageUtils.getOwnCacheDirectory(this,
                "imageloader/Cache/gif/");
        if (cacheDir.exists()) {// 如果不存在则创建
        } else {
            cacheDir.mkdirs();
        }
        // 下载到本地的路径
        return cacheDir.getPath()
                + File.separator
                + news.getPicurl().substring(
                news.getPicurl().lastIndexOf("/") + 1);
    }

    private void LoadGif() {
        sprogressbar.setVisibility(View.VISIBLE);
        // Downloads on a plain thread; results reach the UI only through handler messages.
        new Thread() {
            @Override
            public void run() {
                downloadFile();
                super.run();
            }
        }.start();
    }

    /**
     * Streams the picture into the getPath file in 1 KB chunks, sending DOWNLOAD_WORK after each
     * chunk and DOWNLOAD_OK at the end. A content length below 1, which includes an unknown length
     * of -1, is treated as an error before any file is created.
     */
    private void downloadFile() {
        InputStream is = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            URL u = new URL(UrlUtil.getImgUrl(news.getPicurl()));
            URLConnection conn = u.openConnection();
            conn.connect();
            is = conn.getInputStream();
            fileSize = conn.getContentLength();
            // 获取内容长度
            if (fileSize >= 1 && is != null) {
                sendMessage(DOWNLOAD_PREPARE);
                file = new File(getPath());
                fos = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    fos.write(bytes, 0, len);
                    downloadSize += len;
                    sendMessage(DOWNLOAD_WORK);
                }
                // Streams are closed before DOWNLOAD_OK so the handler sees a complete file.
                // Closing them again in finally has no effect on streams that are already closed.
                is.close();
                fos.close();
                sendMessage(DOWNLOAD_OK);
            } else {
                sendMessage(DOWNLOAD_ERROR);
            }
        } catch (Exception e) {// 捕获错误消息
            // A partly written file would be taken as whole on the next visit.
            if (file != null) {
                file.delete();
            }
            sendMessage(DOWNLOAD_ERROR);
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Each call sends a new Message carrying only the code; handler reads the shared size fields
     * for the rest.
     */
    private void sendMessage(int what) {
        Message m = new Message();
        m.what = what;
        handler.sendMessage(m);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.newcreatemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item opens the explanation dialog and the home arrow acts as back. Any other
        // item goes to the superclass, whose result is returned.
        boolean a = true;
        switch (item.getItemId()) {
            case R.id.action_go_to_shouming:
                new AlterUtil(this).ShowExplain();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                a = super.onOptionsItemSelected(item);
        }
        return a;
    }

    // gif的解析处理
    List<Bitmap> getGifFrames() {
        // Decodes every frame of allUri and sums their delays into totalDelay. totalDelay is reset
        // first so that repeated saves do not add up. If opening or reading the stream throws
        // IOException, the list comes back empty or partial and savePicture picks its path by that
        // size.
        List<Bitmap> arrayList = new ArrayList<Bitmap>();
        GifImageDecoder gifDecoder = new GifImageDecoder();
        totalDelay = 0;
        try {
            InputStream inputStream = getContentResolver()
                    .openInputStream(allUri);
            gifDecoder.read(inputStream);
            int FrameCount = gifDecoder.getFrameCount();
            for (int i = 0; i < FrameCount; i++) {
                Bitmap frame = gifDecoder.getFrame(i);
                arrayList.add(frame);
                totalDelay = totalDelay + gifDecoder.getDelay(i);
            }
        } catch (IOException e) {
        }
        return arrayList;
    }

}
