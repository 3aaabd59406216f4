/*
 * Drives ShopAssistantActivity under Robolectric against a local StandInServer, then reads that
 * server's JSON data back to confirm each write. setUp resets the server, logs in, builds the
 * activity through resume and waits until the RecyclerView shows two rows, so every test starts
 * from that list. Rows are read through rows(), which measures and lays the list out on each call,
 * so its children match the adapter before they are counted or read. Inline phone edits, enabling
 * and adding are each checked on screen and in the server's "shopAssistants" array through
 * assistant(id).
 */
package com.lenovo.smart.retailer.page.shopassistant;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Shop assistants (issue 10): list on resume, inline phone edit, enable/disable, add with its checks. */
@RunWith(RobolectricTestRunner.class)
public class ShopAssistantActivityTest {
    /**
     * Kept so assistant() can read the server's data after the app has written to it.
     */
    private StandInServer s;
    private ActivityController<ShopAssistantActivity> controller;
    private ShopAssistantActivity list;

    @Before
    public void setUp() {
        s = StandInServer.startIfNeeded();
        // The tests count exactly two rows and look up assistants 1 and 2 by id, so they depend on
        // reset() giving the same starting data each time.
        s.reset();
        LoginTestSupport.login();
        // setup() runs create, start and resume, and the list loads asynchronously from there, so
        // the wait below polls until both rows are bound.
        controller = Robolectric.buildActivity(ShopAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopAssistantActivity.class)).setup();
        list = controller.get();
        waitFor(() -> rows().getChildCount() == 2);
    }

    @Test
    public void listLoadsTheShopsAssistants() {
        assertEquals("王小明", text(row(0), R.id.shop_assistant_name));
        assertEquals("13711110002", text(row(1), R.id.shop_assistant_phone));
        // The loading view must be hidden once the load has delivered its rows.
        assertEquals(View.GONE, list.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void editPhoneInline() {
        // The edit button toggles edit mode: the first click shows the phone EditText, and later
        // clicks confirm what it holds.
        row(0).findViewById(R.id.shop_assistant_edit).performClick();
        EditText edit = row(0).findViewById(R.id.shop_assistant_phone_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // Confirming before any number is typed gives the phone hint toast and sends nothing.
        row(0).findViewById(R.id.shop_assistant_edit).performClick();
        assertEquals(list.getString(R.string.text_phone_hint), ShadowToast.getTextOfLatestToast());
        edit.setText("13711110001");
        row(0).findViewById(R.id.shop_assistant_edit).performClick();
        assertEquals(View.GONE, row(0).findViewById(R.id.shop_assistant_phone_edit).getVisibility());

        row(0).findViewById(R.id.shop_assistant_edit).performClick();
        ((EditText) row(0).findViewById(R.id.shop_assistant_phone_edit)).setText("13722220001");
        row(0).findViewById(R.id.shop_assistant_edit).performClick();
        waitFor(() -> "已更新".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0 is the assistant with id 1 in the server data, so the new phone must have reached
        // the server, not just the screen.
        assertEquals("13722220001", assistant(1).get("phone").getAsString());
        assertEquals("13722220001", text(row(0), R.id.shop_assistant_phone));
        assertEquals(View.GONE, row(0).findViewById(R.id.shop_assistant_phone_edit).getVisibility());

        // the row is bound again while in edit mode (another row is enabled); confirm still submits
        row(0).findViewById(R.id.shop_assistant_edit).performClick();
        // Enabling row 1 makes the list bind its rows again while row 0 is still in edit mode.
        row(1).findViewById(R.id.shop_assistant_enable).performClick();
        waitFor(() -> shadowOf(row(1).findViewById(R.id.shop_assistant_enable).getBackground()).getCreatedFromResId() == R.drawable.active);
        ((EditText) row(0).findViewById(R.id.shop_assistant_phone_edit)).setText("13733330001");
        row(0).findViewById(R.id.shop_assistant_edit).performClick();
        waitFor(() -> "13733330001".equals(assistant(1).get("phone").getAsString()));
    }

    @Test
    public void enableAndDisable() {
        // Row 1 is assistant 2, whose "disable" field becomes "1" and whose enable button switches
        // to the active drawable.
        row(1).findViewById(R.id.shop_assistant_enable).performClick();
        waitFor(() -> "已更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", assistant(2).get("disable").getAsString());
        assertEquals(R.drawable.active, shadowOf(row(1).findViewById(R.id.shop_assistant_enable).getBackground()).getCreatedFromResId());
        row(0).findViewById(R.id.shop_assistant_enable).performClick();
        // Row 0 is assistant 1, so the same click must turn its "disable" field to "0".
        waitFor(() -> "0".equals(assistant(1).get("disable").getAsString()));
    }

    @Test
    public void addAssistantChecksInputThenServerAddsIt() {
        list.findViewById(R.id.shop_assistant_add).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopAssistantAddActivity.class.getName(), next.getComponent().getClassName());
        // The list is paused and stopped as it would be behind the add screen, so
        // restart().resume() further down runs its reload on resume.
        controller.pause().stop();
        ShopAssistantAddActivity add = Robolectric.buildActivity(ShopAssistantAddActivity.class, next).setup().get();

        // Each of these is refused on the device before any request: an empty name, a 10-digit
        // phone starting with 2, and a 21-character name. The toast comes straight from the click.
        assertEquals(add.getString(R.string.text_assistant_add_hint1), submit(add, "", "13755550001"));
        assertEquals(add.getString(R.string.login_verify_phone_tip), submit(add, "赵六", "2375555000"));
        assertEquals(add.getString(R.string.text_name_overlength_hint), submit(add, "一二三四五六七八九十一二三四五六七八九十一", "13755550001"));
        // 13711110002 is row 1's phone, so only the server can refuse it, and its toast arrives
        // asynchronously.
        submit(add, "赵六", "13711110002");
        waitFor(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));

        submit(add, "赵六", "13755550001");
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.add1_success), ShadowToast.getTextOfLatestToast());
        // Resuming the list reloads it, and the new assistant appears as a third row at the end.
        controller.restart().resume();
        waitFor(() -> rows().getChildCount() == 3);
        assertEquals("赵六", text(row(2), R.id.shop_assistant_name));
    }

    private String submit(Activity add, String name, String phone) {
        ((EditText) add.findViewById(R.id.shop_assistant_name)).setText(name);
        ((EditText) add.findViewById(R.id.shop_assistant_phone)).setText(phone);
        // Toasts are cleared first so the returned text comes only from this click.
        ShadowToast.reset();
        add.findViewById(R.id.shop_assistant_add).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Scans the array for a matching id and throws AssertionError when there is none, so a missing
     * assistant fails the test.
     */
    private JsonObject assistant(long id) {
        for (com.google.gson.JsonElement e : s.data.getAsJsonArray("shopAssistants")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no assistant " + id);
    }

    private RecyclerView rows() {
        RecyclerView r = list.findViewById(R.id.recycleview);
        // The list is measured and laid out at a fixed 1080x1920 so its children are created from
        // the current adapter data before they are read.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    private View row(int i) {
        // Child index equals adapter position here because three short rows fit on the screen
        // without scrolling.
        return rows().getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
