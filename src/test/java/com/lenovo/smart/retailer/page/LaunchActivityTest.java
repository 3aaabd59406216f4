/*
 * Covers where the launch screen sends the user. On first run it shows the guide pager; with no
 * stored token it goes to login; when logged in it goes to the main host screen. The token is
 * refreshed only while a network is active. Storing 1 under ll_version marks the guide as seen.
 * launch builds the activity, waits until it starts another one and returns that intent.
 */
package com.lenovo.smart.retailer.page;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The server lives on across tests in one JVM, so its data is reset before each test.
        StandInServer.startIfNeeded().reset();
    }

    private Intent launch(boolean guideSeen) {
        if (guideSeen) {
            PreferencesUtils.saveIntValue("ll_version", 1, app);
        }
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent queued so that getNextStartedActivity below can take it.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void noToken_opensLoginAfterDelay() {
        PreferencesUtils.saveIntValue("ll_version", 1, app);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Nothing has started right after setup: the move to login is not immediate, and waitFor
        // then polls until it happens.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void token_refreshesWithServer_opensMain() {
        LoginTestSupport.login();
        String token = PreferencesUtils.getStringValue("mytoken", app);
        assertEquals(HostActivity.class.getName(), launch(true).getComponent().getClassName());
        // A changed token shows that the launch refreshed the session with the server.
        assertNotEquals(token, PreferencesUtils.getStringValue("mytoken", app));
    }

    @Test
    public void token_offline_opensMainWithoutRefresh() {
        LoginTestSupport.login();
        String token = PreferencesUtils.getStringValue("mytoken", app);
        // With no active network info the app sees itself as offline, so the stored token must
        // come through unchanged.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(HostActivity.class.getName(), launch(true).getComponent().getClassName());
        assertEquals(token, PreferencesUtils.getStringValue("mytoken", app));
    }

    @Test
    public void guide_longLeftSwipe_opensLogin() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View pager = activity.findViewById(R.id.viewpager);
        assertNotNull(pager);
        // Without a stored ll_version the guide is shown, and the activity is expected to store 1
        // itself.
        assertEquals(1, PreferencesUtils.getIntValue("ll_version", app));
        long t = SystemClock.uptimeMillis();
        // The first drag moves 50 px left (300 to 250) and must not leave the guide; the second
        // moves 290 px (300 to 10) and must open login. Event times rise 100 ms each.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 250, 200, 0));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 200, 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
