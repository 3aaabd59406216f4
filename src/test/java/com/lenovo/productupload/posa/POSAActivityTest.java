/*
 * Robolectric tests of POSAActivity's WebView bridge. setUp resets the StandInServer and opens the
 * page through PosaTestSupport.openPosa, so each test starts on the home URL. Calls go in through
 * call(), which hands a bridge URL to the WebViewClient. Replies are read back by reply or
 * awaitReply, which parse the last javascript URL the app loaded. Effects on the server are
 * checked in server.data, such as an order's status, the shop's balance or stored images. Because
 * reply looks only at the last loaded URL, a null result means the latest reply was not for that
 * callback id.
 */
package com.lenovo.productupload.posa;

import static com.lenovo.productupload.PosaTestSupport.awaitReply;
import static com.lenovo.productupload.PosaTestSupport.call;
import static com.lenovo.productupload.PosaTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.productupload.PosaTestSupport;
import com.lenovo.productupload.R;
import com.lenovo.productupload.constants.URLConstants;
import com.lenovo.smart.retailer.LoginTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class POSAActivityTest {
    /**
     * Start page the activity loads on open; the title-bar back test shows that on this URL back
     * closes the screen.
     */
    private static final String HOME = "http://reportsys.example/dist/#/";
    private StandInServer server;
    private POSAActivity posa;

    @Before
    public void setUp() {
        server = StandInServer.startIfNeeded();
        server.reset();
        posa = PosaTestSupport.openPosa();
    }

    /**
     * Linear search of the server's posaOrders by orderNo; returns null when none matches.
     */
    private JsonObject order(String no) {
        for (com.google.gson.JsonElement e : server.data.getAsJsonArray("posaOrders")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(no)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void showPosaHomeRepliesTheSignType() throws Exception {
        assertEquals(HOME, shadowOf(posa.webView).getLastLoadedUrl());
        JsonObject r = awaitReply(posa.webView, call(posa.webView, "showPOSAHome", ""));
        assertEquals(200, r.get("code").getAsInt());
        assertEquals(0, r.get("sign").getAsInt());
        assertEquals("S0001", r.get("loginId").getAsString());
        assertEquals("门店已签约", r.get("message").getAsString());
    }

    @Test
    public void alipayStartPaysFromBalanceOrThroughAlipay() throws Exception {
        // payMethod 1 pays from the shop balance; the reply's from is 4 even though the page sent
        // none.
        String id = call(posa.webView, "alipayStart", "{\"orderId\":\"POSA202612170001\",\"payMethod\":1}");
        assertEquals("4", awaitReply(posa.webView, id).get("from").getAsString());
        assertEquals("paid", order("POSA202612170001").get("status").getAsString());
        // The seed balance less the first order's amount leaves 3001, which is not enough for the
        // second order.
        assertEquals(3001, server.data.getAsJsonObject("posaShops").getAsJsonObject("S0001").get("balance").getAsInt());

        // balance now short of the second order: the server's message in the modal dialog, no reply
        id = call(posa.webView, "alipayStart", "{\"orderId\":\"POSA202612170002\",\"payMethod\":1}");
        LoginTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.deldlg_tv_content) != null);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.deldlg_tv_content);
        assertEquals("可用金余额不足", msg.getText().toString());
        // A failed balance payment answers only through the dialog, so the page gets no reply for
        // this id.
        assertNull(reply(posa.webView, id));

        // Alipay: order info from the server, the stand-in leaves it unpaid, the page's "from" comes back
        id = call(posa.webView, "alipayStart", "{\"orderId\":\"POSA202612170002\",\"payMethod\":2,\"from\":3}");
        assertEquals("3", awaitReply(posa.webView, id).get("from").getAsString());
        assertEquals("unpaid", order("POSA202612170002").get("status").getAsString());

        // An empty orderId is refused on the device with a toast, and no reply is sent.
        id = call(posa.webView, "alipayStart", "{\"orderId\":\"\",\"payMethod\":2}");
        assertEquals(posa.getString(R.string.order_id_lost), ShadowToast.getTextOfLatestToast());
        assertNull(reply(posa.webView, id));
    }

    @Test
    public void uploadPicturesSendsTheCameraPhotoWithMachineAndShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions plus mounted storage let the handler go straight to the
        // camera without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String data = "{\"MachineNo\":\"SN-POSA-01\",\"shop_id\":\"S0001\"}";

        String id = call(posa.webView, "android_uploadpictures", data);
        Intent camera = shadowOf(posa).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera app saves its shot there
        // Maps the path from EXTRA_OUTPUT onto the external storage directory by dropping its
        // "/external/" part; three bytes are enough to make the file exist.
        File photo = new File(Environment.getExternalStorageDirectory(), shot.getPath().replace("/external/", ""));
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The result intent is empty because the photo is read from the output file, not from an
        // extra.
        shadowOf(posa).receiveResult(camera, POSAActivity.RESULT_OK, new Intent());
        JsonObject r = awaitReply(posa.webView, id);
        assertEquals("200", r.get("imgcode").getAsString());
        JsonObject stored = server.data.getAsJsonArray("posaImages").get(0).getAsJsonObject();
        assertEquals("SN-POSA-01", stored.get("MachineNo").getAsString());
        // Both photo URLs are the stored imageurl with an image-resize query: 1280x2048 for the
        // network URL, 100x100 for the local one.
        assertEquals(stored.get("imageurl").getAsString() + "?imageView2/0/w/1280/h/2048", r.get("networkphotourl").getAsString());
        assertEquals(stored.get("imageurl").getAsString() + "?imageView2/0/w/100/h/100", r.get("localphotourl").getAsString());

        // no photo written by the camera (the name is by the second: the first shot goes): the upload fails
        assertTrue(photo.delete());
        id = call(posa.webView, "android_uploadpictures", data);
        camera = shadowOf(posa).getNextStartedActivityForResult().intent;
        shadowOf(posa).receiveResult(camera, POSAActivity.RESULT_OK, new Intent());
        // The failed upload replies imgcode 100, and the server still holds only the first image.
        assertEquals("100", awaitReply(posa.webView, id).get("imgcode").getAsString());
        assertEquals(1, server.data.getAsJsonArray("posaImages").size());
    }

    @Test
    public void refreshKeyboardAndTitleBarBack() throws Exception {
        // a page that failed to load is retried by android_refresh
        shadowOf(posa.webView).getWebViewClient().onReceivedError(posa.webView, -2, "offline", HOME + "order");
        // Error -2 makes the client load the error page while it keeps the failed URL for a retry.
        assertEquals(URLConstants.PAGE_ERROR, shadowOf(posa.webView).getLastLoadedUrl());
        call(posa.webView, "android_refresh", "");
        // Refresh reloads the URL that failed, not the error page.
        assertEquals(HOME + "order", shadowOf(posa.webView).getLastLoadedUrl());

        call(posa.webView, "android_openkeyboard", "");
        InputMethodManager imm = (InputMethodManager) posa.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The page's keyboard call makes the soft input visible.
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // back: a deeper page goes back; the start page closes the screen even with history behind it
        shadowOf(posa.webView).pushEntryToHistory(HOME);
        shadowOf(posa.webView).pushEntryToHistory(HOME);
        shadowOf(posa.webView).pushEntryToHistory(HOME + "order");
        posa.findViewById(R.id.tv_left).performClick();
        // From the deeper page, back moves the WebView one step and keeps the screen open.
        assertEquals(HOME, posa.webView.getUrl());
        assertFalse(posa.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        posa.findViewById(R.id.tv_left).performClick();
        // On HOME, back finishes the screen even though history could still go back.
        assertTrue(posa.isFinishing());
    }

    @Test
    public void lostNetworkRepliesFailureToTheLastCall() throws Exception {
        // The keyboard call sends no reply of its own, so its id is the last call and the one left
        // for the network-loss reply.
        String id = call(posa.webView, "android_openkeyboard", "");
        ConnectivityManager cm = (ConnectivityManager) posa.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast makes the activity reply imgcode 100
        // to the last call and show a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        posa.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("100", awaitReply(posa.webView, id).get("imgcode").getAsString());
        assertEquals(posa.getString(R.string.net_connect_fail), ShadowToast.getTextOfLatestToast());
    }
}
