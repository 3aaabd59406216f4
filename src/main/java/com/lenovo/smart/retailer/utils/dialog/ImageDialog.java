/*
 * A lazily created singleton that offers a bottom sheet with two choices: take a photo with the
 * camera into a new file, or pick an image from the gallery. The caller's Activity receives the
 * outcome in onActivityResult, where RESULT_CAMERA_IMAGE and RESULT_LOAD_IMAGE tell the two apart.
 * For a camera result, the caller reads the saved file's path through getCameraFilePath on the
 * same instance.
 */
package com.lenovo.smart.retailer.utils.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.utils.IOUtils;

import java.io.File;

public class ImageDialog {


    /**
     * 请求相册
     */
    public static final int RESULT_LOAD_IMAGE = 0;
    /**
     * 请求获取相机
     */
    public static final int RESULT_CAMERA_IMAGE = 1;
    private static ImageDialog dialog;
    /**
     * 拍照的照片的存储位置
     */
    private String cameraFilePath = "";


    public static ImageDialog getInstance() {
        if (dialog == null) {
            dialog = new ImageDialog();
        }
        return dialog;
    }

    public void showPicDialog(final Activity context) {
        // Only the top row (camera) and the bottom row (gallery) are used. Empty center and three
        // texts with -1 images keep those rows out of the sheet. The text color is black and every
        // image id is -1.
        BottomDialog.showBottomDialog(context, context.getResources().getString(R.string.take_phone),
                "",
                "",
                context.getResources().getString(R.string.take_image),
                context.getResources().getColor(R.color.black), -1, -1,-1,-1,
                new BottomDialog.OnBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            // The file name comes from the current time, for example
                            // 1700000000000.png. It is then replaced by the absolute path of the
                            // file that IOUtils creates.
                            cameraFilePath = System.currentTimeMillis() + ".png";
                            File f = IOUtils.createImageFile(cameraFilePath);
                            cameraFilePath = f.getAbsolutePath();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                            context.startActivityForResult(intent, RESULT_CAMERA_IMAGE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null, null,
                new BottomDialog.OnBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        // The gallery pick leaves cameraFilePath unchanged.
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        i.setType("image/*");
                        context.startActivityForResult(i, RESULT_LOAD_IMAGE);

                    }
                });
    }

    /**
     * The path is only meaningful after the camera option was chosen; after a gallery pick it
     * still holds whatever the last camera choice set.
     */
    public String getCameraFilePath() {
        return cameraFilePath;
    }


}
