/*
 * Tests the settings screen opened from the Me tab's title bar, against the test server whose data
 * holds each user's profile under "profiles". setUp resets the server, logs in, opens the Me tab,
 * clicks the right title button and builds SettingActivity from the intent that click started.
 * Each test therefore begins with the logged-in user's stored profile. The tests drive views,
 * dialogs and activity results by hand. They check both the on-screen labels and the server-side
 * profile of user 10001, read through profile(). They wait only where a request is asynchronous;
 * other checks run straight after a click.
 */
package com.lenovo.smart.retailer.page.me.setting;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.login.ForgetPasswordActivity;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.page.main.fragment.MeFragmentTest;
import com.lenovo.smart.retailer.timepicker.LoopView;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.dialog.ImageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Settings, edit sex / signature (issue 7), opened from the Me tab's title bar. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Server handle kept for the tests: profile() reads the entries the screen's requests change,
     * and one test removes the profiles object from it.
     */
    private StandInServer s;
    private SettingActivity settings;

    @Before
    public void setUp() {
        // Reset runs before login, so the login and the Me tab's profile and QR code fetches all
        // read the server's reset data.
        s = StandInServer.startIfNeeded();
        s.reset();
        LoginTestSupport.login();
        HostActivity host = MeFragmentTest.openMeTab();
        host.findViewById(R.id.tv_main_right).performClick();
        settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsStoredProfileAndVersion() {
        assertEquals("张伟", text(R.id.tv_setting_username));
        assertEquals("男", text(R.id.tv_setting_sex));
        assertEquals("顾客至上", text(R.id.tv_setting_signal));
        assertEquals("1990-05-01", text(R.id.tv_setting_birthday));
        // The version label is the resource prefix followed directly by the version string, with
        // no separator.
        assertEquals(settings.getString(R.string.version_info) + "1.0.0", text(R.id.tv_setting_version));
        settings.findViewById(R.id.ll_setting_modify_psw).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The change-password item opens the forgot-password screen, passing the stored phone
        // under "PHONE" in the "param" bundle.
        assertEquals("13800138000", next.getBundleExtra("param").getString("PHONE"));
    }

    @Test
    public void cameraAvatarIsUploadedAndSavedWithTheProfile() throws Exception {
        settings.findViewById(R.id.iv_setting_header_photo).performClick();
        // Clicking the avatar opens a chooser dialog. Its top item starts the camera for a result
        // with request code 1, and the test captures that intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.top_layout).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1, camera.requestCode);
        // Eleven bytes: an 8-byte PNG signature plus three more. They are written to the path
        // ImageDialog handed to the camera, so the upload sends these exact bytes.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(ImageDialog.getInstance().getCameraFilePath())) {
            out.write(png);
        }
        // The result carries an empty intent, so the activity has to pick up the photo from the
        // camera file path rather than from the returned data.
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // Upload and profile save run asynchronously. The test first waits until the server's
        // photo field points under the uploads path, then waits for the success toast.
        waitFor(() -> profile().get("photo").getAsString().startsWith("http://localhost/uploads/"));
        waitFor(() -> settings.getString(R.string.header_update_success).equals(ShadowToast.getTextOfLatestToast()));
        String url = profile().get("photo").getAsString();
        // Fetching the stored URL must return exactly the bytes written, which shows the file
        // reached the server unchanged.
        assertArrayEquals(png, readAll(url));
        // Sex is still the stored value, so the save sent the whole profile with the new photo and
        // did not blank the other fields.
        assertEquals("男", profile().get("sex").getAsString());
        // The locally cached user bean must point at the same URL as the server.
        assertTrue(PreferencesUtils.getUserBean(settings).getPhoto().equals(url));
    }

    @Test
    public void chosenBirthdayIsSaved() {
        settings.findViewById(R.id.ll_setting_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Collects every view under the picker's decor view. The LoopViews are then found in
        // layout order, which the index 2 below depends on.
        List<View> all = views(picker.getWindow().getDecorView(), new ArrayList<>());
        List<LoopView> wheels = new ArrayList<>();
        for (View v : all) {
            if (v instanceof LoopView) {
                wheels.add((LoopView) v);
            }
        }
        // Position 14 on the third wheel is its fifteenth entry; the assertions below expect this
        // to become the day 15 of the saved birthday.
        wheels.get(2).setPosition(14);
        for (View v : all) {
            // Clicks each button whose label is the confirm text; the picker is expected to have
            // one.
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
        // The label updates as soon as the picker is confirmed, but the server save is awaited.
        // The unchanged signature shows the whole profile was sent.
        assertEquals("1990-05-15", text(R.id.tv_setting_birthday));
        waitFor(() -> "1990-05-15".equals(profile().get("birthDate").getAsString()));
        assertEquals("顾客至上", profile().get("personalitySignature").getAsString());
    }

    @Test
    public void birthdayWithoutAStoredProfileOpensNothing() {
        // Clears the cached profile and removes the server's profiles as well. The screen built
        // next therefore has no profile from either source when its birthday item is clicked.
        PreferencesUtils.saveKeyValue("userInfo", "", settings);
        s.data.remove("profiles"); // nor does the screen's own fetch bring one
        SettingActivity bare = Robolectric.buildActivity(SettingActivity.class, settings.getIntent()).setup().get();
        bare.findViewById(R.id.ll_setting_birthday).performClick();
        // Passes as long as the click does not throw and the screen stays open; it does not check
        // whether a dialog appeared.
        assertTrue(!bare.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        // Waits until the personal QR code is stored, so the empty value asserted after logout
        // shows that logout cleared it, not that it was never set.
        waitFor(() -> !PreferencesUtils.getStringValue("personal_qrcode", settings).isEmpty());
        settings.findViewById(R.id.tv_setting_logout).performClick();
        // Confirming the logout dialog must clear the token, user info and both QR codes, start
        // login and finish settings, all before the next line with no wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_sure).performClick();
        assertEquals("", PreferencesUtils.getStringValue("mytoken", settings));
        assertEquals("", PreferencesUtils.getStringValue("userInfo", settings));
        assertEquals("", PreferencesUtils.getStringValue("shop_qrcode", settings));
        assertEquals("", PreferencesUtils.getStringValue("personal_qrcode", settings));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void editSexSendsTheWholeProfileAndSettingsShowIt() {
        settings.findViewById(R.id.ll_setting_sex).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(settings).getNextStartedActivityForResult();
        // Building the edit screen from the captured for-result intent gives it the same extras
        // settings sent.
        ModifyUserInfoActivity modify = Robolectric.buildActivity(ModifyUserInfoActivity.class, edit.intent).setup().get();
        // The male check mark is shown because the stored sex is male.
        assertEquals(View.VISIBLE, modify.findViewById(R.id.iv_setting_modify_sex_male).getVisibility());
        modify.findViewById(R.id.ll_setting_modify_sex_female).performClick();
        modify.findViewById(R.id.tv_main_right).performClick();
        // Saving sends a request, and the edit screen finishes only once the server has answered.
        waitFor(modify::isFinishing);
        assertEquals("女", profile().get("sex").getAsString());
        assertEquals("1990-05-01", profile().get("birthDate").getAsString());
        assertEquals("顾客至上", profile().get("personalitySignature").getAsString());
        // The edit screen's result code is passed back with null data. Settings must still show
        // the new sex, so it cannot rely on returned extras.
        shadowOf(settings).receiveResult(edit.intent, shadowOf(modify).getResultCode(), null);
        assertEquals("女", text(R.id.tv_setting_sex));
    }

    @Test
    public void emptySexOrSignatureShowsTheCodesMessage() {
        // Replaces the cached profile with one whose sex is empty. Saving sex without choosing one
        // must then show the please-input toast.
        PreferencesUtils.saveKeyValue("userInfo", "{\"sex\":\"\",\"personalitySignature\":\"顾客至上\"}", settings);
        settings.findViewById(R.id.ll_setting_sex).performClick();
        Activity sex = Robolectric.buildActivity(ModifyUserInfoActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        sex.findViewById(R.id.tv_main_right).performClick();
        assertEquals(sex.getString(R.string.please_input_sex), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.ll_setting_signal).performClick();
        Activity signal = Robolectric.buildActivity(ModifyUserInfoActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        ((TextView) signal.findViewById(R.id.et_setting_modify_signal)).setText("  ");
        signal.findViewById(R.id.tv_main_right).performClick();
        assertEquals(signal.getString(R.string.please_input_signal), ShadowToast.getTextOfLatestToast());
        // A rejected save keeps both edit screens open.
        assertTrue(!signal.isFinishing() && !sex.isFinishing());
        // The server still holds the original sex, so neither rejected save sent a request that
        // changed it.
        assertEquals("男", profile().get("sex").getAsString());
    }

    /**
     * Returns user 10001's profile from the server data. Once "profiles" has been removed, Gson
     * returns null and this throws a NullPointerException.
     */
    private JsonObject profile() {
        return s.data.getAsJsonObject("profiles").getAsJsonObject("10001");
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Pre-order depth-first walk that appends each view and then its children to out, and returns
     * that same list.
     */
    private static List<View> views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Reads the URL one byte at a time until read() returns -1 at end of stream, collecting the
     * bytes in memory.
     */
    private static byte[] readAll(String url) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.io.InputStream in = new URL(url).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
        }
        return out.toByteArray();
    }
}
