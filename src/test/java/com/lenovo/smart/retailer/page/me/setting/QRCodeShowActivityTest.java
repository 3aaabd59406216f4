/*
 * Drives the QR code screen end to end under Robolectric. It logs in, opens the Me tab, waits for
 * both stored QR code values, clicks the QR icon and builds the screen from the intent it started.
 * It then downloads the personal code and checks that exactly one file appears in the user's
 * directory, with a matching name and PNG header bytes. Next it switches to the store code, checks
 * that the two tab backgrounds swap, and downloads a second file. Last, it deletes the stored
 * store code, opens a new screen, and checks the error toast and that the back button finishes it.
 */
package com.lenovo.smart.retailer.page.me.setting;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;

import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.page.main.fragment.MeFragmentTest;
import com.lenovo.smart.retailer.utils.IOUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import standin.StandInServer;

/** QR code screen (issue 7) from the Me tab's QR icon: switch personal / store, download each. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeShowActivityTest {

    @Test
    public void switchAndDownloadBothCodes() throws Exception {
        StandInServer.startIfNeeded().reset();
        LoginTestSupport.login();
        HostActivity host = MeFragmentTest.openMeTab();
        waitFor(() -> !TextUtils.isEmpty(PreferencesUtils.getStringValue("personal_qrcode", host))
                && !TextUtils.isEmpty(PreferencesUtils.getStringValue("shop_qrcode", host)));
        host.findViewById(R.id.iv_me_qrcode).performClick();
        QRCodeShowActivity qr = Robolectric.buildActivity(QRCodeShowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        File dir = new File(IOUtils.getSDPath() + Constants.App_Directory + "10001");

        qr.findViewById(R.id.iv_show_qrcode_download).performClick();
        waitFor(() -> qr.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // The name must be the user id, then one or more digits, then "_qrcode.jpg". For example
        // "10001" + "42" + "_qrcode.jpg" matches, while a name without the digit run does not.
        assertTrue(files[0].getName().matches("10001\\d+_qrcode\\.jpg"));
        assertTrue(isPng(files[0]));

        qr.findViewById(R.id.store).performClick();
        // After switching, the store tab must carry its selected background and the personal tab
        // its normal one, read back through the shadow's source resource id.
        assertEquals(R.drawable.bg_show_store_qrdode_select, shadowOf(qr.findViewById(R.id.store).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_show_person_qrdode_nomal, shadowOf(qr.findViewById(R.id.personal).getBackground()).getCreatedFromResId());
        // Clears the first download's toast, so the wait below can only pass on a new success
        // toast.
        ShadowToast.reset();
        qr.findViewById(R.id.iv_show_qrcode_download).performClick();
        // Both conditions are needed: a second file must exist next to the first, and a fresh
        // success toast must have been shown.
        waitFor(() -> dir.listFiles().length == 2 && qr.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));

        PreferencesUtils.removeKey("shop_qrcode", qr);
        // The new screen gets a plain intent with no extras. With the store code removed, choosing
        // store and downloading shows the URI error toast at once, with no wait.
        QRCodeShowActivity empty = Robolectric.buildActivity(QRCodeShowActivity.class, new Intent(host, QRCodeShowActivity.class)).setup().get();
        empty.findViewById(R.id.store).performClick();
        empty.findViewById(R.id.iv_show_qrcode_download).performClick();
        assertEquals(empty.getString(R.string.qr_code_uri_error), ShadowToast.getTextOfLatestToast());
        empty.findViewById(R.id.ll_main_left).performClick();
        // Clicking the left title bar item closes the screen.
        assertTrue(empty.isFinishing());
    }

    /**
     * Reads only the first two bytes, 0x89 then 'P', and needs the file to be over 50 bytes long,
     * so an empty or very short file fails. Because of &&, reading stops at the first mismatch.
     */
    private static boolean isPng(File f) throws Exception {
        try (FileInputStream in = new FileInputStream(f)) {
            return in.read() == 0x89 && in.read() == 'P' && f.length() > 50;
        }
    }
}
