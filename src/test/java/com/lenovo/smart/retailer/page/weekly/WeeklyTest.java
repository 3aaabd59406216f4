/*
 * Walks from the weekly report list to one report's detail pages. The list activity loads two
 * month groups. The first group's nested list is clicked to capture the Intent it starts, which
 * carries the chosen WeeklyMsgBean in its "param" bundle, and that Intent builds
 * WeeklyDetailActivity. The detail pager holds three pages: the title bar stays hidden on page 0
 * and shows after moving to page 1. The content fragment for ".../1.html" loads its URL with the
 * username and token appended.
 */
package com.lenovo.smart.retailer.page.weekly;

import static com.lenovo.smart.retailer.page.main.MainTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.MainTestSupport;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyBean;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.page.weekly.fragment.WeeklyDetailContentFragment;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.view.CustomListView;
import com.lenovo.smart.retailer.view.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeeklyTest {

    @Before
    public void setUp() {
        MainTestSupport.loggedIn();
    }

    @Test
    public void weeklyListOpensReportWithCoverAndTokenPages() {
        WeeklyListActivity list = Robolectric.buildActivity(WeeklyListActivity.class).setup().get();
        PullToRefreshListView lv = list.findViewById(R.id.lv_weekly_report_list);
        // The list loads asynchronously, so the test waits until both month groups are in the
        // adapter.
        LoginTestSupport.waitFor(() -> lv.getRefreshableView().getAdapter().getCount() == 2);
        ListAdapter groups = lv.getRefreshableView().getAdapter();
        assertEquals("2026年12月", ((WeeklyBean) groups.getItem(0)).getYearMonth());
        assertEquals(2, ((WeeklyBean) groups.getItem(0)).getMessageWeeklyList().size());
        assertEquals("2026年11月", ((WeeklyBean) groups.getItem(1)).getYearMonth());
        // With a null convertView and parent, getView inflates the first group's row directly, so
        // its nested list can be clicked without laying out the outer list.
        View row = groups.getView(0, null, null);
        CustomListView reports = row.findViewById(R.id.lv_weekly_content);
        reports.performItemClick(null, 0, 0);
        // The click only records an Intent, which is taken here and used to build the detail
        // activity by hand.
        Intent open = next(list);
        WeeklyMsgBean bean = (WeeklyMsgBean) open.getBundleExtra("param").getSerializable("weeklyDetail");
        assertEquals("12月第3周门店周报", bean.getName());

        WeeklyDetailActivity detail = Robolectric.buildActivity(WeeklyDetailActivity.class, open).setup().get();
        CustomViewPager pager = detail.findViewById(R.id.vp_weekly_main);
        // Three pages for this report: a first page with no title bar, then the content pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_titlebar_header).getVisibility());
        pager.setCurrentItem(1);
        // Idling lets the page-change work finish before the header's visibility is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_titlebar_header).getVisibility());
        WeeklyDetailContentFragment page = null;
        // The fragment manager can hold several content pages, so the one for page 1 is picked by
        // the "url" argument it was given.
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeeklyDetailContentFragment && f.getArguments().getString("url").endsWith("/1.html")) {
                page = (WeeklyDetailContentFragment) f;
            }
        }
        WebView web = page.getView().findViewById(R.id.wb_weekly_detail_content);
        String ctx = "username=13800138000&token=" + PreferencesUtils.getStringValue("mytoken", RuntimeEnvironment.getApplication());
        // Splitting at "&userId" and keeping the first part drops everything from userId on. The
        // assert therefore covers only the page URL, username and token.
        assertEquals("https://portal.example/main/weekly/w203/1.html?" + ctx, shadowOf(web).getLastLoadedUrl().split("&userId")[0]);
        // The title is the shown week text followed by "周 " and the report name.
        assertEquals(true, ((TextView) detail.findViewById(R.id.tv_main_title)).getText().toString().endsWith("周 12月第3周门店周报"));
    }
}
