/*
 * Robolectric tests for the card details screen, run against a StandInServer whose data is reset
 * before each test, so redeeming a card in one test does not affect the next. Each test builds
 * CardStockInfoActivity from an intent made by the shared lookup helper. It then clicks views and
 * reads their text. The redeem helper turns the details screen's tap into a built result screen,
 * so assertions run on the activity the tap started. The shoot helper plays the whole photo flow:
 * the button, the popup choice and the camera result carrying a red bitmap of a chosen size. Tests
 * that replace the upload route restore the default routes in a finally block, so later steps see
 * normal replies again.
 */
package com.lenovo.card_cancellation.ui;

import static com.lenovo.card_cancellation.ui.CardCancellationActivityTest.answeredAfterTheTap;
import static com.lenovo.card_cancellation.ui.CardCancellationActivityTest.await;
import static com.lenovo.card_cancellation.ui.CardCancellationActivityTest.lookup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.CardConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.CardRoutes;
import standin.Reply;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CardStockInfoActivityTest {
    /**
     * Path the photo upload posts to; tests swap its reply with server.on and bring the default
     * back with CardRoutes.register.
     */
    private static final String UPLOAD = "/index.php/Reportsystem/ApiActivity/reportupload";
    private StandInServer server;

    @Before
    public void setUp() {
        // startIfNeeded reuses a server already running across tests, and reset puts its seed data
        // back.
        server = StandInServer.startIfNeeded();
        server.reset();
        CardConfig.getInstance().setDebug(false);
    }

    /**
     * Casts the found view, so the id must name a TextView present in the activity's layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses redeem on the details screen and opens the result screen it starts. */
    private static Activity redeem(CardStockInfoActivity details) {
        details.findViewById(R.id.bt_promptly_card_cancellation).performClick();
        // The click answers asynchronously, so this polls until a started activity is queued; peek
        // leaves it in the queue for the next line to take.
        await(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent result = shadowOf(details).getNextStartedActivity();
        assertEquals(CardCheckResultActivity.class.getName(), result.getComponent().getClassName());
        // setup runs create, start and resume, so the result screen has filled its views before
        // the caller reads them.
        return Robolectric.buildActivity(CardCheckResultActivity.class, result).setup().get();
    }

    /** Taps the photo button, picks shooting and answers the camera with a photo of that size. */
    private static void shoot(Activity a, int button, int width, int height) {
        a.findViewById(button).performClick();
        // The chooser appears as a popup window, found as the latest one the application shadow
        // recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.dialog_shot).performClick();
        // Taking the for-result entry gives the intent that the result must be delivered against.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("the camera did not open", camera);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // Drains the plain started list so that a later peekNextStartedActivity, in redeem or in
        // the photo-view tap, sees only activities started after this shot.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the camera intent is also listed as started
        }
        // Callers pass different sizes so that a later intrinsic-height check can tell which shot
        // a screen is showing.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The bitmap goes in the "data" extra, where a camera returns its thumbnail when no output
        // file was requested.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    @Test
    public void cardDetailsRedeemThenSecondRedeemFails() {
        // The same intent is used for both redeems; the server keeps the first redemption, so the
        // second screen built from it must get the failure.
        Intent intent = lookup("198400010001");
        CardStockInfoActivity details = Robolectric.buildActivity(CardStockInfoActivity.class, intent).setup().get();
        assertEquals("新机体验卡", text(details, R.id.tv_card_name));
        assertEquals("136****5678", text(details, R.id.tv_client_info));
        // This card has no photo section, so redeeming needs no upload.
        assertEquals(View.GONE, details.findViewById(R.id.ll_card_upload_image).getVisibility());

        Activity ok = redeem(details);
        // The details screen finishes itself once it has started the result screen.
        assertTrue(details.isFinishing());
        assertEquals(View.VISIBLE, ok.findViewById(R.id.ll_check_card_success).getVisibility());
        assertEquals("新机体验卡", text(ok, R.id.tv_card_name));
        // The result screen shows the masked name with the phone, where details showed the phone
        // alone.
        assertEquals("*芳(136****5678)", text(ok, R.id.tv_client_info));
        assertEquals("中关村体验店", text(ok, R.id.tv_check_card_shop));
        assertEquals("MC-8801", text(ok, R.id.tv_host_code_info));

        // A fresh details screen, since the first one finished; server state persists within the
        // test.
        CardStockInfoActivity again = Robolectric.buildActivity(CardStockInfoActivity.class, intent).setup().get();
        Activity fail = redeem(again);
        assertEquals(View.VISIBLE, fail.findViewById(R.id.rl_check_card_fail).getVisibility());
        assertEquals(View.GONE, fail.findViewById(R.id.ll_check_card_success).getVisibility());
        // Only part of the server's failure text is checked, through contains.
        assertTrue(text(fail, R.id.tv_chargeoff_result_code).contains("核销"));
    }

    @Test
    public void redeemLeavesTheScreenFreeWhileTheServerAnswers() {
        CardStockInfoActivity details = Robolectric.buildActivity(CardStockInfoActivity.class, lookup("198400010001")).setup().get();
        // Gives answeredAfterTheTap the cancelCard path with a 400 reply, the tap on redeem, and
        // the check that a screen was started; per the test name the screen must stay free while
        // the server answers.
        answeredAfterTheTap("/index.php/Reportsystem/ApiActivity/cancelCard", "{\"status\":400,\"message\":\"稍后再试\",\"data\":{}}",
                () -> details.findViewById(R.id.bt_promptly_card_cancellation).performClick(),
                () -> shadowOf(details).peekNextStartedActivity() != null);
    }

    @Test
    public void lotteryPhotoIsTakenUploadedViewedAndSentWithRedeem() {
        CardStockInfoActivity details = Robolectric.buildActivity(CardStockInfoActivity.class, lookup("061500040004")).setup().get();
        assertEquals("平板电脑", text(details, R.id.tv_card_name));
        assertEquals("*三(139****5678)", text(details, R.id.tv_client_info));
        assertEquals("SN-T2026-0004", text(details, R.id.tv_host_code_info));
        // This card shows the photo section, unlike the card in the first test.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_card_upload_image).getVisibility());

        // Every upload now answers 500, so the first 40x30 shot's upload fails.
        server.on(UPLOAD, req -> Reply.text(500, "busy"));
        try {
            shoot(details, R.id.tv_upload_images, 40, 30); // its upload fails
            await(() -> "上传失败：code=500".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores the default routes even if the toast wait times out, so the retake below
            // uploads normally.
            CardRoutes.register(server);
        }
        // The retake is 30x40; its height of 40 is what the photo view must show later, not the
        // failed shot's 30.
        shoot(details, R.id.tv_upload_images, 30, 40); // so the photo is taken again

        JsonObject lottery = server.data.getAsJsonArray("lotteryCodes").get(0).getAsJsonObject();
        // Exactly one photo is recorded, so the failed upload left nothing on the server.
        await(() -> lottery.has("photos") && lottery.getAsJsonArray("photos").size() == 1);
        String url = lottery.getAsJsonArray("photos").get(0).getAsString();
        // the details screen knows the upload: a tap now opens the photo view
        await(() -> {
            details.findViewById(R.id.tv_upload_images).performClick();
            return shadowOf(details).peekNextStartedActivity() != null;
        });
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(CardImgExhibitionActivity.class.getName(), view.getComponent().getClassName());
        CardImgExhibitionActivity exhibition = Robolectric.buildActivity(CardImgExhibitionActivity.class, view).setup().get();
        // Height 40 proves the photo view shows the successful 30x40 retake.
        assertEquals(40, ((ImageView) exhibition.findViewById(R.id.img_exhibition)).getDrawable().getIntrinsicHeight());
        // Clears earlier toasts so the wait below can only match the toast from this retake.
        ShadowToast.reset();
        shoot(exhibition, R.id.img_right_search, 20, 20); // a retake in the photo view is uploaded
        await(() -> "上传完成".equals(ShadowToast.getTextOfLatestToast()));
        CountDownLatch release = new CountDownLatch(1);
        // The next upload is held on the latch for up to 10 seconds, so the photo view can be left
        // while that upload is still in flight.
        server.on(UPLOAD, req -> {
            release.await(10, TimeUnit.SECONDS);
            return Reply.text(500, "busy");
        });
        try {
            shoot(exhibition, R.id.img_right_search, 20, 20); // another while it is still uploading
            // Leaves the photo view while the held upload is pending.
            exhibition.findViewById(R.id.img_home_left).performClick();
            // With an upload pending, the photo view returns no imageurls, so the details screen
            // keeps its earlier URL.
            assertNull(shadowOf(exhibition).getResultIntent().getStringExtra("imageurls"));
        } finally {
            // Releases the held request before restoring routes, so the server thread is not left
            // waiting on the latch.
            release.countDown();
            CardRoutes.register(server);
        }

        Activity ok = redeem(details);
        assertEquals(View.VISIBLE, ok.findViewById(R.id.ll_check_card_success).getVisibility());
        // The redeem sends the URL recorded for the first successful upload, because the photo
        // view handed back no newer one.
        assertEquals(url, lottery.get("imageurl").getAsString());
    }
}
