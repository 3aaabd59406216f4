/*
 * Exercises HostActivity for a logged-in user: the tab and title bars, the version check with APK
 * download, tabs built from roles, push-ticket registration and push messages. Each test builds
 * the host through MainTestSupport.host and reads or edits the server's JSON data. letStartUpEnd
 * waits after every test until a push ticket is stored. tab unwraps tabs that sit inside a badge
 * frame, and push hands a JPush message intent straight to PushReceiver.
 */
package com.lenovo.smart.retailer.page.main;

import static com.lenovo.smart.retailer.page.main.MainTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.receiver.PushReceiver;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import cn.jpush.android.api.JPushInterface;
import q.rorbin.badgeview.QBadgeView;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MainTestSupport.loggedIn();
    }

    /** The push ticket is the last start-up step and is sent off the main thread; it ends inside the test that started it. */
    @After
    public void letStartUpEnd() {
        // In startRegistersThePushTicket the condition already holds when this runs.
        LoginTestSupport.waitFor(() -> server.data.getAsJsonObject("pushTickets").size() > 0);
    }

    @Test
    public void switchingTabsChangesPageAndTitleBar() {
        HostActivity a = MainTestSupport.host().get();
        LinearLayout tabs = a.findViewById(R.id.tab_contain);
        ViewPager pager = a.findViewById(R.id.vp_main);
        TextView title = a.findViewById(R.id.tv_main_title);
        assertEquals(4, tabs.getChildCount());
        // Measured at exactly 720 px across four children, each tab gets 180 px, so the tabs share
        // the width equally.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(104, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 720, 104);
        for (int i = 0; i < 4; i++) {
            assertEquals(180, tabs.getChildAt(i).getWidth());
        }
        assertEquals("工作", title.getText().toString());
        // Tab 2 shows the performance title and is the only one checked to show the search icon.
        tab(tabs, 2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("业绩", title.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_right_search).getVisibility());
        tab(tabs, 3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, a.findViewById(R.id.iv_right_search).getVisibility());
        TextView right = a.findViewById(R.id.tv_main_right), left = a.findViewById(R.id.tv_main_left_txt_close);
        // The Me tab shows the settings text on the right and the badge-wall text on the left.
        assertEquals("设置", right.getText().toString());
        assertEquals("徽章墙", left.getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        left.performClick();
        // The left text opens a web page whose url is the medal page with a query string added.
        assertTrue(next(a).getBundleExtra("param").getString("url").startsWith("https://portal.example/retail/retailhome/medal/index.html?"));
        tab(tabs, 1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("消息", title.getText().toString());
        // On the message tab both side texts are hidden again.
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.GONE, left.getVisibility());
    }

    @Test
    public void newerVersionDownloadsTheApkAndOpensTheInstaller() throws Exception {
        HostActivity a = MainTestSupport.host().get();
        // The update dialog appears without any click because the server's appVersion differs from
        // Constants.version_name; sameVersionShowsNoDialog covers the equal case.
        LoginTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("1.修复已知问题\n2.优化消息列表", ((TextView) d.findViewById(R.id.tv_dialog_madp_message)).getText().toString());
        SecurityManager old = System.getSecurityManager();
        // Clicking install can reach System.exit; this manager allows every permission check but
        // turns an exit into a SecurityException carrying its status, so the test keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            d.findViewById(R.id.tv_dialog_madp_positiveButton).performClick();
            LoginTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        } catch (AssertionError | SecurityException e) {
            // Only exit status 0 is tolerated; any other error or status is rethrown.
            if (!String.valueOf(e).contains("exit 0")) {
                throw e;
            }
        } finally {
            // Restored even on failure so later tests run under the usual manager.
            System.setSecurityManager(old);
        }
        File apk = new File(Environment.getExternalStorageDirectory(), "Lenovo/Retail.apk");
        // The file written by the download must hold exactly the body the server served.
        assertEquals("APK retail_home_AZ 1.0.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The installer intent is ACTION_VIEW with the APK MIME type, and the dialog has been
        // dismissed.
        Intent install = next(a);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void roleWithUnknownFunctionGetsNoTab() {
        // A role with functionId "9" is put ahead of the staff roles, and the user logs in again
        // so the login bean carries it.
        JsonObject shop = new JsonObject();
        shop.addProperty("name", "商城");
        shop.addProperty("functionId", "9");
        JsonArray roles = new JsonArray();
        roles.add(shop);
        roles.addAll(server.data.getAsJsonObject("roles").getAsJsonArray("staff"));
        server.data.getAsJsonObject("roles").add("staff", roles);
        LoginTestSupport.login();
        HostActivity a = MainTestSupport.host().get();
        LinearLayout tabs = a.findViewById(R.id.tab_contain);
        // Still four tabs and tab 1 still opens messages, so the unknown function adds no tab and
        // shifts none.
        assertEquals(4, tabs.getChildCount());
        tab(tabs, 1).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals("消息", ((TextView) a.findViewById(R.id.tv_main_title)).getText().toString());
    }

    @Test
    public void sameVersionShowsNoDialog() {
        // The server now reports the app's own version.
        server.data.getAsJsonObject("appVersion").addProperty("version", Constants.version_name);
        HostActivity a = MainTestSupport.host().get();
        long end = System.currentTimeMillis() + 1500;
        // A time-only condition makes waitFor a 1.5 s pause, leaving the version reply time to
        // arrive before checking that no dialog was shown.
        LoginTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startRegistersThePushTicket() {
        MainTestSupport.host();
        LoginTestSupport.waitFor(() -> server.data.getAsJsonObject("pushTickets").size() > 0);
        // The first stored ticket is read; its key is not checked.
        JsonObject t = server.data.getAsJsonObject("pushTickets").entrySet().iterator().next().getValue().getAsJsonObject();
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(JPushInterface.getRegistrationID(ctx), t.get("pt").getAsString());
        assertEquals(PreferencesUtils.getStringValue("mytoken", ctx), t.get("token").getAsString());
        assertEquals("lenovo", t.get("tenant").getAsString());
    }

    @Test
    public void pushMessagesReachTheMainScreen() {
        ActivityController<HostActivity> c = MainTestSupport.host();
        HostActivity a = c.get();
        Application app = RuntimeEnvironment.getApplication();
        push(app, Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW, "{\"nickname\":\"小王\",\"avatar\":\"\"}", "");
        // A new-customer-follow push raises the Me badge to 1, read from the host's badge field by
        // reflection.
        assertEquals(1, ((QBadgeView) ReflectionHelpers.getField(a, "qBadgeMe")).getBadgeNumber());

        push(app, Constants.MADP.PUSH_TAG_NEW_MESSAGE_HONOR, "授勋", "恭喜获得销售之星勋章");
        // The honor push starts HonorDialogActivity from the application, and building that
        // activity from the same intent shows the pushed text.
        Intent honor = shadowOf(app).getNextStartedActivity();
        assertEquals(HonorDialogActivity.class.getName(), honor.getComponent().getClassName());
        HonorDialogActivity dialog = org.robolectric.Robolectric.buildActivity(HonorDialogActivity.class, honor).setup().get();
        assertEquals("恭喜获得销售之星勋章", ((TextView) dialog.findViewById(R.id.tv_honor_content)).getText().toString());

        String body = "{\"id\":\"w209\",\"title\":\"12月第4周门店周报\",\"type\":2,\"create_time\":1797000000000,"
                + "\"urlList\":[\"https://portal.example/main/weekly/w203/1.html\"]}";
        push(app, Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE, body, "新周报");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice push posts notification id 2; the intent saved in its PendingIntent is what a
        // tap would deliver.
        Intent tap = shadowOf(shadowOf(nm).getNotification(2).contentIntent).getSavedIntent();
        // Delivering that intent through pause, newIntent and resume switches to the message tab
        // and opens MessageListActivity with the weekly bean and message info.
        c.pause().newIntent(tap).resume();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_main)).getCurrentItem());
        Intent list = next(a);
        assertEquals(".page.message.activity.MessageListActivity", list.getComponent().getShortClassName());
        assertEquals("w209", ((WeeklyMsgBean) list.getBundleExtra("param").getSerializable("weeklyDetail")).getId());
        assertEquals(2, ((MessageInfo) list.getBundleExtra("param").getSerializable("messageInfo")).getId());
    }

    /** The message and Me tabs sit inside the frame their badge view adds. */
    static View tab(LinearLayout tabs, int i) {
        View v = tabs.getChildAt(i);
        return v instanceof LinearLayout ? v : ((android.view.ViewGroup) v).getChildAt(0);
    }

    /**
     * push_flag and message_content are joined into the extra's JSON as plain strings, so content
     * must not contain quotes or backslashes; the receiver is called directly, with no broadcast.
     */
    public static void push(Context ctx, String flag, String message, String content) {
        Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        i.putExtra(JPushInterface.EXTRA_TITLE, "");
        i.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        i.putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_flag\":\"" + flag + "\",\"message_content\":\"" + content + "\"}");
        new PushReceiver().onReceive(ctx, i);
    }
}
