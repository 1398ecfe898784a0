/*
 * One shared instance names the folder for saved pictures; the folder is only named here, not
 * created.
 */
package com.calrivan.master.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils getInst() {
        return INSTANCE;
    }

    /** The folder of saved pictures, under the shared pictures folder. */
    public String getPhotoSavedPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GifMaster").getPath();
    }
}
