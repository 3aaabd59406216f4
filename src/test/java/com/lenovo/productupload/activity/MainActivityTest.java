/*
 * Robolectric tests of the entry screen opened by PosaTestSupport.goPosaIntent, which checks the
 * seed shop's sign type with a freshly reset StandInServer. A signed shop leads to a started POSA
 * page carrying the sign type; an unsigned one leads to the server's message in a toast and
 * nothing started. Both outcomes end with the screen finishing, which is what each test waits on.
 */
package com.lenovo.productupload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lenovo.productupload.PosaTestSupport;
import com.lenovo.productupload.posa.POSAActivity;
import com.lenovo.productupload.posa.bean.SignType;
import com.lenovo.smart.retailer.LoginTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.startIfNeeded();
        server.reset();
    }

    @Test
    public void signedShopOpensThePosaPageWithItsSignType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, PosaTestSupport.goPosaIntent()).setup().get();
        // Waiting for the screen to finish covers both outcomes, and it also means the start, if
        // any, has already been queued.
        LoginTestSupport.waitFor(() -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(POSAActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PAGE_POSA_HOME", next.getStringExtra("extra1"));
        // The sign type travels as a serializable extra; its code, sign and login id come from the
        // seed shop.
        SignType type = (SignType) next.getSerializableExtra("item");
        assertEquals(200, type.getCode());
        assertEquals(0, type.getSign());
        assertEquals("S0001", type.getLoginId());
    }

    @Test
    public void unsignedShopShowsTheServersMessageAndCloses() {
        // Marks the seed shop unsigned before the screen is built, so the sign-type check gets the
        // server's refusal message.
        server.data.getAsJsonObject("posaShops").getAsJsonObject("S0001").addProperty("signType", "未签约");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, PosaTestSupport.goPosaIntent()).setup().get();
        LoginTestSupport.waitFor(() -> main.isFinishing());
        assertEquals("该门店尚未签约POSA业务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
