/*
 * Extends the bridge activity with payment, QR scanning and photo upload for pages that call
 * showPOSAHome, alipayStart, android_obtainqrcode and android_uploadpictures. Each bridge call
 * stores its CallBackFunction in function, and later asynchronous results (the Alipay SDK outcome
 * delivered through mHandler, a scan result, an upload response or a network loss) reply through
 * that last stored callback. The POSAContract.View methods such as alipaySuccess and
 * balancePaySuccess turn payment results into SDK launches or replies. Photos are captured to
 * external storage, posted with AsyncHttpClient, and answered with JSON carrying imgcode and image
 * URLs.
 */
package com.lenovo.productupload.posa;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lenovo.productupload.R;
import com.lenovo.productupload.constants.ActionCode;
import com.lenovo.productupload.constants.RequestCode;
import com.lenovo.productupload.jsbridge.CallBackFunction;
import com.lenovo.productupload.posa.HttpClient.AsyncHttpClientManage;
import com.lenovo.productupload.posa.bean.BalancePayResult;
import com.lenovo.productupload.posa.bean.NetCallBack;
import com.lenovo.productupload.posa.bean.SignType;
import com.lenovo.productupload.posa.bean.UploadImageResult;
import com.lenovo.productupload.posa.bean.UploadPosaBean;
import com.lenovo.productupload.posa.contract.POSAContract;
import com.lenovo.productupload.posa.contract.POSAPresenter;
import com.lenovo.productupload.posa.pay.PayResult;
import com.lenovo.productupload.receiver.NetConnectReceiver;
import com.lenovo.productupload.rest.ServiceGenerator;
import com.lenovo.productupload.utils.CommenUtils;
import com.lenovo.productupload.utils.DateUtils;
import com.lenovo.productupload.utils.PermissionUtils;
import com.lenovo.productupload.utils.ToastUtil;
import com.lenovo.productupload.utils.ViewUtil;
import com.lenovo.productupload.zxing.MipcaActivityCapture;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Map;

public class POSAActivity extends JSBridgeActivity implements POSAContract.View, NetConnectReceiver.NetConnectLinstener {
    /**
     * Last from value sent with alipayStart, -1 until one arrives; handed to goToOrderPageUrl when
     * an SDK payment returns.
     */
    int from = -1;

    /**
     * Message.what for Alipay pay results posted from the worker thread in payV2.
     */
    private final static int SDK_PAY_FLAG = 1;
    private final static int SDK_AUTH_FLAG = 2;
    /**
     * Reply channel of the most recent bridge call; every new call overwrites it, so asynchronous
     * results answer whichever call came last.
     */
    private CallBackFunction function;
    private POSAContract.Presenter controller;
    /**
     * Serializable extra item read in setWidget; serialized to JSON for showPOSAHome and supplies
     * the login id for balance payments.
     */
    SignType item;
    /**
     * Created on the main thread, so handleMessage runs there and can touch views; it wraps the
     * SDK result map in PayResult, logs it, hides loading and replies with the order page from
     * value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    Logger.i("订单信息：" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    dismissLoading();
                    goToOrderPageUrl(resultStatus, from);
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    protected void setWidget() {
        // The super call loads the page and registers the base handlers before the POSA names are
        // added below.
        super.setWidget();
        // Sets RESULT_OK with an empty result string up front, so the caller receives that result
        // whenever this activity finishes unless it is changed later.
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", "");
        resultIntent.putExtras(bundle);
        this.setResult(RESULT_OK, resultIntent);
        controller = new POSAPresenter(this);
        initReceiver();
        webView.registerHandler("showPOSAHome", this);
        webView.registerHandler("alipayStart", this);
        webView.registerHandler("android_obtainqrcode", this);//获取二维码
        webView.registerHandler("android_uploadpictures", this);//上传图片
        // Replaces the chrome client so the page's title fills tvTitle; an empty title leaves the
        // current text.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        item = (SignType) getIntent().getSerializableExtra("item");
    }

    /**
     * Stores the callback first so later asynchronous work can reply, then lets JSBridgeActivity
     * handle its three names before this switch handles the POSA names; a name matched by neither
     * does nothing.
     */
    @Override
    public void handler(String functionName, String data, CallBackFunction function) {
        this.function = function;
        super.handler(functionName, data, function);
        switch (functionName) {
            case "showPOSAHome":
                String info = new Gson().toJson(item);
                Logger.i("info:" + info);
                function.onCallBack(info);
                break;
            case "alipayStart":
                Logger.i("return data:" + data);
                // Parses JSON such as {"orderId":"A1","payMethod":1,"from":3}: payMethod 1 pays
                // from balance with item's login id; any other value fetches order info, but only
                // when orderId is non-empty, else it shows a toast. from is copied only when the
                // key is present.
                JSONObject payRequest = JSON.parseObject(data);
                String orderId = payRequest.getString("orderId");
                if (payRequest.get("from")!=null){
                    from = payRequest.getInteger("from");
                }
                int payMethod = payRequest.getInteger("payMethod");
                if(payMethod==1){//1为余额支付
                    controller.payByBalance(orderId,item.getLoginId());
                }else{
                    if (TextUtils.isEmpty(orderId)) {
                        ToastUtil.showToast(R.string.order_id_lost);
                    } else {
                        controller.getOrderInfo(orderId);
                    }
                }
                break;
            case "android_obtainqrcode"://获取二维码
                getObtainQrCode();
                break;
            case "android_uploadpictures"://上传图片
                // Keeps the shop and machine ids for the later upload request before the
                // permission and capture flow starts.
                uploadPosaBean = new Gson().fromJson(data, UploadPosaBean.class);
                getUploadPictures();
                break;
        }
    }

