/*
 * Looks up a device by the serial and line number passed in the launching intent and shows its
 * details. When the device's is_bind value is 2, the screen also lets the user photograph a card
 * and submit a report. loadData queries the check endpoint and either fills the views through
 * setData or closes the screen. An image path, whether captured or picked, is kept in
 * cameraFilePath; setImgData previews it and immediately calls uploadImgToServer, which stores the
 * returned URL in img_server. The submit click later sends that URL, together with stored
 * credentials, through commReportInfo, and the outcome dialog closes the screen.
 */
package com.lenovo.smart.retailer.page.sale;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.sale.bean.CheckMachineBean;
import com.lenovo.smart.retailer.page.sale.bean.UploadImgBean;
import com.lenovo.smart.retailer.utils.BitmapUtils;
import com.lenovo.smart.retailer.utils.IOUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.LogUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.lenovo.smart.retailer.utils.dialog.BottomDialog;
import com.lenovo.smart.retailer.utils.dialog.DialogUtils;
import com.lenovo.smart.retailer.view.XCRoundRectImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 手机sn上传
 */
public class SaleUploadActivity extends BaseBarActivity {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a gallery
     * pick from a camera capture.
     */
    private static final int RESULT_LOAD_IMAGE = 0;
    private static final int RESULT_CAMERA_IMAGE = 1;
    /**
     * The identifiers start empty, so the requests send empty strings when no intent bundle or
     * login bean is available.
     */
    private String product_sn = "";
    private String product_ln = "";
    private String shop_id = "";
    private TextView tv_product_name;
    private TextView tv_product_sn;
    private TextView tv_product_ln;
    private TextView tv_product_createdate;
    private TextView tv_state;
    private TextView tv_uploadtime;
    private LinearLayout ll_state;
    private LinearLayout ll_card;
    private ImageView iv_productimg;
    private XCRoundRectImageView iv_card;
    private ImageView iv_camer_show;
    private LinearLayout ll_pic;
    private Button bt_submit;
    /**
     * Set only when the check request returns status 200. setData does nothing while it is null.
     */
    private CheckMachineBean.DataBean checkMachineData = null;
    /**
     * Absolute path of the most recent image. Each capture or pick overwrites it, and both the
     * preview and the upload read it at the time they run.
     */
    private String cameraFilePath = "";//图片文件地址

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_saleupload, null);
    }

    /**
     * Both ll_card and bt_submit pass this activity as their listener, so their clicks arrive in
     * the onClick switch below.
     */
    @Override
    protected void viewManipulation() {
        tvLeftTxt.setText(R.string.home);
        setBTitle(R.string.upload_message);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_product_sn = (TextView) findViewById(R.id.tv_product_sn);
        tv_product_ln = (TextView) findViewById(R.id.tv_product_ln);
        tv_product_createdate = (TextView) findViewById(R.id.tv_product_createdate);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_uploadtime = (TextView) findViewById(R.id.tv_uploadtime);
        ll_state = (LinearLayout) findViewById(R.id.ll_state);
        ll_card = (LinearLayout) findViewById(R.id.ll_card);
        iv_productimg = (ImageView) findViewById(R.id.iv_productimg);
        iv_card = findViewById(R.id.iv_card);
        iv_camer_show=findViewById(R.id.iv_camer_show);
        ll_pic=findViewById(R.id.ll_pic);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        ll_card.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // With no connection the screen closes at once, because everything it displays comes from
        // the server.
        if (!NetUtils.isConnected(this)) {
            ToastUtils.getInstance().showShort(getBaseContext(), R.string.no_netword_tip);
            finish();
            return;
        }
        LoginBean loginBean = LoginUtils.getLoginBean(this);
        if (loginBean != null) {
            shop_id = loginBean.getShopCode();
        }
        // TextUtils.isEmpty also covers null, so a missing shop code becomes an empty string
        // before it is sent with uploads.
        if (TextUtils.isEmpty(shop_id)) {
            shop_id = "";
        }
        // The serial and line number arrive inside a Bundle stored under "param". Without that
        // bundle the lookup is sent with empty values.
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            product_sn = bundle.getString("product_sn");
            product_ln = bundle.getString("product_ln");
        }
        RequestParams params = new RequestParams();
        params.put("product_sn", product_sn);
        params.put("product_ln", product_ln);
        OkHttpRequest.getInstance().execute(this, "https://reports.example/", Api.CHECKMACHINE,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {
                        String json = resultBean.getJson();
                        LogUtils.i("Res:"+json);
                        Gson gson = new Gson();
                        CheckMachineBean checkMachineBean = null;
                        // A parse failure is only printed and leaves the bean null, which then
                        // takes the not-found branch below.
                        try {
                            checkMachineBean = gson.fromJson(json, CheckMachineBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any response other than status 200, including unparsable JSON, shows the
                        // not-found toast and closes the screen, so setData only ever runs with
                        // server data.
                        if (checkMachineBean != null && checkMachineBean.getStatus() == 200) {
                            checkMachineData = checkMachineBean.getData();
                            setData();
                        } else {
                            ToastUtils.getInstance().showShort(getBaseContext(), R.string.product_notfind);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure also closes the screen, after a data error toast.
                        super.onError(call, e);
                        ToastUtils.getInstance().showShort(getBaseContext(), R.string.data_error);
                        finish();
                    }
                });
    }

    private void setData() {
        if (checkMachineData != null) {
            tv_product_name.setText(checkMachineData.getProduct_name());
            tv_product_sn.setText(checkMachineData.getProduct_sn());
            tv_product_ln.setText(checkMachineData.getProduct_ln());
            tv_product_createdate.setText(checkMachineData.getProduct_date());
            ImgUtils.getInstance().glideImg(this, checkMachineData.getProduct_img(), iv_productimg);
            // When is_bind is 2, the card capture area and submit button are shown. Any other
            // value hides them and shows the state row with the record's create time, leaving the
            // screen read-only.
            if (checkMachineData.getIs_bind() == 2) {
                ll_card.setVisibility(View.VISIBLE);
                ll_state.setVisibility(View.GONE);
                bt_submit.setVisibility(View.VISIBLE);
            } else {
                ll_card.setVisibility(View.GONE);
                ll_state.setVisibility(View.VISIBLE);
                bt_submit.setVisibility(View.GONE);
                tv_uploadtime.setText(checkMachineData.getCreate_time());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_card:
                // The camera writes its image into a file created beforehand. The absolute path is
                // stored before launch because the RESULT_CAMERA_IMAGE branch of onActivityResult
                // reads only cameraFilePath, not the returned intent.
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // A name built from the current milliseconds gives each capture a new file. It
                    // is then replaced by the absolute path of the file that createImageFile
                    // returns.
                    cameraFilePath = System.currentTimeMillis() + ".png";
                    File file = IOUtils.createImageFile(cameraFilePath);
                    cameraFilePath = file.getAbsolutePath();
                    // The output location is passed as a Uri from IOUtils.getUriForFile;
                    // showPicDialog builds its Uri with Uri.fromFile instead.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, IOUtils.getUriForFile(getBaseContext(), file));
                    startActivityForResult(intent, RESULT_CAMERA_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.bt_submit:
                // Submitting needs a connection. Without one, a toast is shown and the button
                // keeps its current background.
                if (!NetUtils.isConnected(getBaseContext())) {
                    ToastUtils.getInstance().showShort(getBaseContext(), R.string.no_netword_tip);
                    return;
                }
                // The button background is switched to another drawable before the request;
                // nothing in this class switches it back.
                bt_submit.setBackgroundResource(R.drawable.roundcorner_notpadding_hui);
                commReportInfo();
                break;
        }
    }

    protected void showPicDialog() {
        // The first listener starts a camera capture to a new file, and the last listener opens
        // the gallery picker. The two null listeners leave the middle options without actions.
        BottomDialog.showBottomDialog(this, getResources().getString(R.string.take_phone), "", "", getResources().getString(R.string.take_image), getResources().getColor(R.color.black), -1, -1, -1, -1, new BottomDialog.OnBottomDialogListener() {
            @Override
            public void onClicked() {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    cameraFilePath = System.currentTimeMillis() + ".png";
                    File file = IOUtils.createImageFile(cameraFilePath);
                    cameraFilePath = file.getAbsolutePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, RESULT_CAMERA_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null, null, new BottomDialog.OnBottomDialogListener() {
            @Override
            public void onClicked() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so nothing is previewed or uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_LOAD_IMAGE:
                    // A picker may return either a bitmap under "data" or a content Uri. The
                    // bitmap is saved under a timestamp name in the app directory. A Uri is
                    // resolved to a file path through the DATA column, and that file is copied
                    // there. Both paths end with cameraFilePath pointing at the app-directory
                    // copy.
                    Bitmap photo = data.getParcelableExtra("data");
                    if (photo != null) {
                        String imgRootPath;
                        String filename;
                        //sd卡中的路径
                        imgRootPath = (IOUtils.getSDPath() + Constants.App_Directory);
                        filename = System.currentTimeMillis() + ".png";
                        BitmapUtils.saveBitmapToSD(imgRootPath, filename, photo);
                        cameraFilePath = imgRootPath + filename;
                        setImgData();
                    } else {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        // The cursor is closed on both branches. A cursor with no rows closes
                        // without previewing anything.
                        if (cursor != null && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String imagePath = cursor.getString(columnIndex);
                            cursor.close();
                            // An empty path from the media store means nothing is copied,
                            // previewed or uploaded.
                            if (!TextUtils.isEmpty(imagePath)) {
                                String imgRootPath;
                                String filename;
                                //sd卡中的路径
                                imgRootPath = (IOUtils.getSDPath() + Constants.App_Directory);
                                filename = System.currentTimeMillis() + ".png";
                                File file = new File(imagePath);
                                BitmapUtils.saveFileToSD(imgRootPath, filename, file);
                                cameraFilePath = imgRootPath + filename;
                                setImgData();
                            }
                        } else if (cursor != null) {
                            cursor.close();
                        }
                    }
                    break;
                case RESULT_CAMERA_IMAGE:
                    //显示
                    setImgData();
                    break;
            }
        }
    }

    /**
     * Swaps the placeholder views for the preview and loads the file with Glide, centered inside
     * at high priority. It then starts an upload right away, so every new image triggers its own
     * upload.
     */
    private void setImgData() {
        iv_card.setVisibility(View.VISIBLE);
        ll_pic.setVisibility(View.GONE);
        iv_camer_show.setVisibility(View.GONE);
        RequestOptions options = new RequestOptions().centerInside().priority(Priority.HIGH);
        Glide.with(this).load(new File(cameraFilePath)).apply(options).into(iv_card);
        uploadImgToServer();
    }

    /**
     * URL returned by the latest successful upload. It stays empty until then, and commReportInfo
     * sends whatever it holds at the moment of the submit click.
     */
    private String img_server = "";

    private void uploadImgToServer() {
        RequestParams params = new RequestParams();
        params.put("product_sn", product_sn);
        params.put("shop_id", shop_id);
        List<String> list = new ArrayList<>();
        list.add(cameraFilePath);
        // Sends the single file in cameraFilePath as the multipart field "uploadfile", along with
        // the serial and shop id. A failure only shows a toast and leaves img_server at its
        // previous value.
        OkHttpRequest.getInstance().postFile(this, "https://reports.example/Reportsystem/ApiSnreport/reportupload", Api.EMPTY, "uploadfile",
                list, "", params, new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        ToastUtils.getInstance().showShort(getBaseContext(), R.string.upload_fail);
                    }

                    @Override
                    public void onResponse(ResultBean resultBean) {
                        super.onResponse(resultBean);
                        String json = resultBean.getJson();
                        Gson gson = new Gson();
                        UploadImgBean uploadImgBean = null;
                        try {
                            uploadImgBean = gson.fromJson(json, UploadImgBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtils.i("Res:" + json);
                        // Only status 200 updates img_server. Unparsable JSON or any other status
                        // keeps the earlier URL.
                        if (uploadImgBean != null && uploadImgBean.getStatus() == 200) {
                            img_server = uploadImgBean.getData().getImageurl();
                        }
                    }
                });
    }

    /**
     * Builds the report from the serial, line number, a fixed machine_type of "0", the uploaded
     * image URL, and the app key, auth key and token read from preferences.
     */
    private void commReportInfo() {
        RequestParams params = new RequestParams();
        params.put("product_sn", product_sn);
        params.put("product_ln", product_ln);
        params.put("machine_type", "0");
        params.put("imageurl", img_server);
        params.put("MSP_AppKey", PreferencesUtils.getStringValue("appKey", this));
        params.put("MSP_AuthKey", PreferencesUtils.getStringValue("authKey", this));
        params.put("token", PreferencesUtils.getStringValue("mytoken", this) + "::YOUR_AUTH_KEY");
        OkHttpRequest.getInstance().execute(this, "https://reports.example/", Api.COMMREPORTINFOV3,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {
                        super.onResponse(resultBean);
                        String json = resultBean.getJson();
                        Gson gson = new Gson();
                        UploadImgBean uploadImgBean = null;
                        try {
                            // The report response is parsed with UploadImgBean; only its status
                            // and message are read here.
                            uploadImgBean = gson.fromJson(json, UploadImgBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both the success and the failure dialogs close the screen when
                        // confirmed, so another attempt means reopening it. Only a network error
                        // keeps the screen open, with a toast.
                        if (uploadImgBean != null && uploadImgBean.getStatus() == 200) {
                            DialogUtils.showMessageDialog(SaleUploadActivity.this, "", getResources().getString(R.string.add_success), false, getResources().getString(R.string.sure), new DialogUtils.DialogInterface() {
                                @Override
                                public void onPositive() {
                                   finish();
                                }
                            });
                        } else {
                            // A non-empty message from the server replaces the default failure
                            // text. Null or unparsable responses fall back to the default.
                            String msg=getResources().getString(R.string.add_fail);
                            if(uploadImgBean!=null&&!TextUtils.isEmpty(uploadImgBean.getMessage())){
                                msg=uploadImgBean.getMessage();
                            }
                            DialogUtils.showMessageDialog(SaleUploadActivity.this, "", msg, false, getResources().getString(R.string.sure), new DialogUtils.DialogInterface() {
                                @Override
                                public void onPositive() {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        ToastUtils.getInstance().showShort(getBaseContext(), R.string.submit_fail);
                    }
                });
    }
}
