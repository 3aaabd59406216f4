/*
 * Robolectric tests drive CardCancellationActivity against StandInServer, starting it with the
 * shop extras the app passes. Each test feeds in a code through a camera frame, the manual-entry
 * dialog or handleResult. It then idles the main looper until the details screen starts or a toast
 * or error appears. answeredAfterTheTap holds back one server reply to show that a lookup doesn't
 * block the UI thread.
 */
package com.lenovo.card_cancellation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.CardConfig;
import com.lenovo.card_cancellation.bean.CardInfoBean;
import com.lenovo.card_cancellation.view.CardInputEditText;
import com.lenovo.scan.zxing.view.ViewfinderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import standin.CardRoutes;
import standin.Reply;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CardCancellationActivityTest {

    @Before
    public void setUp() {
        StandInServer.startIfNeeded().reset();
        CardConfig.getInstance().setDebug(false); // as WorkFragment.goCardCancellation does
    }

    /** Starts the scanner the way WorkFragment does. */
    static CardCancellationActivity scanner() {
        Intent intent = new Intent().putExtra("shopCode", "S0001").putExtra("shopName", "中关村体验店");
        // setup() runs create, start and resume, so the views and dialogs can be used at once.
        return Robolectric.buildActivity(CardCancellationActivity.class, intent).setup().get();
    }

    /** Idles the main looper until the condition holds (bounded). */
    static void await(BooleanSupplier done) {
        // Each pass runs the main looper's queued tasks, then sleeps 20 ms so background work such
        // as a server reply can post its result; after 30 seconds the test fails.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    /** Taps the viewfinder's manual-input text and returns the dialog it opens. */
    static Dialog manualEntry(CardCancellationActivity a) {
        ViewfinderView vf = a.getViewfinderView();
        // textRect is called by reflection to find where the viewfinder draws its manual-input
        // text; the tap goes to its centre.
        android.graphics.Rect text = ReflectionHelpers.callInstanceMethod(vf, "textRect");
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            vf.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, text.centerX(), text.centerY(), 0));
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Looks the code up through the scanner and returns the intent it opens the details screen with. */
    static Intent lookup(String code) {
        CardCancellationActivity a = scanner();
        a.handleResult(code, "QR_CODE");
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so later peeks see only newer
        // starts.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void scannedQrFrameIsDecodedAndLookedUp() throws Exception {
        CardCancellationActivity a = scanner();
        SurfaceView preview = a.findViewById(com.lenovo.scan.R.id.preview_view);
        // The fake surface holder doesn't call its callbacks, so surfaceCreated is called by hand
        // before the activity's camera field is read.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(a, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // side leaves a 10 px margin on the shorter edge: a 640 × 480 preview gives a 460 px code.
        int w = size.width, h = size.height, side = Math.min(w, h) - 20;
        BitMatrix qr = new QRCodeWriter().encode("061500040004", BarcodeFormat.QR_CODE, side, side);
        // A YUV 4:2:0 frame is w*h luminance bytes plus half as many chroma bytes; filled with
        // 0xff, it reads as white.
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    // Dark modules become luminance 0, shifted 10 rows down and centred across:
                    // with w = 640 and side = 460, the column offset is 90.
                    frame[(y + 10) * w + x + (w - side) / 2] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CardStockInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("061500040004", next.getStringExtra("code"));
        assertEquals("S0001", next.getStringExtra("shopCode"));
        // The prize name comes from the server's reply, so the lookup reached the server and its
        // result was passed on.
        assertEquals("平板电脑", ((CardInfoBean) next.getSerializableExtra("cardInfo")).getData().getPrize_name());
        assertTrue(a.isFinishing());
    }

    @Test
    public void manualEntryGroupsDigitsAndLooksUpOnCheck() throws Exception {
        CardCancellationActivity a = scanner();
        Dialog dialog = manualEntry(a);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        CardInputEditText input = dialog.findViewById(R.id.et_inputcardcode);
        TextView check = dialog.findViewById(R.id.tv_check_code);
        TextView error = dialog.findViewById(R.id.tv_input_cardcode_error);
        assertFalse(check.isEnabled()); // empty code: the check button is off

        // Typing one digit at a time runs the input's text handling per keystroke, which inserts a
        // space after every four digits.
        type(input, "198499999999");
        assertEquals("1984 9999 9999", input.getText().toString());
        assertTrue(check.isEnabled());
        check.performClick();
        // The lookup answers asynchronously; a code the server doesn't know leaves the dialog open
        // with the error shown.
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("核销码不存在", error.getText().toString());
        assertTrue(dialog.isShowing());
        input.getText().delete(0, 2); // a selection at the start is deleted
        assertEquals("8499 9999 99", input.getText().toString());
        input.getText().replace(0, 3, "1"); // a selection is typed over
        // Replacing "849" in "8499 9999 99" with "1" leaves the digits 19999999, regrouped as two
        // blocks of four, with the cursor after the typed 1.
        assertEquals("1999 9999", input.getText().toString());
        assertEquals(1, input.getSelectionStart());

        input.setText("");
        assertFalse(check.isEnabled());
        assertEquals(View.GONE, error.getVisibility());
        type(input, "198400010001");
        check.performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CardStockInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("198400010001", next.getStringExtra("code"));
        // A code the server accepts closes the dialog and opens the details screen with the digits
        // unspaced.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rescanWithoutExtrasKeepsSavedShopAndRefusalsToast() {
        scanner();
        // the result screen's re-scan button starts the scanner without extras
        CardCancellationActivity rescan = Robolectric.buildActivity(CardCancellationActivity.class).setup().get();
        manualEntry(rescan).findViewById(R.id.bt_undo).performClick(); // a closed dialog shows no error
        rescan.handleResult("061500050005", "QR_CODE"); // a lottery code of shop S0002
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该码不属于本门店", ShadowToast.getTextOfLatestToast());
        // A refusal only shows a toast; the scanner stays open for another try.
        assertFalse(rescan.isFinishing());

        CardCancellationActivity other = Robolectric.buildActivity(CardCancellationActivity.class,
                new Intent().putExtra("shopCode", "S9999")).setup().get();
        other.handleResult("198400010001", "QR_CODE");
        await(() -> "您的账户无法使用核销功能".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lookupLeavesTheScreenFreeWhileTheServerAnswers() {
        // The message of a 400 reply is expected as a toast once the held reply is released.
        answeredAfterTheTap("/index.php/Reportsystem/ApiActivity/lotteryInfo", "{\"status\":400,\"message\":\"稍后再试\"}",
                () -> scanner().handleResult("061500040004", "QR_CODE"),
                () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Holds the server's reply to path: the tap must return before it, and once it is sent, shown must come true. */
    static void answeredAfterTheTap(String path, String reply, Runnable tap, BooleanSupplier shown) {
        StandInServer server = StandInServer.startIfNeeded();
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        server.on(path, req -> {
            // Holds the reply until the latch opens, for at most 10 seconds, so the server thread
            // cannot hang.
            release.await(10, TimeUnit.SECONDS);
            answered.set(true);
            return Reply.text(200, reply);
        });
        try {
            tap.run();
            // If the tap blocked on the request, it would return only after the 10-second hold ran
            // out and answered was set.
            assertFalse("the tap waited for the server", answered.get());
            release.countDown();
            await(shown);
        } finally {
            // Released again in case an assertion failed first; CardRoutes are then registered
            // again over the held handler.
            release.countDown();
            CardRoutes.register(server);
        }
    }

    private static void type(CardInputEditText input, String digits) {
        for (char c : digits.toCharArray()) {
            input.getText().append(c);
        }
    }
}
