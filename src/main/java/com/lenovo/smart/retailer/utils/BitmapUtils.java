/*
 * Saves a Bitmap as PNG, or copies a file byte for byte, into a directory created on demand; each
 * returns false after printing any IOException.
 */
package com.lenovo.smart.retailer.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {

    public static boolean saveBitmapToSD(String dir, String fileName, Bitmap bitmap) {
        File d = new File(dir);
        // The result is unused: if the directory still doesn't exist, opening the output throws
        // and the method returns false.
        d.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(d, fileName))) {
            // PNG is lossless, so 100 is only a hint; the result is whether compress wrote the
            // image.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveFileToSD(String dir, String fileName, File src) {
        File d = new File(dir);
        d.mkdirs();
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(new File(d, fileName))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
