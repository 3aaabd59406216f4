/*
 * Logs in through the app's real presenter with a stub view that only records success or failure.
 * It then copies fields of the stored login bean into the preference keys other tests read back,
 * such as mytoken and authKey. waitFor is the shared polling helper: it idles the Robolectric main
 * looper between checks so callbacks posted there run on the test thread. Before each login it
 * clears FileProvider's static root cache, which would otherwise survive from one test to the next
 * in the same JVM.
 */
package com.lenovo.smart.retailer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.smart.retailer.page.login.presenter.LoginPresenterImp;
import com.lenovo.smart.retailer.page.login.view.LoginView;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** Logs a user in through the app's LoginPresenterImp and stores prefs as MobileLoginFragment.loginSuccess does. */
public final class LoginTestSupport {
    public static final String PHONE = "13800138000", AD = "itcode01", PASSWORD = "Retail2026";

    private LoginTestSupport() {
    }

    /** The seed user (mobile tab); fails the test when the login does not succeed. */
    public static void login() {
        if (!login(PHONE, PASSWORD, 0)) {
            throw new AssertionError("seed login failed");
        }
    }

    /** position 0 = mobile number, 1 = AD account. */
    public static boolean login(final String user, final String password, final int position) {
        StandInServer.startIfNeeded();
        forgetFileProviderRoots();
        final Context ctx = RuntimeEnvironment.getApplication();
        // A Boolean rather than a boolean so that null can mean no callback yet; loginSuccess or
        // loginFail sets it.
        final Boolean[] result = new Boolean[1];
        new LoginPresenterImp(new LoginView() {
            public String getUserName() { return user; }
            public String getPassword() { return password; }
            public String getPlatform() { return "android"; }
            public int getPosition() { return position; }
            public void loginSuccess(String userName) { result[0] = true; }
            public void loginFail() { result[0] = false; }
            public void getUserSuccess() { }
            public void showLoading() { }
            public void hindLoading() { }
            public Context getCustomContext() { return ctx; }
        }).login();
        // Unboxing below is safe because waitFor either returns after a value is set or throws on
        // timeout.
        waitFor(() -> result[0] != null);
        if (!result[0]) {
            // A rejected login returns here, before any preference is written.
            return false;
        }
        PreferencesUtils.saveKeyValue("username", user, ctx);
        // The bean is read after the success callback; the values saved from it are the ones
        // MobileLoginFragment.loginSuccess persists.
        LoginBean bean = LoginUtils.getLoginBean(ctx);
        PreferencesUtils.saveKeyValue("lastLoginAt", bean.getLastLoginAt(), ctx);
        PreferencesUtils.saveKeyValue("mytoken", bean.getToken(), ctx);
        PreferencesUtils.saveKeyValue("userId", bean.getUserId(), ctx);
        PreferencesUtils.saveKeyValue("appKey", bean.getAppKey(), ctx);
        PreferencesUtils.saveKeyValue("authKey", bean.getAuthKey(), ctx);
        return true;
    }

    /** FileProvider keeps the storage roots of the first test in the JVM; each test has new folders. */
    private static void forgetFileProviderRoots() {
        try {
            // The private static sCache field is reached by reflection; if it is missing, the
            // ReflectiveOperationException becomes a test failure.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is checked only after the condition fails, so a condition already true
        // returns without idling.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                // Idling runs everything due on the main looper, and the 10 ms sleep gives
                // background threads such as network calls time to post their results.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
