package com.lenovo.productupload.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /** A new, empty JPEG file for a camera shot, on external storage when mounted. */
    public static File createTmpFile(Context context) throws IOException {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : context.getCacheDir();
        return File.createTempFile("multi_image_" + DateUtils.getTimeName("yyyyMMdd_HHmmss"), ".jpg", dir);
    }
}
