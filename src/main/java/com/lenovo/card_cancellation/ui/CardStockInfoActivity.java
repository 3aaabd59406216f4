/*
 * Shows the details of a scanned card and cancels it on the server, with a photo taken and
 * uploaded first when the code is a lottery code. loadData reads the card bean, shop code and code
 * from the intent and shows the photo row only for lottery codes. A tap on the photo row either
 * starts the camera, whose result is saved as a PNG and uploaded through HttpConnectionUtil, or,
 * once an upload has succeeded, opens CardImgExhibitionActivity, whose result replaces the preview
 * and the URL. The cancel button runs the presenter on a worker thread, and the handler receives
 * the result, fills in the card name and opens CardCheckResultActivity.
 */
package com.lenovo.card_cancellation.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BarActivity;
import com.lenovo.card_cancellation.base.CardConfig;
import com.lenovo.card_cancellation.base.Url;
import com.lenovo.card_cancellation.bean.CardInfoBean;
import com.lenovo.card_cancellation.bean.CardimgBean;
import com.lenovo.card_cancellation.holder.CardStockInfoHolder;
import com.lenovo.card_cancellation.network.HttpConnectionUtil;
import com.lenovo.card_cancellation.presenter.CardPresenter;
import com.lenovo.card_cancellation.presenter.CardPresenterImp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CardStockInfoActivity extends BarActivity implements View.OnClickListener, HttpConnectionUtil.OnUploadProcessListener {

    private CardStockInfoHolder cardInfoHolder;
    private CardInfoBean cardInfoBean;
    private CardPresenter presenter;
    /**
     * Stays true until an upload reports success; it decides whether a tap on the photo row opens
     * the camera popup or the exhibition screen.
     */
    private boolean mImageNotUploaded = true;
    /**
     * True while the preview still waits for the next camera capture; cleared once that preview is
     * set and set again when an upload fails.
     */
    private boolean mLoadImg = true;
    private ImageView tv_upload_images;
    private PopupWindow popupWindow;
    private String shopCode = "";
    private String code = "";
    private static final int RESULT_CAMERA_IMAGE = 1;
    private File file;
    private Bitmap photo;
    /**
     * Local file of the photo being uploaded or already uploaded; null means the camera may be
     * started.
     */
    private String path;
    /**
     * URL returned by this screen's own successful upload.
     */
    private String imageurl;
    private String imagePaths;
    private String cameraFilePath = "";
    /**
     * URL returned by the exhibition screen after a retake; empty until then, and preferred over
     * imageurl when cancelling.
     */
    private String imageurlc = "";

    /**
     * Created with the activity on the main thread, so messages the presenter sends from its
     * worker thread are handled there. Only what == 2 is acted on, with the new CardInfoBean as
     * msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                CardInfoBean cardInfoBeanNew = (CardInfoBean) msg.obj;
                Intent intent = new Intent(CardStockInfoActivity.this, CardCheckResultActivity.class);
                // The result's card name is overwritten from the bean this screen was opened with:
                // the prize name when is_lottery is "1", otherwise the card name.
                if (cardInfoBean != null) {
                    CardInfoBean.DataBean data = cardInfoBeanNew.getData();
                    //代表是彩票
                    if ("1".equals(cardInfoBean.getData().getIs_lottery())) {
                        data.setCard_name(cardInfoBean.getData().getPrize_name());
                    } else {
                        data.setCard_name(cardInfoBean.getData().getCard_name());
                    }
                    cardInfoBeanNew.setData(data);
                }
                intent.putExtra("cardInfoBean", cardInfoBeanNew);
                startActivity(intent);
                finishActivity();
            }
        }
    };

    @Override
    protected View layoutView() {
        cardInfoHolder = new CardStockInfoHolder(this);
        View view = cardInfoHolder.getRootView();
        // The click listener goes on the RelativeLayout with id tv_upload_images, which is the id
        // onClick matches, while the field keeps the ImageView tv_upload_image that shows the
        // preview.
        RelativeLayout tv_upload_images = view.findViewById(R.id.tv_upload_images);
        ImageView img_putlate = view.findViewById(R.id.img_putlate);
        ImageView img_putimg = view.findViewById(R.id.img_putimg);
        Button bt_promptly_card_cancellation = view.findViewById(R.id.bt_promptly_card_cancellation);
        this.tv_upload_images = view.findViewById(R.id.tv_upload_image);
        img_putlate.setOnClickListener(this);
        img_putimg.setOnClickListener(this);
        bt_promptly_card_cancellation.setOnClickListener(this);
        tv_upload_images.setOnClickListener(this);
        return view;
    }

    @Override
    protected void loadData() {
        imgleft.setVisibility(View.VISIBLE);
        homeright.setVisibility(View.GONE);
        imgleft.setOnClickListener(this);
        setBTitle(R.string.card_info);
        cardInfoBean = (CardInfoBean) getIntent().getSerializableExtra("cardInfo");
        shopCode = getIntent().getStringExtra("shopCode");
        code = getIntent().getStringExtra("code");
        if (cardInfoBean != null && cardInfoHolder != null) {
            cardInfoHolder.setData(cardInfoBean);
            // The photo row is shown only when the code starts with LOTTERY_CODE_START, since only
            // lottery cancellation sends an image URL.
            if (code.startsWith(CardConfig.LOTTERY_CODE_START)) {
                cardInfoHolder.llUploadImage.setVisibility(View.VISIBLE);
            } else {
                cardInfoHolder.llUploadImage.setVisibility(View.GONE);
            }
        }
        presenter = new CardPresenterImp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_home_left) {
            finish();
        }
        if (id == R.id.bt_promptly_card_cancellation) {
            // param always carries code. Lottery codes add shop_id and imageurl, and codes
            // starting with CODE_START_1984 or CODE_START_0617 add shopNumber instead; a code
            // matching none of the prefixes sends nothing.
            final Map<String, String> param = new HashMap<>();
            //判断是否为彩票
            param.put("code", code);
            if (code.startsWith(CardConfig.LOTTERY_CODE_START)) {
                param.put("shop_id", shopCode);
                // Example: after a retake on the exhibition screen, imageurlc holds its URL and is
                // sent; with no retake imageurlc is empty, so this screen's imageurl is sent, or a
                // fixed default URL if no upload succeeded.
                if (!TextUtils.isEmpty(imageurlc)) {
                    param.put("imageurl", TextUtils.isEmpty(imageurlc) ? "http://cdn.example/logo.png" : imageurlc);
                } else {
                    param.put("imageurl", TextUtils.isEmpty(imageurl) ? "http://cdn.example/logo.png" : imageurl);
                }
                //彩票进行核销. The presenter waits for the server, so it runs on a worker thread
                // and its handler brings the result back.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.cancelLottery(param, handler);
                    }
                }).start();
            } else if (code.startsWith(CardConfig.CODE_START_1984) || code.startsWith(CardConfig.CODE_START_0617)) {
                // Card cancellation takes the same worker-thread and handler path, but through the
                // presenter's cancelCard with shopNumber.
                param.put("shopNumber", shopCode);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.cancelCard(param, handler);
                    }
                }).start();
            }
        }
        if (id == R.id.tv_upload_images) {
            // After a successful upload the tap opens the exhibition screen with the local path,
            // code and shop code, and its result comes back under request code 2.
            if (!mImageNotUploaded) {
                Intent intent = new Intent(CardStockInfoActivity.this, CardImgExhibitionActivity.class);
                intent.putExtra("imagePath", path);
                intent.putExtra("product_sns", code);
                intent.putExtra("shop_ids", shopCode);
                startActivityForResult(intent, 2);
            } else {
                View view = View.inflate(CardStockInfoActivity.this, R.layout.cardstock_buttons, null);
                popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                TextView dialog_shot = view.findViewById(R.id.dialog_shot);
                TextView dialog_qx = view.findViewById(R.id.dialog_qx);
                dialog_shot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 调用相机
                        if (path == null) {
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            startActivityForResult(intent, RESULT_CAMERA_IMAGE);
                        }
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

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped, including the exhibition screen's back arrow with no
        // retake, which finishes without calling setResult.
        if (resultCode != RESULT_OK) {
            return;
        } else if (requestCode == RESULT_CAMERA_IMAGE) {
            // No output file is requested, so the image comes from the returned Uri when there is
            // one, otherwise from the thumbnail in the "data" extra. A retake starts from a fresh
            // bitmap so it does not send the previous one again.
            photo = null;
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
                String pathF = Environment.getExternalStorageDirectory() + "/meitian_photos";
                File parentFile = new File(pathF);
                if (!parentFile.exists()) {
                    parentFile.mkdir();
                }
                // Named by the current time in milliseconds inside meitian_photos, so each capture
                // is a new file.
                cameraFilePath = System.currentTimeMillis() + ".png";
                file = new File(pathF, cameraFilePath);
                os = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.PNG, 100, os);
                // Set before the upload, so taps skip the camera while it runs; a failed upload
                // clears it again so the photo can be retaken.
                path = file.getPath();
                // The upload carries code as product_sn and shopCode as shop_id, the same keys the
                // exhibition screen uses.
                Map<String, String> param = new HashMap<>();
                param.put("product_sn", code);
                param.put("shop_id", shopCode);
                upLoadImage(file, CardConfig.uploadfile, Url.UPLOAD_PHOTO, param);

                // Only the first capture, or the first after a failed upload, sets the preview
                // here. Later images arrive through request code 2.
                if (mLoadImg) {
                    tv_upload_images.setImageBitmap(photo);
                    mLoadImg = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "拍照失败", Toast.LENGTH_LONG).show();
            } finally {
                // Closes the stream whether compress or the upload call threw.
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            // The exhibition screen sends its newest local path and the URL it got, which is null
            // if its upload had not yet succeeded; the preview is redrawn from that path.
            imagePaths = data.getStringExtra("imagePaths");
            imageurlc = data.getStringExtra("imageurls");
            Bitmap bm = BitmapFactory.decodeFile(imagePaths);
            tv_upload_images.setImageBitmap(bm);
        }

    }

    public void upLoadImage(File file, String filekey, String requesURL, Map<String, String> data) {
        // Registers this activity as the listener before starting, so the upload callbacks come
        // here; the exhibition screen registers itself the same way for its own uploads.
        HttpConnectionUtil http = HttpConnectionUtil.getHttp();
        http.setOnUploadProcessListener(this);
        http.uploadFile(file, filekey, requesURL, data);
    }

    @Override
    public void onUploadDone(final int responseCode, final String message) {
        CardStockInfoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CardStockInfoActivity.this, responseCode == HttpConnectionUtil.UPLOAD_SUCCESS_CODE ? "上传完成" : message, Toast.LENGTH_LONG).show();
                // responseCode 1 is the only success. It switches taps to the exhibition screen
                // and stores the returned URL. A failure shows its message and lets the next tap
                // take the photo again.
                if (responseCode == HttpConnectionUtil.UPLOAD_SUCCESS_CODE) {
                    mImageNotUploaded = false;
                    Gson gson = new Gson();
                    // The JSON success message carries the URL under its data object.
                    CardimgBean cardimgBean = gson.fromJson(message, CardimgBean.class);
                    CardimgBean.DataBean data = cardimgBean.getData();
                    imageurl = data.getImageurl();
                } else {
                    // Clearing path and setting mLoadImg lets the next tap start the camera and
                    // lets the next capture refresh the preview.
                    path = null;
                    mLoadImg = true;
                }
            }
        });
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        // Progress is not shown; the posted runnable is empty.
        CardStockInfoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void initUpload(int fileSize) {
        // Called when an upload starts; it only shows a wait message.
        CardStockInfoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CardStockInfoActivity.this, "请等待图片上传完成", Toast.LENGTH_LONG).show();
            }
        });
    }
}
