/*
 * Opens CommonWebActivity with a "param" bundle and checks which URL its WebView loads, how its
 * title bar is set up and how back and close behave. open() builds the activity through resume and
 * returns the WebView, whose shadow records loaded URLs, back calls and the chrome client. fetch()
 * requests a loaded URL over plain HTTP from the local server to prove the page exists and to read
 * its title. Title callbacks are fed in by hand through onReceivedTitle, and the main looper is
 * idled afterwards so the title bar update they post has run before the asserts.
 */
package com.lenovo.smart.retailer.page.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CommonWebActivity activity;

    @Before
    public void setUp() {
        // Each test starts from the server's reset data and a logged-in user, since the detail URL
        // carries that user's token.
        StandInServer.startIfNeeded().reset();
        LoginTestSupport.login();
    }

    /**
     * The activity is kept in a field so text() and the tests can look up its views.
     */
    private WebView open(Bundle param) {
        activity = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent(app, CommonWebActivity.class).putExtra("param", param)).setup().get();
        return activity.findViewById(R.id.wb_common_function);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asserts a 200 status, then reads the whole body in 4 KB chunks and decodes it as UTF-8. The
     * loop ends when read() returns -1 at the end of the stream.
     */
    public static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    @Test
    public void urlTitleBackMark_loadsAndShows_backMarkCloses() throws Exception {
        Bundle p = new Bundle();
        p.putString("url", "portal.example/retail/retailhome/rank/tab.html");
        p.putString("title", "排行榜");
        p.putString("back_mark", "首页");
        WebView web = open(p);
        assertEquals("http://portal.example/retail/retailhome/rank/tab.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("<title>排行榜</title>"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_titlebar_header).getVisibility());
        assertEquals("排行榜", text(R.id.tv_main_title));
        // back_mark becomes the text of the close link, and clicking that link finishes the
        // activity.
        assertEquals("首页", text(R.id.tv_main_left_txt_close));
        activity.findViewById(R.id.tv_main_left_txt_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void productPnId_hasTitle_pageTitleShows() throws Exception {
        Bundle p = new Bundle();
        p.putString("productPnId", "P100");
        p.putBoolean("has_title", true);
        WebView web = open(p);
        // Without a url, a productPnId builds the detail page address: the web server URL, which
        // already has a query string carrying the token, followed by "&productPnId=P100".
        String url = Constants.getWebServer(app, "retail/retailhome/html/detail.html") + "&productPnId=P100";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(url.contains("token=" + com.lenovo.smart.retailer.utils.PreferencesUtils.getStringValue("mytoken", app)));
        String page = fetch(url);
        // With has_title set, the header stays hidden until the page reports a title.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_titlebar_header).getVisibility());
        // indexOf("<title>") + 7 skips the seven characters of the tag. For "<title>产品详情</title>"
        // this leaves just the title text.
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        // The title bar update is posted to the main thread, so the looper is idled before
        // checking it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_titlebar_header).getVisibility());
        assertEquals("产品详情", text(R.id.tv_main_title));
    }

    @Test
    public void back_goesBackInPage_thenMedalHome_thenCloses() {
        Bundle p = new Bundle();
        p.putString("url", Constants.getWebServer(app, "retail/retailhome/personal/html/mycenter/sb.html"));
        p.putString("title", "勋章");
        p.putBoolean("medalHome", true);
        WebView web = open(p);
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "详情");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_main_left).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        activity.findViewById(R.id.ll_main_left).performClick();
        assertEquals(Constants.getWebServer(app, "retail/retailhome/medal/index.html"), shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ll_main_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
