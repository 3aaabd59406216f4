/*
 * Tests product search: matching results, opening a row, suggestions, ten-item paging, recovery
 * from a failed load-more, and row recycling. start() opens search with the keyword in the "param"
 * bundle, and the screen runs the first search itself. pullUpAtEnd brings the list to its true
 * bottom and pulls the refresh layout through EPriceTagActivityTest.pullUp, so each call requests
 * one more page. One test temporarily replaces the search route on the test server so that a
 * single request fails.
 */
package com.lenovo.smart.retailer.page.search;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.page.epricetag.EPriceTagActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.Reply;
import standin.SaleRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void setUp() {
        StandInServer.startIfNeeded().reset();
        LoginTestSupport.login();
    }

    private static SearchActivity start(String keyword) {
        Bundle b = new Bundle();
        b.putString("keyword", keyword);
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("param", b)).setup().get();
    }

    /**
     * setSelection on the last row, then idle so the list lays out. The loop then scrolls by a
     * full list height, idling 20 ms each time, up to 20 times while it can still move down. This
     * ensures the pull starts from the real end of the list.
     */
    private static void pullUpAtEnd(SearchActivity a, ListView lv) {
        lv.setSelection(lv.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 20 && lv.canScrollVertically(1); i++) { // once laid out, the last row may stand part-way
            lv.scrollListBy(lv.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        EPriceTagActivityTest.pullUp(a.findViewById(R.id.refreshLayout));
    }

    @Test
    public void resultsMatchTheKeywordAndARowOpensTheProductPage() {
        SearchActivity a = start("thinkpad");
        ListView lv = a.findViewById(R.id.lv_search);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            // All three results must have display names starting with the brand the keyword
            // matches.
            assertTrue(((ProductBeanEx) lv.getAdapter().getItem(i)).getShowName().startsWith("ThinkPad"));
        }
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(((TextView) row.findViewById(R.id.tv_search_item_title)).getText().toString().startsWith("ThinkPad"));
        lv.performItemClick(row, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        // Clicking a row opens the web product page, passing the product id as a string under
        // productPnId.
        assertEquals("" + ((ProductBeanEx) lv.getAdapter().getItem(0)).getId(),
                next.getBundleExtra("param").getString("productPnId"));

        ((EditText) a.findViewById(R.id.et_title_search_content)).setText("thinkpadt");
        ListView suggest = a.findViewById(R.id.lv_search_suggestion);
        // Typing a longer query shows the suggestion list after an asynchronous fetch.
        waitFor(() -> suggest.getVisibility() == View.VISIBLE);
        assertEquals("ThinkPad T14", suggest.getAdapter().getItem(0));
        suggest.performItemClick(suggest.getAdapter().getView(0, null, suggest), 0, 0);
        // Picking a suggestion searches for it, which returns one result and hides the
        // suggestions.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals(View.GONE, suggest.getVisibility());
    }

    @Test
    public void loadMorePagesTenAtATimeUntilTheEnd() {
        SearchActivity a = start("PN");
        ListView lv = a.findViewById(R.id.lv_search);
        waitFor(() -> lv.getAdapter().getCount() == 10);
        pullUpAtEnd(a, lv);
        waitFor(() -> lv.getAdapter().getCount() == 20);
        pullUpAtEnd(a, lv);
        // Pages of 10 give 10, 20 and then 23, so the last page holds three items and index 22 is
        // the last product.
        waitFor(() -> lv.getAdapter().getCount() == 23);
        assertEquals("PN2023", ((ProductBeanEx) lv.getAdapter().getItem(22)).getProductPn());
        pullUpAtEnd(a, lv);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // A further pull past the end shows the no-more-data toast and turns load more off in the
        // layout's enableLoadmore field.
        assertEquals(false, ReflectionHelpers.getField(a.findViewById(R.id.refreshLayout), "enableLoadmore"));
        // a new search pages again from the first page
        a.findViewById(R.id.tv_title_search_btn).performClick();
        // The search button starts again from the first page, so the count drops back to 10 and
        // paging resumes.
        waitFor(() -> lv.getAdapter().getCount() == 10);
        pullUpAtEnd(a, lv);
        waitFor(() -> lv.getAdapter().getCount() == 20);
    }

    @Test
    public void aFailedLoadMoreShowsTheErrorAndTheRetryPagesOn() {
        StandInServer server = StandInServer.startIfNeeded();
        SearchActivity a = start("PN");
        ListView lv = a.findViewById(R.id.lv_search);
        waitFor(() -> lv.getAdapter().getCount() == 10);
        server.on("/pcsd-retail-home-app/retail-home-app/assistantApp/" + Api.SEARCH.getOpt(), req -> {
            // The handler puts the normal sale routes back before replying, so the retry after the
            // error view reaches the real search route again.
            SaleRoutes.register(server); // fails this one request
            return Reply.text(200, "{\"code\":\"500\"}");
        });
        pullUpAtEnd(a, lv);
        waitFor(() -> a.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.error_view).performClick();
        // Clicking the error view retries, and the list layout becomes visible again.
        waitFor(() -> a.findViewById(R.id.refreshLayout).getVisibility() == View.VISIBLE);
        pullUpAtEnd(a, lv);
        // Reaching 20 shows the failed page two was requested again, not skipped.
        waitFor(() -> lv.getAdapter().getCount() == 20);
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnProductsParams() {
        // Removes the params of the product the check below expects at row 1 of the search
        // results.
        StandInServer.startIfNeeded().data.getAsJsonArray("products").get(10).getAsJsonObject().remove("params");
        SearchActivity a = start("thinkpad");
        ListView lv = a.findViewById(R.id.lv_search);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        View row = lv.getAdapter().getView(0, null, lv);
        ViewGroup params = row.findViewById(R.id.ll_search_item_param);
        // Lets the delayed parameter fill run, so the row's parameter area has children before it
        // is recycled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertTrue(params.getChildCount() > 0);
        lv.getAdapter().getView(0, row, lv);
        lv.getAdapter().getView(1, row, lv); // within 30 ms, to the product without params
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // After rebinding the same view to the product without params and idling, no children may
        // remain. A pending fill for row 0 must not land in the recycled view.
        assertEquals(0, params.getChildCount());
    }
}
