/*
 * Downloads an image URL through OkHttpRequest into a folder under the DCIM path. On success it
 * shows a toast and sends a media-scanner broadcast so the saved file is indexed. On failure it
 * shows a failure toast. Both outcomes are handled on the UI thread.
 */
package com.lenovo.smart.retailer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lenovo.okhttp.OkHttpService;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;

import java.io.File;

public class ImageSaveUtils {



    public static void saveImageToGallery(final Context context, final String url) {


        // The file name is the text after the last "/": ".../a/b.jpg" gives "b.jpg". A URL with no
        // "/" gives -1 + 1 = 0, so the whole string is used.
        final String fileName = url.substring(url.lastIndexOf("/") +1 , url.length());


        final String storePath = IOUtils.getImagePath() + Constants.App_Directory + "ImageBanner";

        OkHttpRequest.getInstance().download(context, url, fileName, storePath, new OkHttpService.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getInstance().showShort(context,R.string.download_success);
                        //保存图片后发送广播通知更新数据库
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // Built from the same storePath and fileName passed to download above.
                        Uri uri = Uri.fromFile(new File(storePath+"/"+fileName));
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getInstance().showShort(context,R.string.download_failed);
                    }
                });

            }
        });
    }
}
