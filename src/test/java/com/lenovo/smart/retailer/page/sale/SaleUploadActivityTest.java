/*
 * Tests the sale upload screen opened with a device serial and lot under "param", the way the
 * scanner opens it. setUp resets the server, logs in and marks external storage as mounted so the
 * camera file can be written there. The first test covers an unreported device: it waits for the
 * product lookup, supplies a camera photo, waits for the upload URL to land in the private field
 * img_server, then submits. It checks the success dialog and the one report stored on the server.
 * The second test checks that a reported device shows its state and that an unknown serial closes
 * the screen.
 */
package com.lenovo.smart.retailer.page.sale;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SaleUploadActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.startIfNeeded();
        server.reset();
        LoginTestSupport.login();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opened as the scanner opens it for a device QR code. */
    private static SaleUploadActivity start(String sn, String ln) {
        Bundle b = new Bundle();
        b.putString("product_sn", sn);
        b.putString("product_ln", ln);
        // Builds and fully sets up the activity, which starts the product lookup for the serial.
        return Robolectric.buildActivity(SaleUploadActivity.class, new Intent().putExtra("param", b)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void checksTheDeviceUploadsTheCameraPhotoAndReports() throws Exception {
        SaleUploadActivity a = start("PF2K3A9X", "LN20260301");
        // The product name appears only after the asynchronous lookup returns.
        waitFor(() -> text(a, R.id.tv_product_name).length() > 0);
        assertEquals("小新 Pro 14 2026", text(a, R.id.tv_product_name));
        assertEquals("PF2K3A9X", text(a, R.id.tv_product_sn));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_submit).getVisibility());
        // A device not yet reported shows the submit button and hides the reported-state block.
        assertEquals(View.GONE, a.findViewById(R.id.ll_state).getVisibility());

        a.findViewById(R.id.ll_card).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // Clicking the card area starts the image-capture intent for a result, with an output URI
        // for the photo.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null);
        // Writes PNG header bytes to the activity's private cameraFilePath, read by reflection,
        // since no real camera runs.
        try (FileOutputStream out = new FileOutputStream((String) ReflectionHelpers.getField(a, "cameraFilePath"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_card).getVisibility());
        // The returned photo is uploaded asynchronously. Submitting waits until img_server holds
        // the uploaded image URL.
        waitFor(() -> !"".equals(ReflectionHelpers.getField(a, "img_server")));

        a.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("上报成功", ((TextView) d.findViewById(R.id.dialog_message_content)).getText().toString());
        JsonArray reports = server.data.getAsJsonArray("saleReports");
        // Exactly one report is stored. It carries the serial and the same image URL the screen
        // received from the upload.
        assertEquals(1, reports.size());
        JsonObject r = reports.get(0).getAsJsonObject();
        assertEquals("PF2K3A9X", r.get("product_sn").getAsString());
        assertEquals(ReflectionHelpers.getField(a, "img_server"), r.get("imageurl").getAsString());
        d.findViewById(R.id.dialog_message_sure).performClick();
        // Confirming the success dialog finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aReportedDeviceShowsItsStateAndAnUnknownOneCloses() {
        SaleUploadActivity a = start("PF1B7C2D", "LN20251120");
        // For an already reported device the lookup fills in the upload time.
        waitFor(() -> text(a, R.id.tv_uploadtime).length() > 0);
        assertEquals("2026-12-01 10:20:00", text(a, R.id.tv_uploadtime));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_state).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bt_submit).getVisibility());
        // The state block shows, and both submit and the photo card are hidden, so the device
        // cannot be reported again.
        assertEquals(View.GONE, a.findViewById(R.id.ll_card).getVisibility());

        SaleUploadActivity unknown = start("NOPE", "X");
        // For an unknown serial the screen closes itself once the lookup returns, and shows the
        // not-found toast.
        waitFor(unknown::isFinishing);
        assertEquals("未查询到该产品", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
