/*
 * Tests the customer detail and remark screens, opened from a customer list the way a tap on a row
 * opens them. setUp opens the customer screen from the work grid and waits for its first pages.
 * openRow clicks a row, takes the Intent that was started and builds the detail activity from it.
 * page finds the orders or coupons fragment by class. The tests check the header and both lists,
 * paging after a failed page and after the last page, a customer with no phone, and the remark
 * edit. The remark edit must be stored on the server, shown in the header and seen in the customer
 * list after a refresh.
 */
package com.lenovo.smart.retailer.page.me.customer;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static com.lenovo.smart.retailer.page.me.customer.CustomerActivityTest.recycler;
import static com.lenovo.smart.retailer.page.me.customer.CustomerActivityTest.rows;
import static com.lenovo.smart.retailer.page.me.customer.CustomerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.me.customer.fragment.AvailableCouponsListFragment;
import com.lenovo.smart.retailer.page.me.customer.fragment.CustomerListFragment;
import com.lenovo.smart.retailer.page.me.customer.fragment.PurchaseHistoryListFragment;
import com.lenovo.smart.retailer.page.web.NavigationBarWebActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Customer detail and remark (issue 8), opened from a row of the customer list as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailActivityTest {
    /**
     * The server instance whose data the tests change between requests.
     */
    private StandInServer s;
    /**
     * The customer screen from setUp. openRow reads the Intents it starts, and list() reads its
     * fragments.
     */
    private CustomerActivity customers;

    @Before
    public void setUp() {
        s = StandInServer.startIfNeeded();
        s.reset();
        LoginTestSupport.login();
        Bundle bundle = new Bundle();
        bundle.putString("from", "work");
        customers = Robolectric.buildActivity(CustomerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class).putExtra("param", bundle)).setup().get();
        // Tests start only after both lists show their first page, so openRow always finds the row
        // it clicks.
        waitFor(() -> rows(list(1)) == 10 && rows(list(0)) == 2);
    }

    @Test
    public void headerOrdersAndCouponsFromTheServer() {
        CustomerDetailActivity detail = openRow(list(1), 0);
        // The expected last-buy time is five days (5 * 86400000 ms) before the given instant. It
        // is formatted in the default time zone, so it matches however the app formats the same
        // instant.
        String last = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1796090400000L - 5 * 86400000L));
        waitFor(() -> shown(detail, R.id.time_buy).equals(detail.getString(R.string.customer_time_buy_last) + last));
        assertEquals("VIP客户陈静", shown(detail, R.id.title));
        assertEquals("VIP0000201", shown(detail, R.id.weixin_card_no));
        assertEquals("13700000200", shown(detail, R.id.phone));
        Fragment orders = page(detail, PurchaseHistoryListFragment.class);
        // The first customer's orders: 2 rows. The first order has two product parts in
        // view_part_root.
        waitFor(() -> rows(orders) == 2);
        View first = recycler(orders).getChildAt(0);
        assertEquals("中关村体验店", ((TextView) first.findViewById(R.id.storeName)).getText().toString());
        assertEquals("合计：￥5999.00", ((TextView) first.findViewById(R.id.totalPrice)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) first.findViewById(R.id.view_part_root)).getChildCount());
        TextView product = first.findViewById(R.id.product_name);
        assertEquals("小新 Pro 14 2026", product.getText().toString());
        // The product name's view must be at least as wide as its measured text, so the whole name
        // fits.
        assertTrue(product.getWidth() >= (int) product.getPaint().measureText(product.getText().toString()));

        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        Fragment coupons = page(detail, AvailableCouponsListFragment.class);
        waitFor(() -> rows(coupons) == 2);
        View coupon = recycler(coupons).getChildAt(0);
        assertEquals("满5000减300", ((TextView) coupon.findViewById(R.id.couponsName)).getText().toString());
        coupon.performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(NavigationBarWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("card_301", web.getBundleExtra("param").getString("card_id"));
        NavigationBarWebActivity card = Robolectric.buildActivity(NavigationBarWebActivity.class, web).setup().get();
        // The card page URL is the web server path with the card id appended as "&card_id=...".
        assertEquals(Constants.getWebServer(card, "retail/html/card.html") + "&card_id=card_301",
                shadowOf((WebView) card.findViewById(R.id.wb_common_function)).getLastLoadedUrl());
    }

    @Test
    public void ordersAndCouponsPageOnAfterAFailedPageAndAfterTheLastPage() {
        for (int i = 0; i < 10; i++) {
            // Ten deep copies of the first order and the first coupon, on top of the 2 of each,
            // give 12 rows: a full page of 10, then 2.
            s.data.getAsJsonArray("orders").add(s.data.getAsJsonArray("orders").get(0).deepCopy());
            s.data.getAsJsonArray("coupons").add(s.data.getAsJsonArray("coupons").get(0).deepCopy());
        }
        CustomerDetailActivity detail = openRow(list(1), 0);
        PurchaseHistoryListFragment orders = (PurchaseHistoryListFragment) page(detail, PurchaseHistoryListFragment.class);
        pagesOn(detail, orders, "orders");
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        AvailableCouponsListFragment coupons = (AvailableCouponsListFragment) page(detail, AvailableCouponsListFragment.class);
        pagesOn(detail, coupons, "coupons");
    }

    /** 12 rows: a failed page 2 comes on the next load-more; after the last page a refresh lets load-more run again. */
    private void pagesOn(CustomerDetailActivity detail, Fragment list, String key) {
        // The first page is full at 10 rows. An upward drag on the list's own refresh layout asks
        // for page 2.
        waitFor(() -> rows(list) == 10);
        View inner = list.getView().findViewById(R.id.refreshLayout);
        // Clears earlier toasts, or the coupons run would see the data_error toast left by the
        // orders run and pass too early.
        ShadowToast.reset();
        JsonElement saved = s.data.remove(key);
        CustomerActivityTest.pull(inner, -200);
        waitFor(() -> detail.getString(R.string.data_error).equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 10);
        s.data.add(key, saved);
        // The data is back, and the same load-more must fetch the page that failed, giving 10 + 2
        // = 12.
        CustomerActivityTest.pull(inner, -200);
        waitFor(() -> rows(list) == 12);
        CustomerActivityTest.pull(inner, -200);
        // A load-more past the last page must show data_no_more instead of adding rows.
        waitFor(() -> detail.getString(R.string.data_no_more).equals(ShadowToast.getTextOfLatestToast()));
        // A downward pull on the detail screen's outer refresh layout reloads this list from page
        // 1.
        CustomerActivityTest.pull(detail.findViewById(R.id.refreshLayout), 200);
        waitFor(() -> rows(list) == 10);
        CustomerActivityTest.pull(inner, -200);
        // After the refresh, load-more must work again, so reaching the last page didn't stop it
        // for good.
        waitFor(() -> rows(list) == 12);
    }

    @Test
    public void customerWithoutPhoneShowsNoOrders() {
        // Row 1 of the non-member list is a customer with no phone. The orders page must show its
        // no-data view and the phone field a placeholder.
        CustomerDetailActivity detail = openRow(list(0), 1);
        Fragment orders = page(detail, PurchaseHistoryListFragment.class);
        waitFor(() -> orders.getView() != null && orders.getView().findViewById(R.id.ll_search_not_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无", shown(detail, R.id.phone));
        assertEquals("访客乙", shown(detail, R.id.title));
    }

    @Test
    public void editRemarkIsSavedShownAndListedOnReload() {
        CustomerDetailActivity detail = openRow(list(1), 1);
        waitFor(() -> "王磊".equals(shown(detail, R.id.title)) && rows(page(detail, PurchaseHistoryListFragment.class)) == 1);
        detail.findViewById(R.id.edit).performClick();
        // The edit screen is started for a result. The result has to be handed back by hand with
        // receiveResult, because the two activities are built separately.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        ActivityController<ModCustomerRemarkActivity> c = Robolectric.buildActivity(ModCustomerRemarkActivity.class, edit).setup();
        Activity remark = c.get();
        EditText field = remark.findViewById(R.id.remark);
        assertEquals("王磊", field.getText().toString());
        // Clearing the field and saving must show the empty-remark toast instead of saving.
        remark.findViewById(R.id.remark_clear).performClick();
        remark.findViewById(R.id.tv_main_right).performClick();
        assertEquals("备注名不能为空哟", ShadowToast.getTextOfLatestToast());

        field.setText("老王");
        remark.findViewById(R.id.tv_main_right).performClick();
        // A save that is accepted finishes the remark screen once the request is done.
        waitFor(remark::isFinishing);
        // Row 1 of the member list is the customer at index 1 of the server's customers array, so
        // the new note is read there.
        JsonObject saved = s.data.getAsJsonArray("customers").get(1).getAsJsonObject();
        assertEquals("老王", saved.get("note").getAsString());
        // Passes the remark screen's result code and Intent back to the detail screen, which must
        // then show the new remark as its title.
        shadowOf(detail).receiveResult(edit, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("老王", shown(detail, R.id.title));

        // A pull on the customer list must reload it and show the saved remark in the same row.
        CustomerActivityTest.pull(customers.findViewById(R.id.refreshLayout), 200);
        waitFor(() -> "老王".equals(text(list(1), 1)));
    }

    private CustomerListFragment list(int status) {
        // Child fragments of the "CUSTOMER" fragment are matched by follow status, 1 for members
        // and 0 for others. The throw names the missing status.
        for (Fragment f : customers.getSupportFragmentManager().findFragmentByTag("CUSTOMER").getChildFragmentManager().getFragments()) {
            if (f instanceof CustomerListFragment && ((CustomerListFragment) f).getFollowStatus() == status) {
                return (CustomerListFragment) f;
            }
        }
        throw new AssertionError("no list " + status);
    }

    private CustomerDetailActivity openRow(Fragment list, int row) {
        // Clicking a bound row makes the customer screen start the detail activity, which is read
        // back from the shadow.
        recycler(list).getChildAt(row).performClick();
        Intent intent = shadowOf(customers).getNextStartedActivity();
        return Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
    }

    private static Fragment page(CustomerDetailActivity detail, Class<?> type) {
        // The first fragment of the given class in the detail screen's manager. If none is found
        // the test fails with that class named.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static String shown(Activity a, int id) {
        // Casts the view under id to a TextView. An id missing from the activity makes this throw
        // instead of returning text.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
