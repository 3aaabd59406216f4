/*
 * File, storage and media helpers. The path helpers return external-storage paths ending in a
 * separator, or an empty string when storage is not mounted. getAlbumDir and createImageFile build
 * on getSDPath plus the app directory constant. Other methods download a URL to a file, create or
 * recursively delete directories, read an asset list, measure media duration and buffer a file in
 * memory. The rest detect URLs and turn files into Uris. Most failures are printed or logged and
 * become an empty, false, zero or null result rather than an exception.
 */
package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.lenovo.smart.retailer.config.Constants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IOUtils {


    public static String getSDPath() {
        String sdDir = "";
        if (hasSDCard()) {
            //内存卡根目录路径
            sdDir = Environment.getExternalStorageDirectory().toString() + "/";  //获取跟目录
        }
        return sdDir;
    }

    public static String getImagePath(){
        String imagePath = "";
        if(hasSDCard()) {
            imagePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
        }
        return imagePath;
    }

    /**
     * 判断是否存在sd卡
     */
    public static boolean hasSDCard() {
        // Only MEDIA_MOUNTED counts; any other state returns false.
        if(Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    public static List<String> getEmojiFile(Context context) {
        List<String> list = new ArrayList<>();
        try {
            // Each line of the asset becomes one entry. If an IOException happens part-way, the
            // lines read so far are returned.
            InputStream in = context.getResources().getAssets().open("emoji1");//文件名
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));

            String str = "";
            while ((str = br.readLine()) != null) {
                list.add(str);
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * An existing file at path is deleted first; otherwise missing parent folders are created. The
     * copy runs in 1 KB chunks. Every exception is printed and swallowed, so a caller cannot tell
     * a failed or partial download from success.
     */
    public static void downloadFile(String url, String path) {
        try {
            URL httpUrl = new URL(url);
            URLConnection con = httpUrl.openConnection();
            InputStream is = con.getInputStream();
            byte[] bs = new byte[1024];
            int len;
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            } else {
                //文件夹路径不存在的话，就创建该文件夹
                File parentDir = new File(file.getParent());
                if(!parentDir.exists()){
                    parentDir.mkdirs();
                }
            }

            OutputStream os = new FileOutputStream(path);
            while ((len = is.read(bs)) != -1) {
                os.write(bs, 0, len);
            }
            os.close();
            is.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 创建文件目录
     * @param filePath
     */
    public static boolean createDirectory(String filePath) {
        // Returns true when the path already exists or mkdirs succeeds. Returns false for null or
        // a failed mkdirs.
        if(filePath == null) {
            return false;
        }
        boolean bRet = false;
        File file = new File(filePath);
        if(file.exists()) {
            bRet = true;
        } else {
            bRet = file.mkdirs();
        }
        return bRet;
    }

    /**
     * 删除文件夹和文件夹里面的文件
     * @param filePath
     */
    public static boolean deleteDirectory(String filePath) {
        if(filePath == null) {
            return false;
        }

        // Deletion is depth-first: children are removed before the directory, because File.delete
        // will not remove a non-empty directory. The result is true whenever the path existed,
        // even if some deletes failed.
        boolean bRet = false;
        File file = new File(filePath);
        if (file != null && file.exists()) { // 判断是否存在
            if (file.isDirectory()) { // 判断是否是目录
                File[] files = file.listFiles();// 声明目录下所有的文件files[];
                for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
                    if (files[i].isDirectory()) { // 判断是否是文件夹
                        deleteDirectory(files[i].getAbsolutePath());// 递规
                    } else {
                        files[i].delete();// 删除
                    }
                }
            }
            file.delete();
            bRet = true;
        }
        return bRet;
    }


    /**
     * Returns whole seconds rounded up. For 2500 ms, 2500 % 1000 = 500 > 0, so the result is 1 + 2
     * = 3. A missing file falls back to the default.amr asset. Any exception releases the player
     * and yields 0.
     */
    public static int getDuration(String VideoName, boolean defalutRecord,Context context) {
        MediaPlayer media = new MediaPlayer();

        File file = new File(VideoName);
        int videotime = 0;
        try {
            if(file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                media.setDataSource(fis.getFD());
                media.prepare();
                if (media.getDuration()%1000 > 0) {
                    videotime = 1;
                }
                videotime = videotime + media.getDuration() / 1000;

                fis.close();
                media.stop();
                media.reset();
                media.release();
            } else {
                AssetFileDescriptor fileDescriptor =context.getAssets().openFd("default.amr");
                media.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),  fileDescriptor.getLength());
                media.prepare();

                if (media.getDuration()%1000 > 0) {
                    videotime = 1;
                }
                videotime = videotime + media.getDuration() / 1000;
                media.stop();
                media.reset();
                media.release();
            }

        } catch (Exception e) {
            Log.e("getDurationError", String.valueOf(e.getMessage()));
            media.release();
            videotime = 0;
        }

        return videotime;
    }


    /**
     * Creates the app directory on first use; the mkdirs result is not checked.
     */
    public static File getAlbumDir() {
        File dir = new File(getSDPath(), Constants.App_Directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Only builds the File path inside the album directory; the file itself is not created.
     */
    public static File createImageFile(String imageFileName) throws IOException {
        File imageFile = new File(getAlbumDir(),imageFileName);
        imageFile.getPath();
        return imageFile;
    }

    /**
     * Reads the whole input into memory and returns it as a ByteArrayInputStream. Closing that
     * stream type has no effect, so the returned stream stays readable. Returns null on a read
     * error. fileInput is left open for the caller to close.
     */
    public static  InputStream getInputStream(FileInputStream fileInput){

        InputStream is = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buffer = new byte[4096];
        try {
            int len = 0;
            while ((len = fileInput.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is = new ByteArrayInputStream(baos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return is;
    }

    public static boolean containsUrl(String text) {
        String regex = "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);

        return m.find();
    }

    public static Uri getUriForFile(Context context, File file) {
        if (context != null && file != null) {
            Uri imageUri;
            // From API 24 a FileProvider content Uri is used. Its authority must match a provider
            // declared in the manifest, or FileProvider throws. Older versions get a file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.lenovo.retailer.home.fileProvider", file);
            }else {
                imageUri = Uri.fromFile(file);
            }
            return imageUri;
        }

        // A null context or file throws instead of returning null.
        throw new NullPointerException();
    }
}
