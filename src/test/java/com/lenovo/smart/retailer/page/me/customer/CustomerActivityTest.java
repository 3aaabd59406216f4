/*
 * Tests the customer screen opened from the work grid against StandInServer, whose data object the
 * tests edit to change or break responses. The list helper finds the list for a follow status
 * among the child fragments under the "CUSTOMER" tag. The rows and text helpers force a tall
 * layout on a list's RecyclerView so every loaded row exists as a child view. The pull helper
 * sends a drag of the given height, and CustomerDetailActivityTest reuses it with recycler, rows
 * and text. The tests cover paging, failure and retry, pull to refresh after recreation, and a
 * new-follow push that reaches the banner and the new-follows screen.
 */
package com.lenovo.smart.retailer.page.me.customer;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.me.customer.fragment.CustomerListFragment;
import com.lenovo.smart.retailer.receiver.PushReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;

/** Customers (issue 8): member / non-member lists from the work grid, paging, refresh, retry; new follows from a push. */
@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest {
    /**
     * The server instance whose data object the tests edit between requests.
     */
    private StandInServer s;
    /**
     * Set by open(), or by the recreate in one test. list() reads its fragment manager, so open
     * must run before list is used.
     */
    private CustomerActivity activity;

    @Before
    public void setUp() {
        s = StandInServer.startIfNeeded();
        s.reset();
        LoginTestSupport.login();
        // Runs on the shared manager instance before each test. The push test later counts that
        // instance's unread entries.
        CustomerPushReceiverManager.getInstance(RuntimeEnvironment.getApplication()).read("");
    }

    private ActivityController<CustomerActivity> open() {
        Bundle bundle = new Bundle();
        // The "from" value "work" is passed inside the "param" bundle, the same way the work grid
        // opens the screen.
        bundle.putString("from", "work");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class).putExtra("param", bundle);
        ActivityController<CustomerActivity> controller = Robolectric.buildActivity(CustomerActivity.class, intent).setup();
        activity = controller.get();
        return controller;
    }

    @Test
    public void listsLoadPageByPageRefreshAndRetry() {
        open();
        // First page: 10 member rows, which is a full page, and 2 non-member rows.
        waitFor(() -> rows(list(1)) == 10 && rows(list(0)) == 2);
        assertEquals("VIP客户陈静", text(list(1), 0));
        assertEquals("王磊", text(list(1), 1));
        assertEquals("路人甲", text(list(0), 0));

        View outer = activity.findViewById(R.id.refreshLayout);
        // With the customers key removed the next request fails. The upward drag asks for page 2,
        // which must show data_error and keep 10 rows.
        JsonElement all = s.data.remove("customers");
        pull(outer, -200);
        waitFor(() -> activity.getString(R.string.data_error).equals(ShadowToast.getTextOfLatestToast()) && rows(list(1)) == 10);
        s.data.add("customers", all);
        // Once the data is back, the same upward drag asks for page 2 again and adds the one
        // remaining member row: 10 + 1 = 11.
        pull(outer, -200); // the page that failed comes again
        waitFor(() -> rows(list(1)) == 11);

        s.data.getAsJsonArray("customers").get(0).getAsJsonObject().addProperty("nickname", "陈静静");
        // The note is blanked so the first row shows the changed nickname after the downward pull.
        s.data.getAsJsonArray("customers").get(0).getAsJsonObject().addProperty("note", "");
        pull(outer, 200);
        // A refresh goes back to the first page, so the count drops from 11 to 10.
        waitFor(() -> rows(list(1)) == 10 && "陈静静".equals(text(list(1), 0)));

        JsonElement saved = s.data.remove("customers");
        // A refresh that fails with data removed shows the list's error view instead of a toast.
        // Tapping that view must load again.
        pull(outer, 200);
        View error = list(1).getView().findViewById(R.id.error_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        s.data.add("customers", saved);
        error.performClick();
        waitFor(() -> error.getVisibility() == View.GONE && rows(list(1)) == 10);

        // 已开卡 scrolled down, off screen, does not keep a pull on 未开卡 from refreshing it
        waitFor(() -> list(1).getView().findViewById(R.id.refreshLayout).getVisibility() == View.VISIBLE);
        View decor = activity.getWindow().getDecorView();
        // Lays out the window at 720x400, so the member list is shorter than its rows and can
        // really scroll.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 400);
        RecyclerView members = list(1).getView().findViewById(R.id.recycleview);
        members.scrollBy(0, 300);
        // Proves the member list is scrolled away from its top before the pager moves to the other
        // page.
        assertTrue(members.canScrollVertically(-1));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        for (JsonElement c : s.data.getAsJsonArray("customers")) {
            // Only non-members (is_member 0) get the new note. Seeing it in list(0) proves that
            // list refreshed.
            if (c.getAsJsonObject().get("is_member").getAsInt() == 0) {
                c.getAsJsonObject().addProperty("note", "新备注");
            }
        }
        pull(outer, 200);
        waitFor(() -> "新备注".equals(text(list(0), 0)));
    }

    @Test
    public void recreatedScreenShowsAndRefreshesItsLists() {
        // recreate() destroys and rebuilds the activity as a configuration change would. The new
        // instance's fragments must still load and refresh.
        activity = open().recreate().get();
        waitFor(() -> rows(list(1)) == 10);
        s.data.getAsJsonArray("customers").get(0).getAsJsonObject().addProperty("nickname", "陈静静");
        s.data.getAsJsonArray("customers").get(0).getAsJsonObject().addProperty("note", "");
        pull(activity.findViewById(R.id.refreshLayout), 200);
        waitFor(() -> "陈静静".equals(text(list(1), 0)));
    }

    @Test
    public void newFollowPushShowsInNewFollowsAndIsMarkedRead() {
        open();
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_flag\":\"" + Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW + "\"}")
                .putExtra(JPushInterface.EXTRA_TITLE, "新关注")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"uid\":501,\"nickname\":\"新朋友\",\"created\":1796090400000,\"is_member\":0}");
        // The receiver is called directly with the activity as Context, so no broadcast delivery
        // is involved.
        new PushReceiver().onReceive(activity, push);
        CustomerPushReceiverManager manager = CustomerPushReceiverManager.getInstance(activity);
        // One push gives one unread entry, and the banner shows that customer's nickname.
        assertEquals(1, manager.getListCustomerNewNotRead().size());
        View banner = activity.findViewById(R.id.new_follow);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("新朋友", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        banner.performClick();
        // The banner click starts the new-follows screen. It is built from the started Intent, as
        // the system would build it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        NewFollowCustomerActivity follows = Robolectric.buildActivity(NewFollowCustomerActivity.class, next).setup().get();
        Fragment f = follows.getSupportFragmentManager().findFragmentByTag("NEW_FOLLOWERS");
        assertEquals(1, rows(f));
        assertEquals("新朋友", text(f, 0));
        // Showing the new-follows list must have marked the entry read, so the unread list is
        // empty again.
        assertTrue(manager.getListCustomerNewNotRead().isEmpty());
        follows.findViewById(R.id.ll_main_left).performClick();
        assertTrue(follows.isFinishing());
    }

    /** The list page of the pager: 1 = opened card (members), 0 = not opened. */
    private CustomerListFragment list(int status) {
        // Child fragments of the "CUSTOMER" fragment are searched by getFollowStatus. The throw
        // names the missing status instead of returning null.
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("CUSTOMER").getChildFragmentManager().getFragments()) {
            if (f instanceof CustomerListFragment && ((CustomerListFragment) f).getFollowStatus() == status) {
                return (CustomerListFragment) f;
            }
        }
        throw new AssertionError("no list " + status);
    }

    static RecyclerView recycler(Fragment f) {
        RecyclerView r = f.getView().findViewById(R.id.recycleview);
        // Measures and lays out at 1080x5000 on every call, tall enough that every loaded row gets
        // a child view and getChildCount equals the row count.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 5000);
        return r;
    }

    static int rows(Fragment f) {
        // -1 means the fragment has no view yet. It never equals an expected count, so waitFor
        // keeps polling.
        return f.getView() == null ? -1 : recycler(f).getChildCount();
    }

    static String text(Fragment f, int row) {
        // Reads the title TextView of the child at that row. It throws if the row has not been
        // bound.
        return ((TextView) recycler(f).getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    /** A finger drag on a refresh layout: positive dy pulls down (refresh), negative pulls up (load more). */
    static void pull(View v, float dy) {
        // All three events share one down time. The drag starts at y=500, so dy=-200 ends at y=300
        // and dy=200 ends at y=700.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 500 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 500 + dy, 0));
    }
}
