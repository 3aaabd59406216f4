/*
 * Turns the products selected in the view into downloaded price-tag images: generate posts the
 * selected list as JSON to PRICE_TAG_PREVIEW and reads back a list of image URLs, and
 * downloadOriginPics saves each image into a retailer folder on external storage. The view gets
 * the bean list, with a local path on each entry, only after every download has succeeded, counted
 * through a shared atomic counter. Download callbacks post to the UI thread by casting the stored
 * context, so the view's context must be an Activity.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lenovo.okhttp.OkHttpService;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;
import com.lenovo.smart.retailer.page.epricetag.view.IPriceTagPreviewView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

public class PriceTagPreviewPresenterImpl implements IPriceTagPreviewPresenter {

    private IPriceTagPreviewView priceTagPreviewView;
    /**
     * Taken once at construction and used by the download callbacks for toasts, gallery scans and
     * the UI thread.
     */
    private Context mContext;

    public PriceTagPreviewPresenterImpl(IPriceTagPreviewView priceTagPreviewView){
        this.priceTagPreviewView = priceTagPreviewView;
        this.mContext = priceTagPreviewView.getCustomContext();
    }

    @Override
    public void generate() {
        if (!NetUtils.isConnected(priceTagPreviewView.getCustomContext())) {
            priceTagPreviewView.error(0);
            return;
        }

        //请求服务器获取网络数据
        RequestParams params = new RequestParams();
        // The whole selected list travels as one JSON string in the requestBody parameter.
        String body = GsonUtils.toJson(priceTagPreviewView.getSelectedProductList());
        params.put("requestBody", body);

        OkHttpRequest.getInstance().execute(priceTagPreviewView.getCustomContext(), "https://api.retail.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.PRICE_TAG_PREVIEW, params, new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception e) {
                priceTagPreviewView.error(2);
                ToastUtils.getInstance().showShort(priceTagPreviewView.getCustomContext(), R.string.data_error);
            }

            @Override
            public void onResponse(ResultBean response) {
                if (response == null || TextUtils.isEmpty(response.getCode()) || !response.getCode().equals("200")) {
                    //数据加载失败
                    priceTagPreviewView.error(2);
                    ToastUtils.getInstance().showShort(priceTagPreviewView.getCustomContext(), R.string.data_error);
                    return;
                }
                List<String> picUrls = GsonUtils.getBeanList(response.getData(), String.class);
                if (picUrls != null && picUrls.size() > 0) {
                    List<PriceTagPreviewPicBean> list = new ArrayList<>();
                    // One bean per URL in server order, so index i later pairs each download with
                    // its entry.
                    for(int i=0 ; i<picUrls.size() ; i++){
                        PriceTagPreviewPicBean bean = new PriceTagPreviewPicBean();
                        bean.setUrl(picUrls.get(i));
                        list.add(bean);
                    }
                    //原图下载更新view
                    downloadOriginPics(list);
                } else {
                    priceTagPreviewView.error(1);
                }
            }
        });
    }

    /**
     * 获取图片名字
     * @param url
     * @return
     */
    private String getNameFromUrl(String url) {
        // Takes the text after the last slash: ".../tags/a.png" gives "a.png"; a string with no
        // slash comes back whole because lastIndexOf returns -1 and -1 + 1 is 0.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 下载贴图
     */
    private void downloadOriginPics(final List<PriceTagPreviewPicBean> list) {
        final String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "retailer";//的下载路径为sdcard下的retailer文件夹
        File appDir = new File(storePath);
        // mkdir creates only the last level of the path.
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // An atomic counter, so callbacks on the HTTP client's threads can increment it together.
        final AtomicInteger saveNum = new AtomicInteger();
        for(int i=0 ; i<list.size() ; i++){
            final int finalI = i;
            final String url = list.get(i).getUrl();
            // An empty URL reports an error and stops starting downloads; those already started
            // still run, but the success count can no longer reach list.size(), so generated is
            // not called.
            if(TextUtils.isEmpty(url)) {
                priceTagPreviewView.error(2);
                ToastUtils.getInstance().showShort(mContext, R.string.data_error);
                break;
            }
            OkHttpRequest.getInstance().download(mContext, url, null, storePath, new OkHttpService.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    // Rebuilds the path from storePath and the URL's last segment, records it on
                    // the entry at the same index, then asks the gallery to scan that file.
                    String filename = getNameFromUrl(url);
                    String localFileName = storePath + "/" + filename;
                    list.get(finalI).setLocalPath(localFileName);
                    File file = new File(storePath, filename);
                    ImgUtils.notifyGalleryScan(mContext, file);
                    // incrementAndGet lets exactly one callback see the final count: with three
                    // URLs the third success to finish gets 3 and posts generated to the UI
                    // thread; a single failed download keeps the count short.
                    if(saveNum.incrementAndGet() == list.size()){
                        ((Activity)mContext).runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                priceTagPreviewView.generated(list);
                            }
                        });
                    }
                }

                @Override
                public void onDownloading(int progress) {

                }

                // Each failure posts its own error 2 and toast, so two failed downloads show them
                // twice.
                @Override
                public void onDownloadFailed() {
                    ((Activity)mContext).runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            priceTagPreviewView.error(2);
                            ToastUtils.getInstance().showShort(mContext, R.string.data_error);
                        }
                    });
                }
            });


        }
    }
}