    /**
     * Status "6001" maps to from 2 and "9000" to 4; any other status keeps the passed from. The
     * reply is a JSON string with from quoted, so status 9000 gives {"from":"4"} and an unlisted
     * status with from 3 gives {"from":"3"}.
     */
    private void goToOrderPageUrl(String resultStatus, int from) {
        if (resultStatus.equals("6001")) {
            from = 2;
        } else if (TextUtils.equals(resultStatus, "9000")) {
            from = 4;
        }
        String backData = "{\"from\":\"" + from + "\"}";
        function.onCallBack(backData);
    }

    /**
     * PayTask.payV2 is called on a new thread rather than the main one; its result map is posted
     * to mHandler with SDK_PAY_FLAG so the reply is built on the main thread.
     */
    public void payV2(final String info) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(POSAActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Logger.i(result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows loading when a presenter request begins.
     */
    @Override
    public void startNetWork() {
        showLoading();
    }

    @Override
    public void alipayError(String msg) {
        dismissLoading();
        ToastUtil.showToast(msg);
    }

    @Override
    public void alipaySuccess(String payData) {
        Log.e("xing", payData);
        dismissLoading();
        payV2(payData);
    }

    @Override
    public void balancePaySuccess(BalancePayResult result) {
        dismissLoading();
        goToOrderPageUrl("9000", 4);
    }

    @Override
    public void balancePayError(String msg) {
        dismissLoading();
        ViewUtil.showContentDialog(this, msg);
    }

    /**
     * 获取二维码
     */
    private void getObtainQrCode() {
        // From Android 6 the camera permission is checked at run time; when missing it is
        // requested and this returns, and onRequestPermissionsResult opens the scanner if granted.
        // The scan result comes back to onActivityResult under REQUEST_ACTION_POSA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//是否检查权限
            boolean isPermission = ContextCompat.checkSelfPermission(POSAActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED;
            if (isPermission) {
                ActivityCompat.requestPermissions(POSAActivity.this, new String[]{Manifest.permission.CAMERA},
                        ActionCode.PERMISSION_CAMARA_REQUEST_POSA);
                return;
            }
        }
        MipcaActivityCapture.openMipcapActivity(POSAActivity.this, RequestCode.REQUEST_ACTION_POSA);
    }

    /**
     * 上传图片
     */
    private void getUploadPictures() {
        // Same check as the QR path but with a different request code, so a grant resumes with
        // open_capture instead of the scanner.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//是否检查权限
            boolean isPermission = ContextCompat.checkSelfPermission(POSAActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED;
            if (isPermission) {
                ActivityCompat.requestPermissions(POSAActivity.this, new String[]{Manifest.permission.CAMERA},
                        ActionCode.PERMISSION_CAMARA_REQUEST_POSA_GRANTED);
                return;
            }
        }
        open_capture();
    }

    /**
     * Request code for the camera intent; it must differ from RequestCode.REQUEST_ACTION_POSA,
     * since both are case labels of one switch in onActivityResult.
     */
    private static final int TAKE_CAMERA_PICTURE = 1000;    //类比requestCode
    /**
     * imagename and dirspath are set by open_capture and read again in uploadPic to find the saved
     * photo, so they must keep their values until the camera returns.
     */
    private String imagename;
    private String dirspath;

    /**
     * Stops with a toast when external storage is not mounted, and stops after requesting write
     * permission when PermissionUtils reports it missing; the result for that request code is
     * passed on to the superclass.
     */
    private void open_capture() {
        String sdState = Environment.getExternalStorageState();
        if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(POSAActivity.this, getResources().getString(R.string.no_external_storage), Toast.LENGTH_SHORT).show();
            return;
        } else if (!PermissionUtils.requestWriteSDPermissions(POSAActivity.this)) {
            ActivityCompat.requestPermissions(POSAActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ActionCode.REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
            return;
        }
        dirspath = Environment.getExternalStorageDirectory() + "/productupload/Image/";
        File dirs = new File(dirspath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        // The file is named from the current time in yyyyMMddHHmmss form plus .jpg.
        imagename = DateUtils.getTimeName("yyyyMMddHHmmss") + ".jpg";//获取当前时间戳，作为图片名字
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri mImageUri;
        File mTmpFile = new File(dirs, imagename);
        //兼容7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mImageUri = FileProvider.getUriForFile(this, "com.lenovo.retailer.home.fileProvider", mTmpFile);
        } else {
            mImageUri = Uri.fromFile(mTmpFile);
        }
        intent.putExtra("orientation", 0);
        // EXTRA_OUTPUT makes the camera write the full image to that file instead of returning a
        // thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, TAKE_CAMERA_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled scan or capture sends nothing to the page. The
        // super call runs in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCode.REQUEST_ACTION_POSA:
                    // A scan result is sent back as {"QrcodeValue": text} through the stored
                    // callback; a missing bundle shows a failure toast instead.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String scanResult = bundle.getString("result");
                        JsonObject reply = new JsonObject();
                        reply.addProperty("QrcodeValue", scanResult);
                        function.onCallBack(reply.toString());
                    } else {
                        ToastUtil.showToastLong(R.string.qr_swip_fail);
                    }
                    break;
                case TAKE_CAMERA_PICTURE:
                    // The photo is already in the file chosen by open_capture, so the result
                    // intent is not read.
                    uploadPic();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 上传所拍照片
    private void uploadPic() {
        // Without network it only shows a toast and the page gets no reply; otherwise it posts the
        // photo to ApiPOSA/imagesUpload on ServiceGenerator's base URL.
        if (!CommenUtils.isNetworkAccess(this)) {
            ToastUtil.showToast(getResources().getString(R.string.net_connect_fail));
        } else {
            showLoading();
            String imagepath = dirspath + imagename;
            File file = new File(imagepath);
            RequestParams param = getRequestParams(file);
            String url = ServiceGenerator.getUrl() + "ApiPOSA/imagesUpload";
            handle = AsyncHttpClientManage.getInstance().post(url, param, new NetCallBack() {
                @Override
                public void onMySuccess(String json) {
                    // A body status of 200 means success; any other status, or a parse exception,
                    // goes to onUploadError, which replies with imgcode 100.
                    try {
                        Gson gson = new Gson();
                        UploadImageResult uploadResult = gson.fromJson(json, UploadImageResult.class);
                        if (uploadResult.getStatus() == 200) {
                            UploadSuccess(uploadResult);
                        } else {
                            onUploadError(uploadResult.getMessage());
                        }
                    } catch (Exception e) {
                        onUploadError(e.getMessage());
                    }
                }

                @Override
                public void onMyFailure(String errorMsg) {
                    onUploadError(errorMsg);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    onUploadError("取消上传");
                }
            });
            // The inherited progressDialog gets a key listener: any key event while it has focus
            // hides loading and cancels the request, and returning false leaves the key
            // unconsumed.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    dismissLoading();
                    if (handle != null) {
                        handle.cancel(true);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Handle of the current upload, kept so the dialog key listener and onNetChanged can cancel
     * it.
     */
    private RequestHandle handle;

    /**
     * A null shop id or machine number becomes an empty string so each field is still sent. Fields
     * go in the order uploadfile, filename, shop_id, MachineNo; if putting the file throws, the
     * exception is only logged and the remaining fields are not added.
     */
    private RequestParams getRequestParams(File file) {
        String shop_id;
        if (uploadPosaBean.getShop_id() == null) {
            shop_id = "";
        } else {
            shop_id = uploadPosaBean.getShop_id();
        }
        String machineno;
        if (uploadPosaBean.getMachineNo() == null) {
            machineno = "";
        } else {
            machineno = uploadPosaBean.getMachineNo();
        }

        RequestParams param = new RequestParams();
        try {
            param.put("uploadfile", file);
            param.put("filename", imagename);
            param.put("shop_id", shop_id);
            param.put("MachineNo", machineno);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return param;
    }

    /**
     * Set from android_uploadpictures data; it has to be set before getRequestParams reads it.
     */
    private UploadPosaBean uploadPosaBean;

    /**
     * Replies imgcode 200 with two URLs built from the returned image URL by appending resize
     * query strings, for example u becomes u?imageView2/0/w/1280/h/2048 for networkphotourl and
     * u?imageView2/0/w/100/h/100 for localphotourl. A null URL yields empty strings for both.
     */
    private void UploadSuccess(UploadImageResult uploadResult) {
        String imageurl = uploadResult.getData().getImageurl();
        JsonObject reply = new JsonObject();
        Logger.e("200");
        reply.addProperty("imgcode", "200");
        reply.addProperty("networkphotourl", imageurl == null ? "" : imageurl + "?imageView2/0/w/1280/h/2048");
        reply.addProperty("localphotourl", imageurl == null ? "" : imageurl + "?imageView2/0/w/100/h/100");
        if (function != null)
            function.onCallBack(reply.toString());
        dismissLoading();
    }

    /**
     * Hides loading, shows the message and replies {"imgcode":"100"}; the try catches a failure of
     * the reply itself, such as when no callback has been stored yet.
     */
    private void onUploadError(String message) {
        dismissLoading();
        ToastUtil.showToast(message);
        JsonObject reply = new JsonObject();
        reply.addProperty("imgcode", "100");
        try {
            function.onCallBack(reply.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the QR or capture flow for its two camera request codes when the first result is
     * granted; a denial does nothing more. Other codes, including the storage write request, go to
     * the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {//申请权限回调
        if (requestCode == ActionCode.PERMISSION_CAMARA_REQUEST_POSA) {//获取二维码
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MipcaActivityCapture.openMipcapActivity(POSAActivity.this, RequestCode.REQUEST_ACTION_POSA);
            }
        } else if (requestCode == ActionCode.PERMISSION_CAMARA_REQUEST_POSA_GRANTED) {//上传照片
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                open_capture();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private NetConnectReceiver connReceiver;

    /**
     * Listens for CONNECTIVITY_ACTION broadcasts through a NetConnectReceiver given this activity
     * as its listener; it is unregistered in onDestroy.
     */
    private void initReceiver() {//初始化监听网络
        connReceiver = new NetConnectReceiver(POSAActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connReceiver, filter);
    }

    @Override
    public void onNetChanged(boolean conn) {
        if (!conn) {
            dismissLoading();
            if (handle != null)
                handle.cancel(true);
            onUploadError(getResources().getString(R.string.net_connect_fail));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connReceiver);
    }
}
