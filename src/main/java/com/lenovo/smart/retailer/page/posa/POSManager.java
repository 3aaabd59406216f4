/*
 * Asks the server whether the logged-in shop has signed and turns the reply into a SignType. The
 * shop code is sent as LoginID in a JSON body with a PUT request. Two reply shapes are read: one
 * with "status" and "message", and one with "Code", "Message" and a "Data" object holding
 * "SignType". The callback gets success only when the code is 200, and error in every other case.
 */
package com.lenovo.smart.retailer.page.posa;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.productupload.posa.bean.SignType;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.posa.listener.SignTypeCallBack;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class POSManager {
    /**
     * Created the first time getInstance is called and reused after that.
     */
    private static POSManager manager;

    public static POSManager getInstance() {

        if (manager == null) {
            manager = new POSManager();
        }
        return manager;
    }

    public void checkSignType(final Context context, final SignTypeCallBack callBack) {
        final LoginBean loginBean = LoginUtils.getLoginBean(context);
        RequestParams params = new RequestParams();
        JSONObject body = new JSONObject();
        try {
            body.put("LoginID", loginBean.getShopCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is passed under the parameter key "raw".
        params.put("raw", body.toString());
        OkHttpRequest.getInstance().execute(context, "https://reportsys.example/", Api.CHECK_SIGN_TYPE, params, RequestMethod.PUT, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                if (response != null) {
                    // A null response or an empty body goes to error as a data error.
                    if (TextUtils.isEmpty(response.getJson())) {
                        callBack.error(context.getString(R.string.data_error));
                        return;
                    }
                    SignType type = new SignType();
                    try {

                        JSONObject reply = new JSONObject(response.getJson());
                        if (reply.has("status")) {

                            // In the lowercase form, sign is always 1, and success depends only on
                            // status being 200.
                            type.setCode(reply.getInt("status"));
                            type.setSign(1);
                            type.setMessage(reply.getString("message"));
                        }else {
                            int code = reply.getInt("Code");
                            type.setCode(code);
                            if (code == 200) {
                                JSONObject data = reply.getJSONObject("Data");
                                String signType = data.getString("SignType");
                                // Sign is 0 only when the code is 200 and SignType equals this
                                // literal exactly. Any other value, or any other code, gives 1.
                                if (signType.equals("签约")) {
                                    type.setSign(0);
                                } else {
                                    type.setSign(1);
                                }
                            } else {
                                type.setSign(1);
                            }
                            type.setMessage(reply.getString("Message"));
                        }
                    } catch (JSONException e) {
                        // On a parse failure the exception text becomes the message passed on.
                        type.setMessage(e.getMessage());
                        type.setSign(1);
                    }
                    if (type != null) {
                        if (type.getCode() == 200) {
                            // On success the shop code that was sent is attached, so the caller
                            // knows which LoginID the answer is for.
                            type.setLoginId(loginBean.getShopCode());
                            callBack.success(type);
                        } else {
                            callBack.error(type.getMessage());
                        }
                    }
                } else {
                    callBack.error(context.getString(R.string.data_error));
                }
            }

            @Override
            public void onError(Call call, Exception exception) {
                // Network failures pass the exception's own message to the caller.
                callBack.error(exception.getMessage());
            }
        });
    }
}
