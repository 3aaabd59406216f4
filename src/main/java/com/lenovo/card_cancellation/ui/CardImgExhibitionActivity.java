/*
 * Shows a photo already taken for a card, lets the user retake it with the camera, and uploads
 * each retake. loadData reads the starting image path and the product and shop ids from the
 * launching intent. onClick opens a popup whose shoot button starts the camera, and
 * onActivityResult saves the capture as a PNG and hands it to HttpConnectionUtil with this
 * activity as listener. The listener callbacks run their work on the UI thread, and onUploadDone
 * stores the returned image URL. The back arrow hands the newest local path and URL to
 * CardStockInfoActivity, which reads them in its request-code-2 branch.
 */
package com.lenovo.card_cancellation.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BarActivity;
import com.lenovo.card_cancellation.base.CardConfig;
import com.lenovo.card_cancellation.base.Url;
import com.lenovo.card_cancellation.bean.CardimgBean;
import com.lenovo.card_cancellation.holder.CardImgExhibitionHolder;
import com.lenovo.card_cancellation.network.HttpConnectionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CardImgExhibitionActivity extends BarActivity implements View.OnClickListener, HttpConnectionUtil.OnUploadProcessListener{

    private CardImgExhibitionHolder cardImgExhibitionHolder;
    private ImageView img_exhibition;
    private String imagePath;
    /**
     * Sent as the product_sn upload parameter; CardStockInfoActivity fills it with its card code.
     */
    private String product_sns;
    private String shop_ids;
    /**
     * True until loadData has read the intent once, so a later loadData call does not reset the
     * shown image; onActivityResult relies on its false value to show each new capture.
     */
    private boolean mLoadImg = true;
    private static final int RESULT_CAMERA_IMAGE = 1;
    private PopupWindow popupWindow;
    private File file;
    private String imageurl;
    /**
     * Local path of the newest saved retake; it stays null when no retake was saved, and then the
     * back arrow returns no result.
     */
    private String path;
    private Bitmap photo;
    private String cameraFilePath = "";

    @Override
    protected View layoutView() {
        cardImgExhibitionHolder = new CardImgExhibitionHolder(this);
        View view = cardImgExhibitionHolder.getRootView();
        img_exhibition = view.findViewById(R.id.img_exhibition);
        return view;
    }

    @Override
    protected void loadData() {
        if (mLoadImg) {
            mLoadImg = false;
            Intent intent = getIntent();
            imagePath = intent.getStringExtra("imagePath");
            product_sns = intent.getStringExtra("product_sns");
            shop_ids = intent.getStringExtra("shop_ids");
            // decodeFile returns null for a missing or unreadable path, which leaves the image
            // view empty.
            Bitmap bm= BitmapFactory.decodeFile(imagePath);
            img_exhibition.setImageBitmap(bm);
        }

        // The title bar buttons are set up on every call, outside the one-time guard.
        imgleft.setVisibility(View.VISIBLE);
        imgleft.setOnClickListener(this);
        rightsearch.setVisibility(View.VISIBLE);
        rightsearch.setOnClickListener(this);
        setBTitle(R.string.put_photo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Example: with no retake, path is null, setResult is never called, and the caller
        // receives RESULT_CANCELED and keeps its own image.
        if (id == R.id.img_home_left) {
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent(this, CardStockInfoActivity.class);
                intent.putExtra("imagePaths", path);
                // imageurl is null until the upload of the latest retake reports responseCode 1,
                // so the caller may get a local path with no URL.
                intent.putExtra("imageurls", imageurl);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        if (id == R.id.img_right_search) {
            View view = View.inflate(this, R.layout.cardstock_buttons, null);
            // Full-screen focusable popup with a translucent dark background; its shoot button
            // starts the camera and its cancel button only closes it.
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            TextView dialog_shot = (TextView) view.findViewById(R.id.dialog_shot);
            TextView dialog_qx = (TextView) view.findViewById(R.id.dialog_qx);

            dialog_shot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 调用相机
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    startActivityForResult(intent, RESULT_CAMERA_IMAGE);
                    popupWindow.dismiss();
                }
            });
            dialog_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RESULT_CAMERA_IMAGE) {
            // Each capture starts from a fresh bitmap so a retake is not replaced by the previous one
            photo = null;
            // A returned Uri's path is decoded directly; when that gives nothing, the "data" extra
            // bitmap is used, and with no extras the user sees a failure toast and nothing
            // changes.
            Uri mImageCaptureUri = data.getData();
            if (mImageCaptureUri != null) {
                photo = BitmapFactory.decodeFile(mImageCaptureUri.getPath());
            }
            if (photo == null) {
                Bundle extra = data.getExtras();
                if (extra != null) {
                    photo = (Bitmap) extra.get("data");
                } else {
                    Toast.makeText(this, "拍照失败", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            FileOutputStream os = null;
            try {
                // Saved under meitian_photos on external storage and named by the current time in
                // milliseconds, so every capture writes a new file and earlier ones are kept.
                String pathF = Environment.getExternalStorageDirectory() + "/meitian_photos";
                File parentFile = new File(pathF);
                if (!parentFile.exists()) {
                    parentFile.mkdir();
                }
                cameraFilePath = System.currentTimeMillis() + ".png";
                file = new File(pathF, cameraFilePath);
                os = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 does not change the output.
                photo.compress(Bitmap.CompressFormat.PNG, 100, os);
                // Recorded before the upload starts, so the back arrow returns the local file even
                // if the upload fails; the earlier retake's URL no longer belongs to it.
                path = file.getPath();
                imageurl = null;
                // The upload carries the card code and shop id passed in by the caller, under the
                // keys product_sn and shop_id.
                Map<String, String> params = new HashMap<>();
                params.put("product_sn", product_sns);
                params.put("shop_id", shop_ids);
                upLoadImage(file, CardConfig.uploadfile, Url.UPLOAD_PHOTO, params);
                // mLoadImg is already false once loadData has run, so the view switches to the new
                // capture right after the upload starts.
                if (!mLoadImg) {
                    img_exhibition.setImageBitmap(photo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "拍照失败", Toast.LENGTH_LONG).show();
            } finally {
                // The stream is closed even when compress or the upload call throws.
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers this activity as the listener before starting, so initUpload, onUploadProcess and
     * onUploadDone come back here.
     */
    public void upLoadImage(File file, String filekey, String requesURL, Map<String, String> data) {
        HttpConnectionUtil http = HttpConnectionUtil.getHttp();
        http.setOnUploadProcessListener(this);
        http.uploadFile(file, filekey, requesURL, data);
    }

    @Override
    public void onUploadDone(final int responseCode, final String message) {

        // The work is posted with runOnUiThread so the toast and the imageurl write happen on the
        // main thread, where onClick reads imageurl.
        CardImgExhibitionActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CardImgExhibitionActivity.this, responseCode == HttpConnectionUtil.UPLOAD_SUCCESS_CODE ? "上传完成" : message, Toast.LENGTH_LONG).show();
                // Only responseCode 1 counts as success and is parsed for the image URL. Any other
                // code shows the failure message and leaves imageurl unset.
                if (responseCode == HttpConnectionUtil.UPLOAD_SUCCESS_CODE) {
                    Gson gson = new Gson();
                    // The success message is parsed as JSON into CardimgBean, and the URL sits
                    // under its data object.
                    CardimgBean cardimgBean = gson.fromJson(message, CardimgBean.class);
                    CardimgBean.DataBean data = cardimgBean.getData();
                    imageurl = data.getImageurl();
                }
            }
        });
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        // Upload progress is not displayed; the posted runnable does nothing.
        CardImgExhibitionActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void initUpload(int fileSize) {
        // Called when an upload begins; it only asks the user to wait.
        CardImgExhibitionActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CardImgExhibitionActivity.this, "请等待图片上传完成", Toast.LENGTH_LONG).show();

            }
        });
    }
}
