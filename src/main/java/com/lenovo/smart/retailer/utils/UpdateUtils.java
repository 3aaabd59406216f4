/*
 * Asks the server whether a newer app version exists by posting a fixed app name and the current
 * version name, then parses the JSON reply into an UpdateBean with Gson. The listener gets
 * onNewVersion only when the reply parses, its code is 200 and its data says an update is needed.
 * Parse failures, other codes and network errors go to onError, while a null response or empty
 * JSON body reaches neither callback.
 */
package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.bean.UpdateBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;

import okhttp3.Call;

public class UpdateUtils {

    public interface OnVersionListener {
        void onNewVersion(UpdateBean updateBean);

        void onError();
    }

    public static void checkVersion(Context context, final OnVersionListener onVersionListener) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("appName", "retail_home_AZ");
        requestParams.put("version", Constants.version_name);

        // The request goes out as a POST through the shared OkHttpRequest instance, and each
        // callback override calls its super method first.
        OkHttpRequest.getInstance().execute(context, "http://shop-api.example/", Api.CHECK_VERSION, requestParams, RequestMethod.POST,
                new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        super.onResponse(response);
                        UpdateBean updateBean = null;
                        if (response != null && !TextUtils.isEmpty(response.getJson())) {
                            Gson gson = new Gson();
                            try {
                                // A malformed body is logged and leaves updateBean null, which
                                // then routes to onError.
                                updateBean = gson.fromJson(response.getJson(), UpdateBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (updateBean != null && updateBean.getCode() == 200 && updateBean.getData().isNeedUpdate()) {
                                onVersionListener.onNewVersion(updateBean);
                            } else {
                                onVersionListener.onError();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        onVersionListener.onError();
                    }
                });

    }

}
