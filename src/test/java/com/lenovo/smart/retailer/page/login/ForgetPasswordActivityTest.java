/*
 * Drives ForgetPasswordActivity under Robolectric against StandInServer, whose shared JSON data
 * both holds the SMS code the activity requests and lets a test expire that code. Each test opens
 * the activity through open, with or without a "param" bundle, then walks the phone-then-code flow
 * with requestCode and typeCode. waitFor polls until an asynchronous reply shows in the UI or as a
 * toast. The tests check the labels picked from the bundle, the hand-off to SetPasswordActivity,
 * and the messages for wrong, expired and unknown input.
 */
package com.lenovo.smart.retailer.page.login;

import static com.lenovo.smart.retailer.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    /**
     * Used to build intents and to resolve the string resources the screen shows, so expectations
     * follow the resources rather than literal text.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ForgetPasswordActivity activity;

    @Before
    public void setUp() {
        server = StandInServer.startIfNeeded();
        // Reset before every test because tests change server.data, for example by expiring a
        // stored SMS code.
        server.reset();
    }

    /**
     * Without a bundle no "param" extra is sent, which the first two tests treat as the entry from
     * login; setup() runs the lifecycle up to resumed, so views are ready on return, and each call
     * replaces the activity field.
     */
    private void open(Bundle param) {
        Intent intent = new Intent(app, ForgetPasswordActivity.class);
        if (param != null) {
            intent.putExtra("param", param);
        }
        activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString();
    }

    private String back() {
        return ((TextView) activity.findViewById(R.id.tv_main_left_txt)).getText().toString();
    }

    /** Asks for a code; returns the code the stand-in "sent" by SMS. */
    private String requestCode(String phone) {
        View button = activity.findViewById(R.id.get_security_code);
        ((EditText) activity.findViewById(R.id.phone_input)).setText(phone);
        // The button must already be enabled for a full phone number; after the click the code
        // boxes becoming visible marks the server's reply, and the button is then disabled.
        assertTrue(button.isEnabled());
        button.performClick();
        waitFor(() -> activity.findViewById(R.id.verificationCodeInput).getVisibility() == View.VISIBLE);
        assertFalse(button.isEnabled());
        // The code is read from server.data smsCodes keyed by phone, the same entry the
        // expired-code test edits.
        return server.data.getAsJsonObject("smsCodes").getAsJsonObject(phone).get("code").getAsString();
    }

    /**
     * One character goes into each child EditText in order, so the code must not be longer than
     * the number of boxes; filling them is all it takes, with no separate submit click.
     */
    private void typeCode(String code) {
        ViewGroup boxes = activity.findViewById(R.id.verificationCodeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void fromLogin_rightCode_opensSetPassword() {
        open(null);
        // With no bundle the title is login_forget_password2 and the back label is login.
        assertEquals(app.getString(R.string.login_forget_password2), title());
        assertEquals(app.getString(R.string.login), back());
        ((EditText) activity.findViewById(R.id.phone_input)).setText("1380013800");
        // "1380013800" has ten digits, one short of the eleven in the number used next, and the
        // get-code button stays disabled for it.
        assertFalse(activity.findViewById(R.id.get_security_code).isEnabled());
        String code = requestCode("13800138000");
        typeCode(code);
        // Peeking leaves the intent queued so getNextStartedActivity can still read it below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // Phone and code travel on in the "param" bundle, and this activity finishes itself.
        assertEquals("13800138000", next.getBundleExtra("param").getString("phone"));
        assertEquals(code, next.getBundleExtra("param").getString("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOrExpiredCode_unknownPhone_showMessages() {
        open(null);
        String code = requestCode("13800138000");
        // Picks a code that is surely wrong: 000000, unless the real code is 000000, then 111111.
        typeCode(code.equals("000000") ? "111111" : "000000");
        String wrong = app.getString(R.string.login_check_mms_code_error);
        waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sms = server.data.getAsJsonObject("smsCodes").getAsJsonObject("13800138000");
        // One millisecond in the past, so the same correct code now yields the invalid message
        // instead of the wrong-code one.
        sms.addProperty("expires", System.currentTimeMillis() - 1);
        typeCode(code);
        String invalid = app.getString(R.string.login_check_mms_code_invalid);
        waitFor(() -> invalid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Reopening replaces the activity; for the phone 13700000000 the request is refused, so
        // the code boxes stay GONE.
        open(null);
        ((EditText) activity.findViewById(R.id.phone_input)).setText("13700000000");
        activity.findViewById(R.id.get_security_code).performClick();
        String unknown = app.getString(R.string.login_check_phone_not_exists);
        waitFor(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.verificationCodeInput).getVisibility());
    }

    @Test
    public void fromWorkAndSettings_phoneFixed_labels() {
        Bundle work = new Bundle();
        work.putString("from", "work");
        work.putString("PHONE", "13800138000");
        // "from" set to "work" plus PHONE gives the modify_password title and the work back label,
        // with the phone prefilled and not focusable, yet a code can still be requested.
        open(work);
        assertEquals(app.getString(R.string.modify_password), title());
        assertEquals(app.getString(R.string.work), back());
        EditText phone = activity.findViewById(R.id.phone_input);
        assertEquals("13800138000", phone.getText().toString());
        assertFalse(phone.isFocusable());
        requestCode("13800138000");

        Bundle settings = new Bundle();
        settings.putString("PHONE", "13800138000");
        // PHONE without "from" gives the setting back label; clicking ll_main_left finishes the
        // activity.
        open(settings);
        assertEquals(app.getString(R.string.setting), back());
        activity.findViewById(R.id.ll_main_left).performClick();
        assertTrue(activity.isFinishing());

        Bundle first = new Bundle();
        // "NEW" set to "1" selects the login_forget_password_new title.
        first.putString("NEW", "1");
        open(first);
        assertEquals(app.getString(R.string.login_forget_password_new), title());
    }
}
