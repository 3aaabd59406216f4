/*
 * One test of the scan flow through the POSA bridge. The android_obtainqrcode call starts
 * MipcaActivityCapture for a result. The test builds the scanner from that intent, feeds it
 * decoded text through handleResult, and hands its result code and intent back to the POSA
 * activity. The page then gets the text as QrcodeValue.
 */
package com.lenovo.productupload.zxing;

import static com.lenovo.productupload.PosaTestSupport.awaitReply;
import static com.lenovo.productupload.PosaTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.lenovo.productupload.PosaTestSupport;
import com.lenovo.productupload.posa.POSAActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    @Test
    public void obtainQrcodeScansAndSendsTheTextToThePage() throws Exception {
        // The class has no setUp, so the server is reset here before the POSA page opens.
        StandInServer.startIfNeeded().reset();
        // Camera permission is granted up front so the call starts the scanner rather than asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        POSAActivity posa = PosaTestSupport.openPosa();
        String id = call(posa.webView, "android_obtainqrcode", "");
        ShadowActivity.IntentForResult started = shadowOf(posa).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), started.intent.getComponent().getClassName());
        // The scanner is started with request code 22, which the POSA activity's result handling
        // must match.
        assertEquals(22, started.requestCode);

        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, started.intent).setup().get();
        scanner.handleResult("POSA-CARD-88001", "QR_CODE");
        Intent result = shadowOf(scanner).getResultIntent();
        // Activities built separately do not pass results to each other, so the scanner's code and
        // intent are delivered to the POSA activity by hand.
        shadowOf(posa).receiveResult(started.intent, shadowOf(scanner).getResultCode(), result);
        assertEquals("POSA-CARD-88001", awaitReply(posa.webView, id).get("QrcodeValue").getAsString());
    }
}
