/*
 * Tests the achievement tab under Robolectric. It logs in through MainTestSupport, opens the host
 * activity and clicks the third child of the tab container. It then checks the URL loaded into the
 * report WebView and that a "retailer" JavaScript interface is attached. The search icon in the
 * title bar must run javascript:search() in that WebView, and a downward drag on the refresh
 * layout must load the report URL again. The filter click comes before the pull, so the last
 * assertion can only pass if the pull reloads the page.
 */
package com.lenovo.smart.retailer.page.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.page.main.MainTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Achievement tab: report page with the bridge, pull to refresh, filter runs the page's search. */
@RunWith(RobolectricTestRunner.class)
public class AchievementFragmentTest {

    @Test
    public void reportPage_pullReloads_filterSearches() {
        MainTestSupport.loggedIn();
        HostActivity a = MainTestSupport.host().get();
        ((ViewGroup) a.findViewById(R.id.tab_contain)).getChildAt(2).performClick();
        // Idling the main looper runs the work the tab click posted, so the fragment and its view
        // exist before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        View page = MainTestSupport.fragment(a, AchievementFragment.class).getView();
        WebView web = page.findViewById(R.id.wv_main_achievement);
        // The expected URL comes from the same Constants helper the app uses, so the assertion
        // holds whatever server is configured.
        String url = Constants.getWebServer(a, "retail/retailhome/html/report.html");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("retailer"));
        // Fires the WebView client's page-load callbacks as a real load would, before the title
        // bar icon is checked.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();

        View filter = a.findViewById(R.id.iv_right_search);
        assertEquals(View.VISIBLE, filter.getVisibility());
        filter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After this the last loaded URL is the script call, so the report URL seen at the end
        // must come from a fresh load.
        assertEquals("javascript:search()", shadowOf(web).getLastLoadedUrl());

        View refresh = page.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // DOWN at y=10, MOVE to y=300, UP at y=300: a 290-pixel downward drag over 100 ms, which
        // must start a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
