/*
 * Tests the customer chat entry reached from the work grid of the main screen. The helpers find a
 * TextView by its exact text anywhere in a window, step up to the grid cell that holds it, and
 * click that cell through the GridView so that the item click listener runs. The tests then check
 * three things: the identity the chat screen passes to ChatClient, the unread dot a received
 * message sets on the cell, and that logging out from settings ends the chat session. setUp clears
 * the shared observers and the chat login so that no test sees state left by another.
 */
package com.lenovo.smart.retailer.page.main.online;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.helpdeskdemo.interfaces.MessageListenerObservable;
import com.hyphenate.chat.ChatClient;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.page.me.setting.SettingActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OnlineActivityTest {
    /**
     * The Robolectric application, used as the Context for reading the stored login data and
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.startIfNeeded().reset();
        // The observable is a process-wide singleton, so listeners from earlier activities would
        // still get messages without this clear.
        MessageListenerObservable.getInstance().deleteObservers();
        // Starts each test logged out of chat, so isLoggedInBefore and currentUserName only
        // reflect what the screen under test does.
        ChatClient.getInstance().logout(false, null);
        LoginTestSupport.login();
    }

    private static View find(View v, String text) {
        // contentEquals compares the text as characters, so a TextView holding a Spanned still
        // matches its plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View onlineCell(Activity a) {
        // Lets posted work for up to 100 ms of main looper time run, so the grid adapter has made
        // its cells before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The label's parent is the grid cell itself. The dot view and the click position are both
        // taken from that cell.
        return (View) find(a.getWindow().getDecorView(), "在线客服").getParent();
    }

    private static Intent clickOnline(Activity a) {
        View cell = onlineCell(a);
        GridView grid = (GridView) cell.getParent();
        // A plain performClick on the cell would skip the GridView's item click listener. Passing
        // position and id reaches the same listener a tap would.
        int pos = grid.getPositionForView(cell);
        grid.performItemClick(cell, pos, grid.getItemIdAtPosition(pos));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void openedFromWorkCell_handsStoredIdentityToChat() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ((View) find(host.getWindow().getDecorView(), "我的").getParent()).performClick();
        // Opening the "我的" tab loads the profile. The wait makes sure it is stored before the work
        // tab and the chat screen read it.
        waitFor(() -> !PreferencesUtils.getStringValue("userInfo", app).isEmpty());
        ((View) find(host.getWindow().getDecorView(), "工作").getParent()).performClick();
        Intent intent = clickOnline(host);
        assertEquals(OnlineActivity.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildActivity(OnlineActivity.class, intent).setup();
        ChatClient chat = ChatClient.getInstance();
        // The chat user name must be the login id. The app key, auth key and token are each
        // expected in visitorInfo under their own key.
        assertEquals(LoginUtils.getLoginBean(app).getLoginId(), chat.currentUserName());
        assertEquals("man", chat.visitorInfo().get("headUrl"));
        assertEquals(LoginUtils.getLoginBean(app).getAppKey(), chat.visitorInfo().get("appKey"));
        assertEquals(LoginUtils.getLoginBean(app).getAuthKey(), chat.visitorInfo().get("authKey"));
        assertEquals(PreferencesUtils.getStringValue("mytoken", app), chat.visitorInfo().get("token"));
    }

    @Test
    public void unreadChatMessage_dotsOnlineCellUntilTapped() {
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        Intent intent = clickOnline(host.get());
        // Replays the lifecycle order of going to a new screen and coming back. The host pauses,
        // the chat screen comes up and the host stops. Then the chat screen pauses, the host
        // returns to resumed and the chat screen is destroyed.
        host.pause();
        ActivityController<OnlineActivity> online = Robolectric.buildActivity(OnlineActivity.class, intent).setup();
        host.stop();
        online.pause();
        host.restart().resume();
        online.stop().destroy();

        // The message arrives after the chat screen is gone, while the host is resumed. The dot
        // must come from the host's own listener.
        ChatClient.getInstance().chatManager().receive("您好");
        assertEquals(View.VISIBLE, onlineCell(host.get()).findViewById(R.id.iv_home_work_item_dot).getVisibility());
        // Tapping the cell again must clear the dot, even though the chat screen it starts is
        // never built here.
        clickOnline(host.get());
        assertEquals(View.GONE, onlineCell(host.get()).findViewById(R.id.iv_home_work_item_dot).getVisibility());
    }

    @Test
    public void logoutFromSettings_logsChatOut() {
        // Building the chat screen by itself logs ChatClient in. The assertion after this proves
        // it before logout is tested.
        Robolectric.buildActivity(OnlineActivity.class).setup();
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_setting_logout).performClick();
        // Logout asks for confirmation first. The chat session must end only after the latest
        // dialog's confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_sure).performClick();
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
    }
}
