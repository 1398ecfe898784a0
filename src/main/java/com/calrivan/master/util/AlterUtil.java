/*
 * Shows the editor's MaterialDialogs for one activity: a preview of a saved picture, an upload
 * prompt and usage help. create() builds all of them with a positive button that closes the
 * dialog. Choosing upload sends the file through the application's Volley queue as a POST form and
 * shows the reply or the error as a toast. The file is read only when Volley asks for the request
 * body on its own thread, not when the button is tapped.
 */
package com.calrivan.master.util;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calrivan.master.R;
import com.calrivan.master.application;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

/** The editor's dialogs: the saved picture, its upload, and how the editor is used. */
public class AlterUtil {
    private final Activity act;

    public AlterUtil(Activity activity) {
        act = activity;
    }

    /**
     * The default positive button only closes the dialog. Callers may replace it, as ShowUpload
     * does.
     */
    private MaterialDialog create(String title, CharSequence message) {
        final MaterialDialog dialog = new MaterialDialog(act).setTitle(title).setMessage(message);
        return dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void ShowPicture(String path) {
        ImageView picture = new ImageView(act);
        picture.setAdjustViewBounds(true);
        ImageLoader.getInstance().displayImage("file://" + path, picture);
        create("图片已保存到：" + path, null).setContentView(picture).show();
    }

    public void ShowUpload(final String path) {
        final MaterialDialog dialog = create("图片已保存到：" + path, "是否上传到服务器？");
        // Replaces the default button from create(), so this button closes the dialog first and
        // then starts the upload.
        dialog.setPositiveButton("上传", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                upload(new File(path));
            }
        }).setNegativeButton(R.string.camera_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    public void ShowExplain() {
        create("使用说明", act.getString(R.string.explain)).show();
    }

    /** Sends the picture as form fields name and pic (Base64), then shows the server's msg. */
    private void upload(final File file) {
        StringRequest request = new StringRequest(Method.POST, UrlUtil.getUrl("interface/upload"), new Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Falls back to the whole response text when it isn't JSON or has no msg field,
                // e.g. a plain error page.
                String msg = response;
                try {
                    msg = new JSONObject(response).getString("msg");
                } catch (JSONException e) {
                }
                Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and non-2xx replies all arrive here as a VolleyError.
                Toast.makeText(act, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", file.getName());
                // The whole file is held in memory, and Base64 adds a third again, so a 3 MB
                // picture becomes 4 MB of text.
                byte[] bytes = new byte[(int) file.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(bytes);
                    // NO_WRAP keeps the Base64 text on one line, without newlines.
                    map.put("pic", Base64.encodeToString(bytes, Base64.NO_WRAP));
                } catch (IOException e) {
                    // If reading fails, the request still goes out, with an empty pic field.
                    map.put("pic", "");
                }
                return map;
            }
        };
        ((application) act.getApplication()).getHttpQueue().add(request);
    }
}
