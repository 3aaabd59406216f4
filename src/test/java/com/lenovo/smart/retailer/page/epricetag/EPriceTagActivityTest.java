package com.lenovo.smart.retailer.page.epricetag;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagCreateBean;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.Reply;
import standin.SaleRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EPriceTagActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.startIfNeeded();
        server.reset();
        LoginTestSupport.login();
    }

    /** The user's pull-up gesture at the end of the list (load more). */
    public static void pullUp(View refreshLayout) {
        // Both events go straight to onTouchEvent, skipping interception; the finger rises from y
        // 400 to 100, a 300 px upward drag meant to ask for the next page.
        refreshLayout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refreshLayout.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    private static List<ProductBeanEx> products(EPriceTagActivity a) {
        // The activity's own list is returned, so repeated reads see it change as pages load or
        // the sort changes.
        return ReflectionHelpers.getField(a, "productList");
    }

    @Test
    public void listsSortsPagesAndMakesTagsWithinThePriceLimits() {
        EPriceTagActivity a = Robolectric.buildActivity(EPriceTagActivity.class, new Intent()).setup().get();
        // Size 10 means the first page has arrived; an inventory of 48 on the first item reflects
        // the default order of the seed data.
        waitFor(() -> products(a).size() == 10);
        assertEquals("48", products(a).get(0).getStoreInventory());
        RecyclerView rv = a.findViewById(R.id.recycleview);
        int withParts = 0;
        // Finds the first product with fittings; the test relies on the first page of seed data
        // holding one.
        while (products(a).get(withParts).getFittingsJsonArray().isEmpty()) {
            withParts++;
        }
        // Scrolling and then idling lays out the row, so a view holder exists for it.
        rv.scrollToPosition(withParts);
        shadowOf(Looper.getMainLooper()).idle();
        View partsRow = rv.findViewHolderForAdapterPosition(withParts).itemView;
        partsRow.findViewById(R.id.show_parts).performClick();
        ViewGroup parts = partsRow.findViewById(R.id.view_part_root);
        assertEquals(View.VISIBLE, parts.getVisibility());
        assertEquals(2, parts.getChildCount());
        assertEquals("无线鼠标", ((TextView) parts.getChildAt(0).findViewById(R.id.tv_search_item_title)).getText().toString());

        // After a store-sort click the first item's inventory must become "1"; the time sort then
        // changes the first storage time.
        a.findViewById(R.id.sort_store).performClick();
        waitFor(() -> "1".equals(products(a).get(0).getStoreInventory()));
        a.findViewById(R.id.sort_time).performClick();
        waitFor(() -> products(a).get(0).getStorageTime().equals("2026-11-17"));
        // Position 9 is the last row of page one, so the pull-up loads page two and brings the
        // size to 20.
        rv.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(a.findViewById(R.id.refreshLayout));
        waitFor(() -> products(a).size() == 20);
        rv.scrollToPosition(0);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Selecting one row shows a count of one out of five on the make button.
        row.findViewById(R.id.view_select).performClick();
        assertEquals("制作价签(1/5)", ((TextView) a.findViewById(R.id.price_tag)).getText().toString());
        ProductBeanEx p = products(a).get(0);
        EditText price = row.findViewById(android.R.id.edit);
        price.setText("1");
        // Enter runs the price check. A price of 1 is below the last price, and the toast shows
        // that price cut to a whole number by the long cast, for example 2999.5 shown as 2999.
        price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(p.getShowName() + "的价格不能低于" + (long) Double.parseDouble(p.getLastPrice()) + "元",
                ShadowToast.getTextOfLatestToast());
        price.setText("."); // not a number: counts as 0, below the last price, on enter and on the make button
        price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        a.findViewById(R.id.price_tag).performClick();
        // No started activity means the make button refused the invalid price.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // 100000 is one above the 99999 ceiling; 99999 itself is accepted and marks the product's
        // price as modified.
        price.setText("100000");
        price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("价格不能超过99999元", ShadowToast.getTextOfLatestToast());
        price.setText("99999");
        price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(p.isPriceModify());

        a.findViewById(R.id.price_tag).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PriceTagPreviewActivity.class.getName(), next.getComponent().getClassName());
        // The selection travels as a Serializable list under select_products in the param bundle;
        // the cast to the list type is unchecked.
        List<PriceTagCreateBean> sent = (List<PriceTagCreateBean>) next.getBundleExtra("param").getSerializable("select_products");
        assertEquals(1, sent.size());
        assertEquals("99999", sent.get(0).getCustomCost());
        assertEquals(p.getId(), sent.get(0).getProductPnId());
    }

    @Test
    public void aFailedLoadMoreShowsTheErrorAndTheRetryPagesOn() {
        EPriceTagActivity a = Robolectric.buildActivity(EPriceTagActivity.class, new Intent()).setup().get();
        waitFor(() -> products(a).size() == 10);
        server.on("/pcsd-retail-home-app/retail-home-app/assistantApp/" + Api.E_PRICE_TAG.getOpt(), req -> {
            // Re-registering the normal sale routes from inside the handler means only this one
            // request gets the code-500 reply, so the retry receives real data.
            SaleRoutes.register(server); // fails this one request
            return Reply.text(200, "{\"code\":\"500\"}");
        });
        RecyclerView rv = a.findViewById(R.id.recycleview);
        rv.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(a.findViewById(R.id.refreshLayout));
        // The failed page shows error_view; a click on it retries, and once the list is back a new
        // pull-up must reach the second page.
        waitFor(() -> a.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.error_view).performClick();
        waitFor(() -> a.findViewById(R.id.refreshLayout).getVisibility() == View.VISIBLE);
        rv.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(a.findViewById(R.id.refreshLayout));
        waitFor(() -> products(a).size() == 20);
    }

    @Test
    public void eachSelectedProductKeepsItsOwnPriceAndWarning() {
        // Server index 12 loses its last price; in the default order it lands at list position 8,
        // which is read as noLast.
        server.data.getAsJsonArray("products").get(12).getAsJsonObject().addProperty("lastPrice", "");
        EPriceTagActivity a = Robolectric.buildActivity(EPriceTagActivity.class, new Intent()).setup().get();
        waitFor(() -> products(a).size() == 10);
        RecyclerView rv = a.findViewById(R.id.recycleview);
        ProductBeanEx noLast = products(a).get(8);
        String suggested = noLast.getSuggestPrice();
        // Rows 0 and 8 are both selected; row 8's holder is then rebound to position 0, as a
        // recycled view would be.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_select).performClick();
        rv.scrollToPosition(8);
        waitFor(() -> rv.findViewHolderForAdapterPosition(8) != null);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(8);
        h.itemView.findViewById(R.id.view_select).performClick();
        rv.getAdapter().bindViewHolder(h, 0); // the row is recycled for the other selected product
        ((EditText) h.itemView.findViewById(android.R.id.edit)).setText("99999");
        // Typing into the rebound row must change only product 0, so noLast's suggested price
        // stays as loaded.
        assertEquals(suggested, noLast.getSuggestPrice());
        a.findViewById(R.id.price_tag).performClick();
        // The toast ends with the no-limit tip, showing that the product without a last price
        // keeps its own warning.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(a.getString(R.string.product_last_price_tip_nolimit)));
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnProductsParams() {
        // Server index 7 is the product that the stock order puts second, so list position 1 has
        // no params.
        server.data.getAsJsonArray("products").get(7).getAsJsonObject().remove("params"); // second by stock
        EPriceTagActivity a = Robolectric.buildActivity(EPriceTagActivity.class, new Intent()).setup().get();
        waitFor(() -> products(a).size() == 10);
        RecyclerView rv = a.findViewById(R.id.recycleview);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        ViewGroup params = h.itemView.findViewById(R.id.ll_search_item_param);
        // Idling 50 ms lets the delayed param rendering for row 0 run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertTrue(params.getChildCount() > 0);
        rv.getAdapter().bindViewHolder(h, 0);
        // Two rebinds within 30 ms: after idling, row 0's pending params must not land in the row
        // now bound to position 1.
        rv.getAdapter().bindViewHolder(h, 1); // within 30 ms, to the product without params
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertEquals(0, params.getChildCount());
    }

    @Test
    public void previewRendersDownloadsAndPagesOnePicturePerProduct() {
        ArrayList<PriceTagCreateBean> list = new ArrayList<>();
        // Builds the selection the list screen would send for the first two server products, with
        // ids 1001 and 1002 at array indexes 0 and 1 and each suggested price as the custom cost.
        for (int id : new int[]{1001, 1002}) {
            JsonObject p = server.data.getAsJsonArray("products").get(id - 1001).getAsJsonObject();
            PriceTagCreateBean b = new PriceTagCreateBean();
            b.setProductPnId(id);
            b.setProductPn(p.get("productPn").getAsString());
            b.setCustomCost(p.get("suggestPrice").getAsString());
            list.add(b);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_products", list);
        PriceTagPreviewActivity a = Robolectric.buildActivity(PriceTagPreviewActivity.class,
                new Intent().putExtra("param", bundle)).setup().get();
        List<PriceTagPreviewPicBean> pics = ReflectionHelpers.getField(a, "listPics");
        // listPics is the activity's own list, so two entries mean one picture per product.
        waitFor(() -> pics.size() == 2);
        for (PriceTagPreviewPicBean pic : pics) {
            File f = new File(pic.getLocalPath());
            // Each picture is a non-empty file directly in the retailer folder on external
            // storage, and its name ends the picture URL.
            assertEquals(new File(Environment.getExternalStorageDirectory(), "retailer"), f.getParentFile());
            assertTrue(f.length() > 0 && pic.getUrl().endsWith(f.getName()));
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewpager).getVisibility());
        // The page label is one-based: item 0 shows (1/2) and item 1 shows (2/2).
        assertEquals("(1/2)", ((TextView) a.findViewById(R.id.page_num)).getText().toString());
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("(2/2)", ((TextView) a.findViewById(R.id.page_num)).getText().toString());
        // A non-empty print-log time on the first server product shows that the preview reported
        // the print to the server.
        assertTrue(server.data.getAsJsonArray("products").get(0).getAsJsonObject().get("priceTagPrintLogTime").getAsString().length() > 0);
    }
}
