/*
 * Builds each request URL from a base URL plus an Api path, attaches the stored token, auth key
 * and app key as headers, and hands the call to OkHttpService. Replies are parsed into a
 * ResultBean on the network thread and, like failures, delivered to a ResponseCallBack on the main
 * thread through one shared Handler. One instance is kept per application Context and carries the
 * token-refresh interceptor.
 */
package com.lenovo.smart.retailer.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lenovo.okhttp.OkHttpService;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.interceptor.TokenInterceptor;
import com.lenovo.smart.retailer.page.RetailApplication;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网络请求：地址为 baseUrl + api.getOpt()，带上登录令牌，结果在主线程回调
 */
public class OkHttpRequest {
    private static OkHttpRequest instance;
    /**
     * Main-looper handler through which every ResponseCallBack method is posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpService service = new OkHttpService();
    /**
     * The Context this instance was built with; getInstance compares it with
     * RetailApplication.AppContext.
     */
    private final Context appContext;

    private OkHttpRequest(Context appContext) {
        this.appContext = appContext;
        // 401 时刷新令牌并重试
        service.addInterceptor(new TokenInterceptor(appContext));
    }

    public static synchronized OkHttpRequest getInstance() {
        // Rebuilds the instance, with a fresh OkHttpService and interceptor, whenever the
        // application Context differs from the captured one, e.g. one made while AppContext was
        // still null is replaced after onCreate sets it.
        if (instance == null || instance.appContext != RetailApplication.AppContext) {
            instance = new OkHttpRequest(RetailApplication.AppContext);
        }
        return instance;
    }

    /**
     * These overloads fill in the server from Constants and the Api's default method, then all end
     * in the tag-taking execute.
     */
    public void execute(Context context, Api api, RequestParams params, ResponseCallBack callBack) {
        execute(context, Constants.getServer(), api, params, api.getMethod(), callBack);
    }

    public void execute(Context context, Api api, RequestMethod method, RequestParams params, ResponseCallBack callBack) {
        execute(context, Constants.getServer(), api, params, method, callBack);
    }

    public void execute(Context context, String baseUrl, Api api, RequestParams params, ResponseCallBack callBack) {
        execute(context, baseUrl, api, params, api.getMethod(), callBack);
    }

    /**
     * This overload and the next differ only in parameter order; both pass a null tag.
     */
    public void execute(Context context, String baseUrl, Api api, RequestParams params, RequestMethod method,
                        ResponseCallBack callBack) {
        execute(context, baseUrl, api, method, params, null, callBack);
    }

    public void execute(Context context, String baseUrl, Api api, RequestMethod method, RequestParams params,
                        ResponseCallBack callBack) {
        execute(context, baseUrl, api, method, params, null, callBack);
    }

    public void execute(Context context, String baseUrl, Api api, RequestMethod method, RequestParams params,
                        String tag, ResponseCallBack callBack) {
        // Plain concatenation, e.g. getServer() + "coupon/list"; the tag is handed to
        // OkHttpService as is.
        service.request(baseUrl + api.getOpt(), method, params, headers(context), tag, callback(callBack));
    }

    /** url 为完整地址（已含接口路径） */
    public void get(Context context, String url, Api api, RequestParams params, ResponseCallBack callBack) {
        // Uses url exactly as given, always with GET.
        service.request(url, RequestMethod.GET, params, headers(context), null, callback(callBack));
    }

    public void postFile(Context context, String baseUrl, Api api, String fileKey, List<String> filePaths,
                         String tag, RequestParams params, ResponseCallBack callBack) {
        // Same URL rule as execute; the file key and paths go straight to OkHttpService.postFile.
        service.postFile(baseUrl + api.getOpt(), fileKey, filePaths, params, headers(context), callback(callBack));
    }

    /** fileName 为空时取地址最后一段；回调不在主线程 */
    public void download(Context context, String url, String fileName, String storeDir,
                         OkHttpService.OnDownloadListener listener) {
        service.download(url, fileName, storeDir, listener);
    }

    /**
     * Rebuilt per request from preferences, so a token saved by a refresh goes out with the next
     * call.
     */
    private Map<String, String> headers(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("token", PreferencesUtils.getStringValue("mytoken", context));
        map.put("MSP-AuthKey", PreferencesUtils.getStringValue("authKey", context));
        map.put("MSP-AppKey", PreferencesUtils.getStringValue("appKey", context));
        return map;
    }

    private Callback callback(final ResponseCallBack callBack) {
        return new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResultBean bean;
                try {
                    // A missing body is parsed as the empty string; the finally closes the
                    // response even if reading the body throws.
                    bean = parse(response.body() == null ? "" : response.body().string());
                } finally {
                    response.close();
                }
                // Only the finished bean crosses to the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(bean);
                    }
                });
            }
        };
    }

    /**
     * Never returns null: json always holds the raw body, while code, msg and data stay null if
     * the root is not a JSON object or parsing throws. Example:
     * {"code":200,"msg":"ok","data":{"n":1}} gives code "200", msg "ok", data {"n":1} as text;
     * with data absent, data becomes the string "null".
     */
    static ResultBean parse(String body) {
        ResultBean bean = new ResultBean();
        bean.setJson(body);
        try {
            JsonElement root = new JsonParser().parse(body);
            if (root != null && root.isJsonObject()) {
                JsonObject obj = root.getAsJsonObject();
                bean.setCode(text(obj.get("code")));
                bean.setMsg(text(obj.get("msg")));
                JsonElement data = obj.get("data");
                bean.setData(data == null || data.isJsonNull() ? "null" : text(data));
            }
        } catch (Exception ignored) {
        }
        return bean;
    }

    /**
     * Primitives give their value text (number 200 gives "200"), objects and arrays their JSON
     * text, and a missing or JSON null member gives null.
     */
    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
