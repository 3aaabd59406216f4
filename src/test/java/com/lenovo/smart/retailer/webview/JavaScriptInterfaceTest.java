/*
 * Exercises the object registered on CommonWebActivity's WebView under the name "retailer",
 * calling its methods the way page script would. setUp opens a page with has_title set, then takes
 * the bridge object from the WebView shadow. page() runs each call on a separate thread named
 * "JavaBridge", waits up to ten seconds, rethrows anything the call threw, and idles the main
 * looper so UI work posted by the bridge has run before the asserts. Results are checked on
 * screen, in preferences, in the WebView shadow's counters and in each share platform's last
 * share.
 */
package com.lenovo.smart.retailer.webview;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import standin.StandInServer;

/** The "retailer" bridge as a page calls it, in CommonWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CommonWebActivity activity;
    private WebView web;
    private JavaScriptInterface js;

    @Before
    public void setUp() {
        StandInServer.startIfNeeded().reset();
        LoginTestSupport.login();
        Bundle p = new Bundle();
        p.putString("url", "https://portal.example/retail/retailhome/rank/tab.html");
        p.putBoolean("has_title", true);
        activity = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent(app, CommonWebActivity.class).putExtra("param", p)).setup().get();
        web = activity.findViewById(R.id.wb_common_function);
        // The bridge is the object the activity itself registered, so the calls below reach the
        // live activity.
        js = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("retailer");
    }

    /** Calls the bridge on a thread of its own, as the WebView's bridge thread does. */
    private void page(Runnable call) {
        // A one-element array lets the lambda hand its throwable back to the test thread.
        Throwable[] error = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                error[0] = e;
            }
        }, "JavaBridge");
        t.start();
        try {
            // Waits at most ten seconds for the call to return.
            t.join(10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (error[0] != null) {
            // The throwable is wrapped and rethrown on the test thread, so JUnit reports it as
            // this test's failure.
            throw new AssertionError(error[0]);
        }
        // Idling runs whatever the bridge posted to the main thread, such as toasts and title
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        // The title is set by work posted to the main thread, so the looper is idled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString();
    }

    @Test
    public void paramsToastTitleReloadOrientationBack() {
        // getParams answers from the logged-in user: id, token, phone as username, and the user
        // JSON. A key it does not know gives an empty string, as the "other" case shows.
        assertEquals("10001", js.getParams("userId"));
        assertEquals(PreferencesUtils.getStringValue("mytoken", app), js.getParams("mytoken"));
        assertEquals("13800138000", js.getParams("username"));
        assertTrue(js.getParams("userInfo").contains("\"shopCode\":\"S0001\""));
        assertEquals("", js.getParams("other"));
        page(() -> js.toast("已保存"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        page(() -> js.showTitle("排行榜"));
        assertEquals("排行榜", title());
        page(() -> js.reloadUrl("https://portal.example/retail/retailhome/yidian/index.html", "易点"));
        assertEquals("易点", title());
        assertEquals("https://portal.example/retail/retailhome/yidian/index.html", shadowOf(web).getLastLoadedUrl());
        // Orientation code 1 switches the activity to landscape and hides the title bar.
        page(() -> js.setScreenOrientation(1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_titlebar_header).getVisibility());
        page(() -> js.back());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshAuthKey_newTokenFromServer_reloads() {
        String token = PreferencesUtils.getStringValue("mytoken", app);
        // refreshAuthKey stores a new token from the server, getParams returns that new token, and
        // the WebView is reloaded exactly once.
        page(() -> js.refreshAuthKey());
        assertNotEquals(token, PreferencesUtils.getStringValue("mytoken", app));
        assertEquals(js.getParams("mytoken"), PreferencesUtils.getStringValue("mytoken", app));
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void loginInvalid_opensLogin() {
        // loginInvalid empties the stored token, starts LoginActivity and finishes the page.
        page(() -> js.loginInvalid());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PreferencesUtils.getStringValue("mytoken", app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void share_sheetSharesPageThroughEachTarget_noTitleShowsDataError() {
        String url = "https://portal.example/retail/retailhome/html/detail.html";
        // A share with title, content, url and imageUrl opens a sheet dialog. Each target it
        // offers shares the page as a web page.
        page(() -> js.share("{\"title\":\"新品\",\"content\":\"到店\",\"url\":\"" + url + "\",\"imageUrl\":\"https://portal.example/retail/images/p.png\"}"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.ll_share_to_wechat).performClick();
        Platform.ShareParams shared = ShareSDK.getPlatform(app, Wechat.NAME).getLastShare();
        assertEquals("新品", shared.title);
        assertEquals(url, shared.url);
        assertEquals(Platform.SHARE_WEBPAGE, shared.shareType);
        sheet.findViewById(R.id.ll_share_to_moment).performClick();
        assertEquals(url, ShareSDK.getPlatform(app, WechatMoments.NAME).getLastShare().url);
        // This click closes the sheet without sharing.
        sheet.findViewById(R.id.single_layout).performClick();
        assertFalse(sheet.isShowing());

        // Without a title the sheet still opens, but picking a target gives the data error toast
        // instead of sharing.
        page(() -> js.share("{\"content\":\"到店\"}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_to_wechat).performClick();
        assertEquals(app.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageDownload_savesToGallery_failsWithToast_ignoresOthers() {
        // External storage is marked as mounted so the download has a place to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/LenovoRetail/ImageBanner/medal.png");
        page(() -> js.getImageDownload("https://portal.example/retail/images/medal.png"));
        String ok = app.getString(R.string.download_success);
        // The download finishes asynchronously, so the test waits for the success toast before
        // checking the file.
        waitFor(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);

        // A URL the server has nothing for gives the failure toast.
        page(() -> js.getImageDownload("https://portal.example/nothing/here.jpg"));
        String failed = app.getString(R.string.download_failed);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        // Toasts are cleared so the null check below sees only what this call produced: an .html
        // URL is not downloaded and shows no toast at all.
        ShadowToast.reset();
        page(() -> js.getImageDownload("https://portal.example/retail/retailhome/yidian/index.html"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
