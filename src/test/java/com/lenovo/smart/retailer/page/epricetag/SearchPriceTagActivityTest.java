/*
 * Tests the search screen, which is opened with a "from" value in its param bundle. Opened from
 * "search", the hot words, live suggestions and history rows all start the product search with the
 * chosen keyword. History is kept per user name by SearchDBHelper and cleared before each test.
 * Opened from "pricetag", a typed keyword is trimmed and sent back to the price-tag list.
 */
package com.lenovo.smart.retailer.page.epricetag;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.epricetag.db.SearchDBHelper;
import com.lenovo.smart.retailer.page.search.SearchActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.view.flowLayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchPriceTagActivityTest {
    @Before
    public void setUp() {
        StandInServer.startIfNeeded().reset();
        LoginTestSupport.login();
        // Clearing the history keeps rows from earlier tests out of the recent-search assertions.
        SearchDBHelper.getInstance(RuntimeEnvironment.getApplication()).clearRecord();
    }

    private static ActivityController<SearchPriceTagActivity> start(String from) {
        Bundle b = new Bundle();
        b.putString("from", from);
        return Robolectric.buildActivity(SearchPriceTagActivity.class, new Intent().putExtra("param", b)).setup();
    }

    private static void clickRow(ListView lv, int pos) {
        // The row view is built fresh through the adapter with no layout pass, and the position
        // doubles as the item id.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    @Test
    public void hotWordsSuggestionsAndHistoryLeadToTheProductSearch() {
        ActivityController<SearchPriceTagActivity> c = start("search");
        SearchPriceTagActivity a = c.get();
        TagFlowLayout hot = a.findViewById(R.id.fl_search_suggest);
        // Five hot words are expected, and the first is sent as the keyword.
        assertEquals(5, hot.getChildCount());
        hot.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小新", next.getBundleExtra("param").getString("keyword"));

        ((EditText) a.findViewById(R.id.et_title_search_content)).setText("yoga");
        ListView suggest = a.findViewById(R.id.lv_search_suggestion);
        waitFor(() -> suggest.getVisibility() == View.VISIBLE);
        assertEquals(4, suggest.getAdapter().getCount());
        clickRow(suggest, 1);
        String word = (String) suggest.getAdapter().getItem(1);
        assertEquals(word, shadowOf(a).getNextStartedActivity().getBundleExtra("param").getString("keyword"));

        // Pausing and resuming reloads the history. It now lists the newest keyword first, then
        // the hot word, then the clear row.
        c.pause().resume();
        ListView recent = a.findViewById(R.id.lv_recently_search);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < recent.getAdapter().getCount(); i++) {
            rows.add(recent.getAdapter().getItem(i));
        }
        assertEquals(Arrays.asList(word, "小新", SearchPriceTagActivity.CLRAR_TAG), rows);
        clickRow(recent, 0);
        assertEquals(word, shadowOf(a).getNextStartedActivity().getBundleExtra("param").getString("keyword"));
        // The last row is the clear entry; clicking it empties both the shown list and the stored
        // history for the user.
        clickRow(recent, recent.getAdapter().getCount() - 1);
        assertEquals(0, recent.getAdapter().getCount());
        assertTrue(SearchDBHelper.getInstance(a).getResultList(PreferencesUtils.getStringValue("username", a)).isEmpty());
    }

    @Test
    public void aKeywordFromThePriceTagsGoesBackToThePriceTags() {
        SearchPriceTagActivity a = start("pricetag").get();
        ((EditText) a.findViewById(R.id.et_title_search_content)).setText(" YOGA ");
        a.findViewById(R.id.tv_title_search_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EPriceTagActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("YOGA", next.getBundleExtra("param").getString("keyword"));
        // Down and up make one press of enter; the null check after the next start shows that it
        // opened the list only once.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(EPriceTagActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(a).getNextStartedActivity()); // one press of enter opens it once
    }
}
