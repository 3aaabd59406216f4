/*
 * Tests the work tab of HostActivity: the banner pager and its preference cache, the grid cells
 * built from the user's roles, offline handling and another user type. adapter unwraps the list
 * adapter that the pull-to-refresh list puts around AdHomeWork. Each group's grid is built through
 * getView and clicked by position, and either next or the latest toast records what each cell did.
 * fetch from CommonWebActivityTest loads a cell's url to check the page the server returns.
 */
package com.lenovo.smart.retailer.page.main;

import static com.lenovo.smart.retailer.page.main.MainTestSupport.fragment;
import static com.lenovo.smart.retailer.page.main.MainTestSupport.next;
import static com.lenovo.smart.retailer.page.web.CommonWebActivityTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.fragment.WorkFragment;
import com.lenovo.smart.retailer.page.main.work.adapter.AdHomeWork;
import com.lenovo.smart.retailer.page.main.work.bean.CellInfo;
import com.lenovo.smart.retailer.page.main.work.bean.WorkHomeInfo;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.view.CustomGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {
    private HostActivity host;

    @Before
    public void setUp() {
        // Every test logs in afresh and opens a new host.
        MainTestSupport.loggedIn();
        host = MainTestSupport.host().get();
    }

    @Test
    public void bannerLoadsCachesPagesAndOpensItsPage() {
        // Both banner and help info appearing in preferences shows that both replies were handled.
        LoginTestSupport.waitFor(() -> PreferencesUtils.getStringValue("banner", host).contains("b2.png")
                && PreferencesUtils.getStringValue("helpInfo", host).contains("h1.html"));
        WorkFragment work = fragment(host, WorkFragment.class);
        ViewPager pager = ReflectionHelpers.getField(work, "viewPager");
        assertEquals(2, pager.getAdapter().getCount());
        // Two banner pages; five seconds of main-looper time moves the pager from page 0 to page
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        ImageView[] images = ReflectionHelpers.getField(work, "imageViews");
        // The first banner image opens CommonWebActivity with that banner's url.
        images[0].performClick();
        Intent web = next(host);
        assertEquals("com.lenovo.smart.retailer.page.web.CommonWebActivity", web.getComponent().getClassName());
        assertEquals("https://portal.example/main/banner/b1.html", web.getBundleExtra("param").getString("url"));
    }

    @Test
    public void gridShowsRoleCellsAndEachOpensItsScreen() throws Exception {
        AdHomeWork adapter = adapter();
        List<String> titles = new ArrayList<>();
        // LinkedHashMap keeps click order, so the final string compares cells in grid order.
        Map<String, String> opened = new LinkedHashMap<>();
        for (int g = 0; g < adapter.getCount(); g++) {
            WorkHomeInfo group = (WorkHomeInfo) adapter.getItem(g);
            titles.add(group.getTitle());
            CustomGridView grid = adapter.getView(g, null, null).findViewById(R.id.gv_home_word_item_content);
            for (int c = 0; c < group.getCellInfo().size(); c++) {
                CellInfo cell = group.getCellInfo().get(c);
                ShadowToast.reset();
                // Clicks by position and id c, with no item view.
                grid.performItemClick(null, c, c);
                Intent i = next(host);
                // A cell that starts no activity is recorded by its toast text instead.
                opened.put(cell.getTag(), i != null ? i.getComponent().getShortClassName() : ShadowToast.getTextOfLatestToast());
                if ("113".equals(cell.getTag())) {
                    // Cell 113 passes message info with id 1.
                    assertEquals(1, ((MessageInfo) i.getBundleExtra("param").getSerializable("messageInfo")).getId());
                }
                if ("123".equals(cell.getTag())) {
                    // The page served for cell 123 carries the user's name, store and points.
                    assertTrue(fetch(i.getBundleExtra("param").getString("url")).contains("<p>张伟 · 中关村体验店 · 个人积分 120</p>"));
                }
                if ("129".equals(cell.getTag())) {
                    assertTrue(fetch(i.getBundleExtra("param").getString("url")).contains("<title>零售学院</title>"));
                }
                if ("127".equals(cell.getTag())) {
                    // Cell 127's url carries the username and token, with shopCode S0001 last.
                    assertTrue(i.getBundleExtra("param").getString("url").contains("rank/tab.html?username=13800138000&token="));
                    assertTrue(i.getBundleExtra("param").getString("url").endsWith("&shopCode=S0001"));
                }
            }
        }
        // Three groups in this order; cell 121 only shows the coming-soon toast, and cells from
        // other packages are listed by full class name.
        assertEquals("[门店业务, 资讯, 服务]", titles.toString());
        assertEquals("{111=.page.epricetag.SearchPriceTagActivity, 112=.page.epricetag.EPriceTagActivity, "
                + "116=.page.scan.ScanActivity, 118=com.lenovo.card_cancellation.ui.CardCancellationActivity, "
                + "119=com.lenovo.productupload.activity.MainActivity, 126=.page.me.customer.CustomerActivity, "
                + "117=.page.shopassistant.ShopAssistantActivity, 113=.page.message.activity.MessageListActivity, "
                + "127=.page.web.CommonWebActivity, 120=.page.web.CommonWebActivity, 115=.page.weekly.WeeklyListActivity, "
                + "123=.page.web.CommonWebActivity, 128=.page.main.online.OnlineActivity, 129=.page.web.CommonWebActivity, "
                + "121=即将上线，敬请期待}", opened.toString());
    }

    @Test
    public void offlineCellShowsNoNetworkToast() {
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the device look offline, and the first cell of the first group
        // then shows the no-network tip.
        shadowOf(cm).setActiveNetworkInfo(null);
        CustomGridView grid = adapter().getView(0, null, null).findViewById(R.id.gv_home_word_item_content);
        grid.performItemClick(null, 0, 0);
        assertNull(next(host));
        assertEquals(host.getString(R.string.make_price_tag_no_net_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userTypeOneSeesChangePasswordButNoWeeklyCell() {
        // Logging in as 13900139000 and building a new host gives that user's cells.
        LoginTestSupport.login("13900139000", LoginTestSupport.PASSWORD, 0);
        host = MainTestSupport.host().get();
        List<String> tags = new ArrayList<>();
        for (int g = 0; g < adapter().getCount(); g++) {
            for (CellInfo cell : ((WorkHomeInfo) adapter().getItem(g)).getCellInfo()) {
                tags.add(cell.getTag());
            }
        }
        // Change-password cell 114 and message cell 113 are present, weekly cell 115 is not.
        assertTrue(tags.contains("114") && tags.contains("113") && !tags.contains("115"));
    }

    private AdHomeWork adapter() {
        PullToRefreshListView list = host.findViewById(R.id.lv_work_main);
        // The list carries a header, so its adapter is a HeaderViewListAdapter wrapping
        // AdHomeWork.
        return (AdHomeWork) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }
}
