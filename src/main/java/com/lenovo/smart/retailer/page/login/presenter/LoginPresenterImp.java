/*
 * Calls the app server directly with OkHttp for login and token refresh, bypassing OkHttpRequest
 * and its headers. Each asynchronous call parses the body into a JsonObject on the network thread,
 * stores what it needs in preferences or through LoginUtils, then posts the outcome to the main
 * thread for the LoginView or TokenView. refreshSysToken is the blocking variant and leaves
 * parsing to its caller; both refresh paths share refreshRequest.
 */
package com.lenovo.smart.retailer.page.login.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.login.view.LoginView;
import com.lenovo.smart.retailer.page.login.view.TokenView;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Login (mobile number or AD account) and token refresh against the app server. */
public class LoginPresenterImp implements LoginPresenter {

    /**
     * One client shared by all instances, so its connection pool and dispatcher are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoginView view;

    /**
     * Leaves view null, so only the two refresh methods can be used; login and fail call the view.
     */
    public LoginPresenterImp() {
    }

    public LoginPresenterImp(LoginView view) {
        this.view = view;
    }

    @Override
    public void login() {
        // View values are captured before enqueue, so the network thread never calls the view
        // directly.
        final Context context = view.getCustomContext();
        final String userName = view.getUserName();
        FormBody body = new FormBody.Builder()
                .add("userName", userName)
                .add("password", view.getPassword())
                .add("platform", view.getPlatform())
                .add("type", String.valueOf(view.getPosition()))
                .build();
        Request request = new Request.Builder().url(Constants.getServer() + "login").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(context, context.getString(R.string.net_connect_fail));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject reply = parse(response);
                JsonElement data = reply == null ? null : reply.get("data");
                // Success needs a JSON object reply, code "200" (a numeric 200 also reads as
                // "200") and an object under data; that object's JSON text is stored through
                // LoginUtils before the view is told.
                if (reply != null && "200".equals(string(reply, "code")) && data != null && data.isJsonObject()) {
                    LoginUtils.saveLoginBean(context, data.toString());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.loginSuccess(userName);
                        }
                    });
                } else {
                    // The server's msg is shown when present; a missing or empty msg, or a reply
                    // that would not parse, falls back to the network-failure text.
                    String msg = reply == null ? null : string(reply, "msg");
                    fail(context, TextUtils.isEmpty(msg) ? context.getString(R.string.net_connect_fail) : msg);
                }
            }
        });
    }

    /**
     * Toast and loginFail run together on the main thread, so every failure path ends the same
     * way.
     */
    private void fail(final Context context, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstance().showShort(context, msg);
                view.loginFail();
            }
        });
    }

    @Override
    public void refreshToken(final Context context, final TokenView tokenView) {
        client.newCall(refreshRequest(context)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject reply = parse(response);
                JsonElement data = reply == null ? null : reply.get("data");
                // Success depends only on data holding a token key; code is not checked.
                boolean ok = data != null && data.isJsonObject() && data.getAsJsonObject().has("token");
                if (ok) {
                    // These are the keys headers and getWebToken read, so later requests carry the
                    // new values.
                    PreferencesUtils.saveKeyValue("mytoken", string(data.getAsJsonObject(), "token"), context);
                    PreferencesUtils.saveKeyValue("authKey", string(data.getAsJsonObject(), "auth_key"), context);
                }
                post(ok);
            }

            // Single exit for both callbacks: the TokenView hears exactly one of refreshSuccess or
            // refreshFail, on the main thread.
            private void post(final boolean ok) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            tokenView.refreshSuccess();
                        } else {
                            tokenView.refreshFail();
                        }
                    }
                });
            }
        });
    }

    @Override
    public String refreshSysToken(Context context) {
        try {
            // Synchronous execute blocks the caller, so this must run off the main thread; it
            // stores nothing and returns the raw reply text, or "" when the call throws.
            Response response = client.newCall(refreshRequest(context)).execute();
            String body = response.body() == null ? "" : response.body().string();
            response.close();
            return body;
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Built fresh from the stored token and auth key; a null one is sent as an empty string, so
     * the form always has both fields.
     */
    private Request refreshRequest(Context context) {
        String token = PreferencesUtils.getStringValue("mytoken", context);
        String authKey = PreferencesUtils.getStringValue("authKey", context);
        FormBody body = new FormBody.Builder()
                .add("token", token == null ? "" : token)
                .add("authKey", authKey == null ? "" : authKey)
                .build();
        return new Request.Builder().url(Constants.getServer() + "refreshToken").post(body).build();
    }

    /**
     * The body is read and closed first; a JSON object is returned, while any other shape or any
     * exception gives null.
     */
    private static JsonObject parse(Response response) {
        try {
            String body = response.body() == null ? "" : response.body().string();
            response.close();
            JsonElement e = new JsonParser().parse(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives null for a missing key or JSON null; primitives give their text, so numeric 200
     * becomes "200".
     */
    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
