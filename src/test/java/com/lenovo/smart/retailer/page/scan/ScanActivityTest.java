/*
 * Tests how the scanner routes a decoded code by calling handleResult directly with text and a
 * barcode format, so no camera runs. scan() opens a scanner with a left label, feeds it one
 * result, checks that the scanner finished and started the expected screen, and returns that
 * screen's "param" bundle. The first test also checks the title bar. It then checks product page
 * links, other links, device sale codes, plain text and EAN-13 barcodes. The second test checks
 * that with needBack set, the raw text goes back as a result and nothing is started.
 */
package com.lenovo.smart.retailer.page.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.sale.SaleUploadActivity;
import com.lenovo.smart.retailer.page.search.SearchActivity;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    @Before
    public void setUp() {
        StandInServer.startIfNeeded().reset();
        LoginTestSupport.login();
    }

    private static ScanActivity start(Bundle param) {
        return Robolectric.buildActivity(ScanActivity.class, new Intent().putExtra("param", param)).setup().get();
    }

    /** Scans text in the work grid's scanner; returns the screen it opens with its "param" bundle. */
    private static Bundle scan(String text, String format, Class<? extends Activity> opens) {
        Bundle b = new Bundle();
        b.putString("leftTxt", "首页");
        ScanActivity a = start(b);
        a.handleResult(text, format);
        // Every routed result finishes the scanner after starting the next screen.
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next.getBundleExtra("param");
    }

    @Test
    public void eachCodeRoutesToItsScreen() {
        Bundle b = new Bundle();
        b.putString("leftTxt", "首页");
        ScanActivity a = start(b);
        assertEquals("首页", ((TextView) a.findViewById(R.id.tv_main_left_txt_close)).getText().toString());
        assertEquals("扫一扫", ((TextView) a.findViewById(R.id.tv_main_title)).getText().toString());
        View decor = a.getWindow().getDecorView();
        // Measures and lays out the window at 720×1280 px so views get real sizes.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // The title bar must be 48 dp tall, converted with the display density: for example 48 px
        // at density 1.0, or 96 px at 2.0.
        assertEquals(Math.round(48 * a.getResources().getDisplayMetrics().density), ((View) a.findViewById(R.id.tv_main_title).getParent()).getHeight());

        String link = "http://retail.example/retail/retailhome/html/detail.html?productPnId=1003&from=qr";
        // A product page link opens the web screen, with productPnId parsed from the query and the
        // full link passed as url.
        Bundle web = scan(link, "QR_CODE", CommonWebActivity.class);
        assertEquals("1003", web.getString("productPnId"));
        assertEquals(link, web.getString("url"));
        // Any other link also opens the web screen, titled as a scan result.
        assertEquals("扫描结果", scan("https://news.example/a", "QR_CODE", CommonWebActivity.class).getString("title"));
        // A sale-style code with only a serial and no "_lot" part is treated as an ordinary link,
        // so no product_sn is set.
        assertEquals(null, scan("http://wx.example/s=PF2K3A9X", "QR_CODE", CommonWebActivity.class).getString("product_sn"));

        // A serial and lot joined by "_" open the sale upload screen, split at the underscore.
        Bundle sale = scan("http://wx.example/s=PF2K3A9X_LN20260301", "QR_CODE", SaleUploadActivity.class);
        assertEquals("PF2K3A9X", sale.getString("product_sn"));
        assertEquals("LN20260301", sale.getString("product_ln"));

        // Text that is not a link goes to the result screen, which shows it as given.
        Bundle text = scan("门店 A-17", "QR_CODE", ScanResultActivity.class);
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class,
                new Intent().putExtra("param", text)).setup().get();
        assertEquals("门店 A-17", ((TextView) result.findViewById(R.id.tv_scan_result_content)).getText().toString());

        // An EAN-13 barcode opens search with the digits as the keyword.
        assertEquals("6901234567892", scan("6901234567892", "EAN_13", SearchActivity.class).getString("keyword"));
    }

    @Test
    public void withNeedBackTheCodeGoesBackToTheCaller() {
        Bundle b = new Bundle();
        b.putBoolean("needBack", true);
        ScanActivity a = start(b);
        // With needBack set, even a sale code goes back to the caller: RESULT_OK with the raw text
        // under "result", and no screen is started.
        a.handleResult("http://wx.example/s=PF2K3A9X_LN20260301", "QR_CODE");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("http://wx.example/s=PF2K3A9X_LN20260301", shadowOf(a).getResultIntent().getStringExtra("result"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
