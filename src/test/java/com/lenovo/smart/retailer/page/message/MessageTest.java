/*
 * Tests the message tab and message list against logged-in server data from
 * MainTestSupport.loggedIn(). The message database is keyed by user id, so setUp keeps it. The tab
 * replaces cached message types with the server's and sums their unread counts into the badge held
 * in HostActivity's qBadgeMessage field. The tests cover that, plus paging and pull-to-refresh,
 * the server recording a type as read, opening notice and weekly detail screens, and pushed
 * notices reaching both the open tab and the open list.
 */
package com.lenovo.smart.retailer.page.message;

import static com.lenovo.smart.retailer.page.main.MainTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.page.main.HostActivityTest;
import com.lenovo.smart.retailer.page.main.MainTestSupport;
import com.lenovo.smart.retailer.page.message.activity.MessageListActivity;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;
import com.lenovo.smart.retailer.page.message.bean.MessageListBean;
import com.lenovo.smart.retailer.page.message.db.MessageDBHelper;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private StandInServer server;
    private String userId;

    @Before
    public void setUp() {
        server = MainTestSupport.loggedIn();
        // User id the database queries below are scoped to.
        userId = PreferencesUtils.getStringValue("userId", RuntimeEnvironment.getApplication());
    }

    @Test
    public void messageTabLoadsCachedThenServerTypesWithBadge() {
        MessageInfo stale = new MessageInfo();
        stale.setId(9);
        stale.setTitle("旧类型");
        stale.setPicture("");
        // Caches a stale type with id 9 before the host opens. The two-item count below then shows
        // the server's reply replaced the cache rather than merging with it.
        MessageDBHelper.getInstance(RuntimeEnvironment.getApplication()).insertNotice(userId, Collections.singletonList(stale));
        // Removing the second type's picture checks that a type without one still loads and shows.
        server.data.getAsJsonArray("messageTypes").get(1).getAsJsonObject().remove("picture");
        HostActivity a = MainTestSupport.host().get();
        ListView list = a.findViewById(R.id.lv_message);
        LoginTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        MessageInfo notice = (MessageInfo) list.getAdapter().getItem(0), weekly = (MessageInfo) list.getAdapter().getItem(1);
        // Each type joins title, last message and unread count; the notice type has 3 unread.
        assertEquals("内部通知 安全检查通知 3", notice.getTitle() + " " + notice.getLastMessageContent() + " " + notice.getMessageCount());
        assertEquals("微周报 12月第3周门店周报 1", weekly.getTitle() + " " + weekly.getLastMessageContent() + " " + weekly.getMessageCount());
        // The badge is the sum of the unread counts, 3 + 1 = 4.
        assertEquals(4, ((QBadgeView) ReflectionHelpers.getField(a, "qBadgeMessage")).getBadgeNumber());
        List<MessageInfo> cached = MessageDBHelper.getInstance(a).getMessageList(userId);
        assertEquals(2, cached.size());
        // The cache now holds only the two server types, in an order the test does not fix.
        assertTrue(cached.get(0).getTitle().equals("内部通知") || cached.get(1).getTitle().equals("内部通知"));
    }

    @Test
    public void messageListPagesMarksReadAndOpensNotices() {
        HostActivity host = MainTestSupport.host().get();
        ListView types = host.findViewById(R.id.lv_message);
        LoginTestSupport.waitFor(() -> types.getAdapter().getCount() == 2);
        types.performItemClick(null, 0, 0);
        // Clicking the first type starts MessageListActivity, built here from that started intent.
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class, next(host)).setup().get();
        PullToRefreshListView list = a.findViewById(R.id.lv_message_list);
        // The first page holds 10 messages.
        LoginTestSupport.waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 10);
        // Opening the list marks the notice type read: its count drops to 0 and the badge drops
        // from 4 to 1.
        LoginTestSupport.waitFor(() -> ((MessageInfo) types.getAdapter().getItem(0)).getMessageCount() == 0);
        assertEquals(1, ((QBadgeView) ReflectionHelpers.getField(host, "qBadgeMessage")).getBadgeNumber());
        // The server must now hold a read time for type "1" of user 10001 above a fixed threshold.
        assertTrue(server.data.getAsJsonObject("messageReads").getAsJsonObject("10001").get("1").getAsLong() > 1797000000000L);
        assertEquals("双十二活动安排", item(list, 0).getTitle());
        assertEquals("安全检查通知", item(list, 9).getTitle());
        list.getRefreshableView().setSelection(0);
        // Idle the main looper so the list settles at the top before the drag.
        shadowOf(Looper.getMainLooper()).idle();
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // A touch goes down at (10, 0) and comes up 50 ms later at (10, 300). A 300-pixel downward
        // drag from the top starts a pull-to-refresh.
        list.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 300, 0));
        // The refresh adds two newer messages at the top, giving 12, so the old first message
        // moves to index 2.
        LoginTestSupport.waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 12);
        assertEquals("门店盘点通知", item(list, 0).getTitle());
        assertEquals("双十二活动安排", item(list, 2).getTitle());
        // Clicking the first row's content opens a web screen. Its URL carries the username,
        // token, user id, auth key, app key and message id, with the keys read from preferences.
        list.getRefreshableView().getAdapter().getView(0, null, null).findViewById(R.id.ll_message_list_item_content).performClick();
        Bundle web = next(a).getBundleExtra("param");
        assertEquals("门店盘点通知", web.getString("title"));
        String token = PreferencesUtils.getStringValue("mytoken", a);
        assertEquals("https://portal.example/retail/retailhome/html/notice/detail.html?username=13800138000&token=" + token
                + "&userId=10001&authKey=" + PreferencesUtils.getStringValue("authKey", a) + "&appKey="
                + PreferencesUtils.getStringValue("appKey", a) + "&id=m101", web.getString("url"));
    }

    @Test
    public void weeklyMessageOpensItsReport() {
        MessageInfo weekly = new MessageInfo();
        weekly.setId(2);
        weekly.setTitle("微周报");
        Bundle b = new Bundle();
        b.putSerializable("messageInfo", weekly);
        // Opens the list directly for type id 2, passing the MessageInfo as "messageInfo" inside
        // the "param" bundle.
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("param", b)).setup().get();
        PullToRefreshListView list = a.findViewById(R.id.lv_message_list);
        // The weekly type has three messages.
        LoginTestSupport.waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 3);
        list.getRefreshableView().getAdapter().getView(2, null, null).findViewById(R.id.ll_message_list_item_content).performClick();
        Intent report = next(a);
        assertEquals(".page.weekly.WeeklyDetailActivity", report.getComponent().getShortClassName());
        assertEquals("w203", ((com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean) report.getBundleExtra("param")
                .getSerializable("weeklyDetail")).getUrl()[0].split("/")[5]);
    }

    @Test
    public void pushedNoticeUpdatesOpenTabAndList() {
        HostActivity host = MainTestSupport.host().get();
        ListView types = host.findViewById(R.id.lv_message);
        LoginTestSupport.waitFor(() -> types.getAdapter().getCount() == 2);
        // Push body for a type-1 notice with a new id.
        String body = "{\"id\":\"m120\",\"title\":\"临时盘点通知\",\"type\":1,\"create_time\":1797000000000}";
        HostActivityTest.push(RuntimeEnvironment.getApplication(), Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE, body, "");
        // The push is handled synchronously, so the first type is read right after it with no
        // wait.
        MessageInfo notice = (MessageInfo) types.getAdapter().getItem(0);
        // The notice's unread count goes from 3 to 4 and the badge from 4 to 5.
        assertEquals("临时盘点通知 4", notice.getLastMessageContent() + " " + notice.getMessageCount());
        assertEquals(5, ((QBadgeView) ReflectionHelpers.getField(host, "qBadgeMessage")).getBadgeNumber());

        types.performItemClick(null, 0, 0);
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class, next(host)).setup().get();
        PullToRefreshListView list = a.findViewById(R.id.lv_message_list);
        LoginTestSupport.waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 10);
        // With the list open, a further type-1 push is appended at the end and a type-2 push is
        // not. That gives 10 + 1 = 11 rows, with the new id at index 10.
        HostActivityTest.push(RuntimeEnvironment.getApplication(), Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE, body.replace("m120", "m121"), "");
        HostActivityTest.push(RuntimeEnvironment.getApplication(), Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE, body.replace("m120", "w299").replace("\"type\":1", "\"type\":2"), "");
        assertEquals(11, list.getRefreshableView().getAdapter().getCount());
        assertEquals("m121", item(list, 10).getId());
    }

    /**
     * Casts the inner list adapter's item at index i to MessageListBean.
     */
    private static MessageListBean item(PullToRefreshListView list, int i) {
        return (MessageListBean) list.getRefreshableView().getAdapter().getItem(i);
    }
}
