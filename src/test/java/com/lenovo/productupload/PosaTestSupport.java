package com.lenovo.productupload;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.productupload.activity.MainActivity;
import com.lenovo.productupload.bean.LoginData;
import com.lenovo.productupload.posa.POSAActivity;
import com.lenovo.smart.retailer.LoginTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** The POSA entry as WorkFragment.goPOSA makes it, and page-side calls through the bridge. */
public final class PosaTestSupport {
    private static int ids;

    private PosaTestSupport() {
    }

    /** Logs the seed user in and builds the intent goPOSA starts. */
    public static Intent goPosaIntent() {
        LoginTestSupport.login();
        Context ctx = RuntimeEnvironment.getApplication();
        LoginBean b = LoginUtils.getLoginBean(ctx);
        LoginData d = new LoginData();
        d.setPhone(b.getPhone());
        d.setName(b.getUserName());
        d.setSaleplacename(b.getShopName());
        d.setSaleplaceno(b.getShopCode());
        d.setToken(b.getToken());
        d.setMSP_AppKey(b.getAppKey());
        d.setMSP_AuthKey(b.getAuthKey());
        return new Intent(ctx, MainActivity.class).putExtra("LoginData", d).putExtra("openPageFlag", 3);
    }

    /** Runs the sign-type check and opens the POSA page it leads to. */
    public static POSAActivity openPosa() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, goPosaIntent()).setup().get();
        LoginTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(POSAActivity.class, next).setup().get();
    }

    /** Sends one call from the page as its bridge script would; returns its callback id. */
    public static String call(WebView webView, String handler, String data) throws Exception {
        String id = "cb_" + (++ids);
        JsonObject m = new JsonObject();
        m.addProperty("handlerName", handler);
        m.addProperty("data", data);
        m.addProperty("callbackId", id);
        String url = "yy://return/_fetchQueue/" + URLEncoder.encode("[" + m + "]", "UTF-8");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        return id;
    }

    /** The reply the app sent to the page for this callback id, or null when none yet. */
    public static String reply(WebView webView, String id) {
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        String json = url.substring(prefix.length(), url.length() - 3).replace("\\'", "'").replace("\\\\", "\\");
        JsonObject m = JsonParser.parseString(json).getAsJsonObject();
        return id.equals(m.get("responseId").getAsString()) ? m.get("responseData").getAsString() : null;
    }

    /** Waits (idling the main looper) for the reply to this callback id. */
    public static JsonObject awaitReply(WebView webView, String id) {
        LoginTestSupport.waitFor(() -> reply(webView, id) != null);
        String r = reply(webView, id);
        assertNotNull(r);
        return JsonParser.parseString(r).getAsJsonObject();
    }

}
