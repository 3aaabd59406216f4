/*
 * Fetches data for the work page over HTTP and hands it to the HomeWork view: banners by ad code,
 * and a single sign-on link for the point shop. Requests go through the shared OkHttpRequest with
 * a ResponseCallBack, and results reach the view only through bannerResult and jumpPointShop. The
 * HomeWork passed at construction also supplies the Context used for preferences and requests.
 */
package com.lenovo.smart.retailer.page.main.work.presenter;

import android.text.TextUtils;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.RetailApplication;
import com.lenovo.smart.retailer.page.main.work.bean.BannerInfo;
import com.lenovo.smart.retailer.page.main.work.view.HomeWork;
import com.lenovo.smart.retailer.utils.DES;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作页面数据操作类
 */

public class WorkPresenterImp implements WorkPresenter {

    /**
     * This view receives the results and provides the Context.
     */
    private HomeWork homeWork;

    public WorkPresenterImp(HomeWork homeWork) {
        this.homeWork = homeWork;
    }

    @Override
    public void loadBanner(final String adCode) {
        // The request carries the ad code, a fixed appFlag of "1" and the userId stored in
        // preferences.
        RequestParams params = new RequestParams();
        params.put("adCode", adCode);
        params.put("appFlag", "1");
        params.put("userId", PreferencesUtils.getStringValue("userId", homeWork.getContext()));
        OkHttpRequest.getInstance().execute(homeWork.getContext(), "https://api.retail-cloud.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.GET_BANNER, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                // Only a code of exactly "200" counts as success. A null response, any other code
                // or an empty banner list ends without calling the view.
                if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                    List<BannerInfo> bannerInfos = GsonUtils.getBeanList(response.getData(), BannerInfo.class);
                    if (bannerInfos != null && bannerInfos.size() > 0) {

                        // 帮助页的banner只缓存，不回调
                        if (adCode.equals("retail_help_ad") || adCode.equals("retail_help")) {

                            // The raw data JSON string, not the parsed list, is saved under
                            // "helpInfo". The application context is used if the view has no
                            // Context by the time the reply arrives.
                            PreferencesUtils.saveKeyValue("helpInfo", response.getData(), homeWork.getContext() != null ? homeWork.getContext() : RetailApplication.AppContext);

                        } else {
                            // The ad code is passed along with the list so the view can tell which
                            // banner slot it fills.
                            homeWork.bannerResult(adCode, bannerInfos);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception exception) {

            }
        });
    }

    @Override
    public void pointSSO() {
        // With a view present, every path except a request error ends in one jumpPointShop call,
        // with an empty string when no link is obtained.
        if (homeWork != null) {
            if (homeWork.getContext() == null) {
                homeWork.jumpPointShop("");
            } else {
                LoginBean loginBean = LoginUtils.getLoginBean(homeWork.getContext());
                if (loginBean == null) {
                    homeWork.jumpPointShop("");
                } else {
                    String url = "https://pointshop.example/openApi/sso/login.php";
                    RequestParams params = new RequestParams();
                    params.put("nickName", loginBean.getUserName());
                    // The secret key joins the login id, the shop code and the current time
                    // formatted as yyyyMMddHHmmss with underscores, then DES-encrypts the result
                    // with the point shop key. For example, id u1 and shop S9 give "u1_S9_"
                    // followed by the 14-digit time.
                    params.put("secretKey", DES.encryptDES(loginBean.getLoginId() + "_" + loginBean.getShopCode() + "_" + TimeUtils.getFormatTime(System.currentTimeMillis(), "yyyyMMddHHmmss"), DES.POINT_SHOP_DES_KEY));
                    params.put("retUrl", "");
                    params.put("failUrl", "");

                    OkHttpRequest.getInstance().execute(homeWork.getContext(), url, Api.EMPTY, RequestMethod.GET, params, new ResponseCallBack() {
                        @Override
                        public void onResponse(ResultBean response) {
                            // Success needs a code of "0" and a non-empty result in the raw JSON
                            // text. The result is then parsed as JSON to read successUrl.
                            if (response != null && !TextUtils.isEmpty(response.getJson())) {
                                try {
                                    JSONObject obj = new JSONObject(response.getJson());
                                    String code = obj.optString("code");
                                    String result = obj.optString("result");
                                    if (TextUtils.isEmpty(code) || !"0".equals(code) || TextUtils.isEmpty(result)) {
                                        homeWork.jumpPointShop("");
                                    } else {
                                        // If result is not valid JSON, the catch below sends an
                                        // empty link. A missing successUrl gives an empty string
                                        // from optString.
                                        String successUrl = new JSONObject(result).optString("successUrl");
                                        homeWork.jumpPointShop(successUrl);
                                    }
                                } catch (JSONException e) {
                                    homeWork.jumpPointShop("");
                                }

                            } else {
                                homeWork.jumpPointShop("");
                            }

                        }

                        @Override
                        public void onError(Call call, Exception exception) {
                            // A failed request only prints the stack trace, and the view gets no
                            // jumpPointShop call.
                            exception.printStackTrace();
                        }
                    });
                }
            }

        }
    }
}
