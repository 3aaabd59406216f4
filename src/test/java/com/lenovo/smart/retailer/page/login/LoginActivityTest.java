/*
 * Checks LoginActivity's two login pages, mobile at pager position 0 and AD at position 1, against
 * StandInServer. page finds a page's view by its fragment's "position" argument, and login fills
 * and submits that page, then waits for its login button to be enabled again. assertOpensMain
 * checks the start of HostActivity, the success toast and the values saved to preferences from the
 * login reply.
 */
package com.lenovo.smart.retailer.page.login;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.lenovo.login.utils.LoginUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity activity;

    @Before
    public void setUp() {
        // The server is reset before the activity is built, so every test starts from the same
        // user data.
        StandInServer.startIfNeeded().reset();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The login page of the pager for position 0 (mobile) or 1 (AD). */
    private View page(int position) {
        // Fragments without arguments are skipped; the first one whose "position" matches wins,
        // and a missing page fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == position) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    private void login(int position, String user, String password) {
        View page = page(position);
        ((EditText) page.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) page.findViewById(R.id.et_login_password)).setText(password);
        page.findViewById(R.id.tv_login).performClick();
        // tv_login turning enabled is taken as the end of the request, for success and failure
        // alike.
        waitFor(() -> page.findViewById(R.id.tv_login).isEnabled());
    }

    private void assertOpensMain(String user) {
        assertEquals(HostActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // The stored username is exactly what was typed, phone or AD name.
        assertEquals(user, PreferencesUtils.getStringValue("username", app));
        // Token and authKey must match the saved login bean; userId 10001 and the four roles come
        // from the server's user data.
        assertEquals(LoginUtils.getLoginBean(app).getToken(), PreferencesUtils.getStringValue("mytoken", app));
        assertEquals("10001", PreferencesUtils.getStringValue("userId", app));
        assertEquals(LoginUtils.getLoginBean(app).getAuthKey(), PreferencesUtils.getStringValue("authKey", app));
        assertEquals(4, LoginUtils.getLoginBean(app).getRole().size());
    }

    @Test
    public void mobileLogin_rightPassword_opensMain() {
        login(0, "13800138000", "Retail2026");
        assertOpensMain("13800138000");
    }

    @Test
    public void adTab_rightPassword_opensMain() {
        activity.findViewById(R.id.ll_login_tab_ad).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_login_tab_ad).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.v_login_tab_mobile).getVisibility());
        // The AD page hides the forget-password link.
        assertEquals(View.GONE, page(1).findViewById(R.id.forget_pw).getVisibility());
        login(1, "itcode01", "Retail2026");
        assertOpensMain("itcode01");
    }

    @Test
    public void wrongOrEmpty_showsServerMessage_andStays() {
        // A wrong password, a phone number on the AD page and empty fields each end in a toast
        // whose exact text is checked.
        login(0, "13800138000", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        login(1, "13800138000", "Retail2026");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        login(0, "", "");
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        // After all three attempts nothing has started, the activity is still open and no token
        // was saved.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("", PreferencesUtils.getStringValue("mytoken", app));
    }
}
