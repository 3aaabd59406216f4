/*
 * Tests the Me tab after a login against StandInServer. openMeTab builds the host activity, finds
 * the tab whose tag carries function id "4" by walking the view tree, clicks it, and waits until
 * the profile request has saved "userInfo" in preferences. Other tests can call openMeTab because
 * it is public and static. The first test checks the profile fields, the stored QR code URLs and
 * the two rows that start other screens. The second logs in with a different account and checks
 * that the points block, the QR icon and the points text stay hidden or empty.
 */
package com.lenovo.smart.retailer.page.main.fragment;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.page.main.bean.TabViewTagBean;
import com.lenovo.smart.retailer.page.me.setting.QRCodeShowActivity;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The Me tab (issue 7) of the main screen after a login. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() {
        // The server is shared by the whole process, so reset restores its data before each test's
        // login.
        StandInServer.startIfNeeded().reset();
        LoginTestSupport.login();
    }

    /** Opens the main screen, selects the Me tab and waits until its profile request has been stored. */
    public static HostActivity openMeTab() {
        // setup() takes the activity through create, start and resume, so the tab container is
        // inflated and can be searched.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        meTab(host.findViewById(R.id.tab_contain)).performClick();
        // The click starts a request that finishes later, so the helper polls until the profile is
        // stored. Otherwise the caller would read an empty screen.
        waitFor(() -> !TextUtils.isEmpty(PreferencesUtils.getStringValue("userInfo", host)));
        return host;
    }

    @Test
    public void profileQrCodesPointsAndRows() {
        HostActivity host = openMeTab();
        MeFragment me = null;
        // Keeps the last MeFragment among the manager's fragments. If there is none, me stays null
        // and the next line fails.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            me = f instanceof MeFragment ? (MeFragment) f : me;
        }
        View v = me.getView();
        // Waits for the points and activity figures and for both QR code URLs. These arrive
        // separately from the profile that openMeTab waited for.
        waitFor(() -> "3560".equals(text(v, R.id.tv_me_store_integration)) && "92".equals(text(v, R.id.tv_me_store_vitality))
                && !TextUtils.isEmpty(PreferencesUtils.getStringValue("personal_qrcode", host))
                && !TextUtils.isEmpty(PreferencesUtils.getStringValue("shop_qrcode", host)));
        assertEquals("https://reportsys.example/qr/user_10001.png?user=10001&w=1080", PreferencesUtils.getStringValue("personal_qrcode", host));
        assertEquals("http://reportsys.example/qr/shop_S0001.png?shop=S0001&w=1080", PreferencesUtils.getStringValue("shop_qrcode", host));
        assertTrue(PreferencesUtils.getStringValue("userInfo", host).contains("顾客至上"));
        assertEquals("张伟", text(v, R.id.tv_me_username));
        assertEquals("中关村体验店", text(v, R.id.tv_me_shop_name));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_me_num_info).getVisibility());

        v.findViewById(R.id.iv_me_qrcode).performClick();
        assertEquals(QRCodeShowActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        v.findViewById(R.id.ll_me_store_information).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBundleExtra("param").getString("url").startsWith("https://portal.example/retail/retailhome/storeinfo/index.html?"));
        // The query string must end with the job and shop code parameters. The job value is
        // percent-encoded as UTF-8 bytes.
        assertTrue(web.getBundleExtra("param").getString("url").endsWith("&job=%E5%BA%97%E9%95%BF&shopCode=S0001"));
        assertEquals(host.getString(R.string.shop_information), web.getBundleExtra("param").getString("title"));
    }

    @Test
    public void clerkSeesNoPointsRows() {
        Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        // Drops the stored token so the next login runs in full for the second account, not with
        // the session made in setUp.
        PreferencesUtils.removeKey("mytoken", ctx);
        // The boolean result is asserted, so a failed login stops the test here instead of at an
        // empty screen later.
        assertTrue(LoginTestSupport.login("13900139000", LoginTestSupport.PASSWORD, 0));
        HostActivity host = openMeTab();
        View v = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            v = f instanceof MeFragment ? f.getView() : v;
        }
        assertEquals("李娜", text(v, R.id.tv_me_username));
        assertEquals(View.GONE, v.findViewById(R.id.ll_me_num_info).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.iv_me_qrcode).getVisibility());
        // Besides being hidden, the points text is expected to stay empty, so no value is loaded
        // for this account.
        assertEquals("", text(v, R.id.tv_me_store_integration));
    }

    /** The tab view whose tag names function "4" (tabs may sit inside badge containers). */
    private static View meTab(View v) {
        // A match needs a TabViewTagBean tag whose role bean has function id "4". Other tags or
        // other ids fall through to the search of the children.
        if (v.getTag() instanceof TabViewTagBean && "4".equals(((TabViewTagBean) v.getTag()).getRoleBean().getFunctionId())) {
            return v;
        }
        // Depth-first search in child order that returns the first match. Leaf views have no
        // children, so the loop runs zero times for them.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = meTab(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // null means no tab in this subtree. The caller's performClick then throws.
        return null;
    }

    /**
     * Casts the view under id to a TextView. An id missing from root makes this throw instead of
     * returning text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
