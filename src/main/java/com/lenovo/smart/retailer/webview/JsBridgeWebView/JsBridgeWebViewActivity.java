/*
 * Hosts a bridge web page that can ask native code to scan a QR code, take and upload a photo,
 * return the sign-in data, or start an order payment. The four handler names registered in
 * viewManipulation go to one MyBridgeHandler, which switches on the method name. The scan and
 * photo paths keep the page's CallBackFunction in mFunction and answer later from onActivityResult
 * or from the upload callbacks. The photo flow runs through permission checks, then a camera
 * capture into a timestamped file, then a multipart POST whose outcome goes back as JSON with
 * imgcode 200 or 100. Payment requests go to the POSAPresenter.
 */
package com.lenovo.smart.retailer.webview.JsBridgeWebView;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lenovo.productupload.jsbridge.BridgeWebView;
import com.lenovo.productupload.jsbridge.CallBackFunction;
import com.lenovo.productupload.jsbridge.DefaultHandler;
import com.lenovo.productupload.jsbridge.MyBridgeHandler;
import com.lenovo.productupload.posa.HttpClient.AsyncHttpClientManage;
import com.lenovo.productupload.posa.bean.BalancePayResult;
import com.lenovo.productupload.posa.bean.NetCallBack;
import com.lenovo.productupload.posa.bean.SignType;
import com.lenovo.productupload.posa.bean.UploadImageResult;
import com.lenovo.productupload.posa.contract.JSBridgeContract;
import com.lenovo.productupload.posa.contract.POSAContract;
import com.lenovo.productupload.rest.ServiceGenerator;
import com.lenovo.productupload.utils.CommenUtils;
import com.lenovo.productupload.utils.DateUtils;
import com.lenovo.productupload.utils.ToastUtil;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.posa.UploadPosaBean;
import com.lenovo.smart.retailer.page.posa.listener.POSAPresenter;
import com.lenovo.smart.retailer.page.scan.ScanActivity;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.utils.PermissionUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class JsBridgeWebViewActivity extends CommonWebActivity implements POSAContract.View {

    private BridgeWebView bridgeWebView;
    private SignType signType;
    /**
     * Holds the callback of the latest scan or upload request; a newer request overwrites it, so
     * only the most recent caller gets the answer.
     */
    private CallBackFunction mFunction;
    private RequestHandle handle;
    /**
     * dirspath and imagename are set by open_capture and read by uploadPic to rebuild the captured
     * file's path, so an upload relies on a capture having run earlier in this activity instance.
     */
    private String dirspath;
    private String imagename;
    private POSAContract.Presenter controller;
    /**
     * Stays -1 until an alipayStart payload carries a "from" value.
     */
    private int from = -1;
    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_js_bridge,null);
    }

    @Override
    protected void viewManipulation() {
        bridgeWebView = findViewById(R.id.webView);
        // Assigning to the inherited webView field lets CommonWebActivity work on the same bridge
        // view.
        webView = bridgeWebView;
        bridgeWebView.loadUrl("http://test.reports.example/dist/#/");
        Bundle bundle = getIntent().getBundleExtra("param");
        // The activity expects an Intent bundle under "param" that holds a serializable SignType;
        // without it, getBundleExtra returns null and this line throws.
        signType = (SignType) bundle.getSerializable("signType");
        bridgeWebView.setDefaultHandler(new DefaultHandler());
        // Asks for the camera permission up front with request code 3. The granted callback does
        // nothing, and getUploadPictures checks the permission again before capturing.
        PermissionUtils.getPermission(this, 3, new Runnable() {
            @Override
            public void run() {

            }
        }, Manifest.permission.CAMERA);
        // All four names share one handler, which tells them apart by its method argument.
        bridgeWebView.registerHandler("android_obtainqrcode",handler);
        bridgeWebView.registerHandler("showPOSAHome",handler);
        bridgeWebView.registerHandler("alipayStart",handler);
        bridgeWebView.registerHandler("android_uploadpictures",handler);
        bridgeWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    setBTitle(title);
                }
            }
        });
        controller = new POSAPresenter(this);

    }

    private MyBridgeHandler handler = new MyBridgeHandler() {
        @Override
        public void handler(String method, String data, CallBackFunction function) {
            switch (method) {
                case "android_uploadpictures": {
                    mFunction = function;
                    // The payload is kept so that getRequestParams can read shop_id and MachineNo
                    // from it when the photo is uploaded.
                    uploadPosaBean = new Gson().fromJson(data, UploadPosaBean.class);
                    getUploadPictures();
                    break;
                }
                case "android_obtainqrcode":{//扫一扫
                    mFunction = function;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needBack", true);
                    // Request code 34 routes the scanner's result to onActivityResult, which sends
                    // it back through mFunction.
                    jumpActivityForResult(ScanActivity.class, bundle, 34);
                    break;
                }
                case "showPOSAHome":{
                    Gson gson = new Gson();
                    // Replies at once with the SignType from the launching intent as JSON;
                    // mFunction is not touched.
                    String info = gson.toJson(signType);
                    function.onCallBack(info);
                    break;
                }
                case "alipayStart":
                    JSONObject jsonobject = JSONObject.parseObject(data);
                    String orderId = jsonobject.getString("orderId");

                    if (jsonobject.get("from") != null) {
                        // The value is overwritten only when the payload has a "from" key;
                        // otherwise the value from an earlier call stays.
                        from = jsonobject.getInteger("from");
                    }
                    // payMethod must be present in the payload, since it is unboxed into an int. A
                    // value of 1 pays from balance with the SignType login id; any other value
                    // fetches order info, which needs a non-empty orderId.
                    int payMethod = jsonobject.getInteger("payMethod");
                    if(payMethod==1){
                        controller.payByBalance(orderId,signType.getLoginId());
                    }else {
                        if (TextUtils.isEmpty(orderId)) {
                            ToastUtils.getInstance().showShort(JsBridgeWebViewActivity.this, R.string.order_id_lost);
                        } else {
                            controller.getOrderInfo(orderId);
                        }
                    }
                    break;
            }
        }
    };
    private UploadPosaBean uploadPosaBean;
    private void getUploadPictures() {
        // Before Android M, permissions are granted at install, so capture starts directly. From M
        // on, a missing camera grant triggers a request with code 114, and this call ends without
        // capturing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 114);
            } else {
                open_capture();
            }
        } else {
            open_capture();
        }
    }
    private void open_capture() {
        String state = Environment.getExternalStorageState();
        // Capture needs mounted external storage, because the photo file is written under its root
        // directory.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(JsBridgeWebViewActivity.this, getResources().getString(R.string.no_external_storage),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Without write permission, a request with code 111 is made and no capture happens on this
        // call.
        if (!PermissionUtils.requestWriteSDPermissions(JsBridgeWebViewActivity.this)) {
            ActivityCompat.requestPermissions(JsBridgeWebViewActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    111);
        } else {
            dirspath = Environment.getExternalStorageDirectory() + "/productupload/Image/";
            File dirs = new File(dirspath);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            // The name is the capture time formatted as yyyyMMddHHmmss with ".jpg" appended;
            // uploadPic later joins it to dirspath.
            imagename = DateUtils.getTimeName("yyyyMMddHHmmss")+".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File mTmpFile = new File(dirs, imagename);
            Uri mImageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
                mImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                mImageUri = Uri.fromFile(mTmpFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            intent.putExtra("orientation", 0);
            // Request code 1000 makes onActivityResult start the upload once the camera returns
            // RESULT_OK.
            startActivityForResult(intent, 1000);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are not handled here, so the page gets no reply through
        // mFunction for them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    uploadPic();
                    break;
                case 34:
                    // The scanner's "result" extra is wrapped as a JSON object with the single key
                    // QrcodeValue before being returned.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String key_value = bundle.getString("result");
                        JsonObject object = new JsonObject();
                        object.addProperty("QrcodeValue",key_value);
                        if (mFunction != null) {
                            mFunction.onCallBack(object.toString());
                        }
                    } else {
                        ToastUtils.getInstance().showShort(this,R.string.qr_swip_fail);
                    }
                    break;
                default:
                    break;
            }
        }
        // The base class still receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void uploadPic() {
        // With no network the upload is skipped after a toast, and no reply is sent to the page.
        if (!CommenUtils.isNetworkAccess(this)) {
            ToastUtil.showToast(getResources().getString(R.string.net_connect_fail));
        } else {
            showLoading();
            String imagepath = dirspath + imagename;
            File file = new File(imagepath);
            RequestParams param = getRequestParams(file);
            // The endpoint is the ServiceGenerator base URL with "ApiPOSA/imagesUpload" appended.
            String url = ServiceGenerator.getUrl() + "ApiPOSA/imagesUpload";
            handle = AsyncHttpClientManage.getInstance().post(url, param, new NetCallBack() {
                @Override
                public void onMySuccess(String result) {
                    try {
                        Gson gson = new Gson();
                        UploadImageResult result_upload = gson.fromJson(result, UploadImageResult.class);
                        // Only status 200 counts as success. Any other status reports the server
                        // message, and a parse exception reports the exception message, both
                        // through onUploadError.
                        if (result_upload.getStatus() == 200) {
                            UploadSuccess(result_upload);
                        } else {
                            onUploadError(result_upload.getMessage());
                        }
                    } catch (Exception e) {
                        onUploadError(e.getMessage());
                    }
                }

                @Override
                public void onMyFailure(String error) {
                    onUploadError(error);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    // A cancelled request is reported to the page as a failed upload.
                    onUploadError("取消上传");
                }
            });
        }
    }

    private RequestParams getRequestParams(File file) {
        // Null shop and machine fields are sent as empty strings. uploadPosaBean must already have
        // been set by an android_uploadpictures call.
        String shop_id = (uploadPosaBean.getShop_id() == null) ? "" : uploadPosaBean.getShop_id();
        String machineno = (uploadPosaBean.getMachineNo() == null) ? "" : uploadPosaBean.getMachineNo();
        RequestParams param = new RequestParams();
        try {
            // The file is sent as the multipart field "uploadfile", with its name and the shop and
            // machine values as text fields.
            param.put("uploadfile", file);
            param.put("filename", imagename);
            param.put("shop_id", shop_id);
            param.put("MachineNo", machineno);
        } catch (Exception e) {
        }
        return param;
    }
    private void UploadSuccess(UploadImageResult result) {
        // Both returned URLs are the uploaded image URL with a different query suffix appended:
        // the first suffix goes to networkphotourl and the second to localphotourl.
        String imageurl = result.getData().getImageurl();
        JsonObject object = new JsonObject();
        object.addProperty("imgcode","200");
        object.addProperty("networkphotourl",imageurl+"?imageView2/0/w/1280/h/2048");
        object.addProperty("localphotourl",imageurl+"?imageView2/0/w/100/h/100");
        if (mFunction != null) {
            mFunction.onCallBack(object.toString());
        }
    }
    private void onUploadError(String msg) {
        ToastUtil.showToast(msg);
        JsonObject object = new JsonObject();
        // Every failure answers the page with imgcode "100" after the toast. Any exception from
        // the callback, such as one from a null mFunction, is printed and not rethrown.
        object.addProperty("imgcode","100");
        try {
            mFunction.onCallBack(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * All six POSAContract.View methods have empty bodies, so presenter callbacks, including
     * payment results, change nothing on this screen.
     */
    @Override
    public void startNetWork() {

    }

    @Override
    public void alipayError(String error) {

    }

    @Override
    public void alipaySuccess(String result) {

    }

    @Override
    public void balancePaySuccess(BalancePayResult result) {

    }

    @Override
    public void balancePayError(String error) {

    }

    @Override
    public void setPresenter(JSBridgeContract.Presenter presenter) {

    }
}
