/*
 * Checks how the app's HTTP client reacts to a 401 from the notice-list endpoint, depending on the
 * age of the stored authKey. ageSession rewrites the part of authKey after its first dot to a
 * timestamp that many milliseconds in the past. It does this both in preferences and in the
 * server's session for the current token, so both sides agree. With a key older than half an hour
 * the client is expected to refresh the token, store it and retry once. With a younger key it
 * hands back the 401. When the refresh itself fails, the open screen must move to login and the
 * token must be cleared.
 */
package com.lenovo.smart.retailer.network.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.login.ForgetPasswordActivity;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Call;
import standin.StandInServer;

/** Token refresh on 401 (TokenInterceptor in the app's OkHttpRequest client) and the login-invalid broadcast. */
@RunWith(RobolectricTestRunner.class)
public class TokenInterceptorTest {
    private static final String URL = Constants.getServer() + Api.NOTICE_LIST.getOpt();
    /**
     * Thirty minutes in milliseconds, 1,800,000; the tests age the key one minute past or short of
     * it.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StandInServer s;

    @Before
    public void setUp() {
        s = StandInServer.startIfNeeded();
        s.reset();
    }

    private void ageSession(long ageMs) {
        String token = PreferencesUtils.getStringValue("mytoken", ctx);
        String old = PreferencesUtils.getStringValue("authKey", ctx);
        // Keeps everything up to and including the first '.', then appends epoch millis from the
        // past. For example, "abc.123" aged by 1,860,000 ms becomes "abc." followed by now minus
        // 1,860,000. With no dot, indexOf gives -1 and the whole key is replaced.
        String aged = old.substring(0, old.indexOf('.') + 1) + (System.currentTimeMillis() - ageMs);
        PreferencesUtils.saveKeyValue("authKey", aged, ctx);
        JsonObject session = s.data.getAsJsonObject("sessions").getAsJsonObject(token);
        // The server side is changed only while it still holds a session for the token.
        if (session != null) {
            session.addProperty("authKey", aged);
        }
    }

    private ResultBean call() {
        final ResultBean[] out = new ResultBean[1];
        OkHttpRequest.getInstance().execute(ctx, URL, Api.EMPTY, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                out[0] = response;
            }

            @Override
            public void onError(Call call, Exception e) {
                // A transport error yields an empty ResultBean so that waitFor still ends; the
                // tests then see whatever code a fresh bean holds.
                out[0] = new ResultBean();
            }
        });
        LoginTestSupport.waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void oldAuthKeyRefreshesStoresAndRetriesOnce() {
        LoginTestSupport.login();
        ageSession(HALF_HOUR + 60000);
        String oldToken = PreferencesUtils.getStringValue("mytoken", ctx);

        // A 200 here means the refresh and the retry both happened inside this one call.
        assertEquals("200", call().getCode());
        String newToken = PreferencesUtils.getStringValue("mytoken", ctx);
        assertNotEquals(oldToken, newToken);
        assertTrue(s.data.getAsJsonObject("sessions").has(newToken));
        // the stored key is the fresh one the server issued: the next call goes through at once
        assertEquals("200", call().getCode());
        assertEquals(newToken, PreferencesUtils.getStringValue("mytoken", ctx));
    }

    @Test
    public void youngAuthKeyIsNotRefreshedAndTheRetryAnswerIsReturned() {
        LoginTestSupport.login();
        String token = PreferencesUtils.getStringValue("mytoken", ctx);
        // 29 minutes is under the threshold; removing the session then makes the server answer 401
        // without the client refreshing.
        ageSession(HALF_HOUR - 60000);
        s.data.getAsJsonObject("sessions").remove(token);

        assertEquals("401", call().getCode());
        assertEquals(token, PreferencesUtils.getStringValue("mytoken", ctx));
    }

    @Test
    public void failedRefreshSendsLoginInvalidAndTheOpenScreenGoesToLogin() {
        LoginTestSupport.login();
        Bundle param = new Bundle();
        param.putString("PHONE", LoginTestSupport.PHONE);
        // The screen is opened first so that a live activity exists to react to the login-invalid
        // broadcast.
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent(ctx, ForgetPasswordActivity.class).putExtra("param", param)).setup().get();
        ageSession(HALF_HOUR + 60000);
        // Reset comes after ageSession, so the aged key stays in preferences while the server
        // forgets the session.
        s.reset();  // the server no longer knows the session: the refresh fails

        call();
        // The broadcast's visible effects are the screen finishing, LoginActivity being started
        // and the stored token being emptied.
        LoginTestSupport.waitFor(() -> screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferencesUtils.getStringValue("mytoken", ctx).isEmpty());
    }
}
