/*
 * Tests SetPasswordActivity, the step after a verified SMS code. setUp writes code 123456 for the
 * phone into the server's smsCodes, valid for one more minute, and opens the activity with the
 * same phone and code in "param", as ForgetPasswordActivity passes them on. submit fills both
 * password fields and clicks ok, and LoginTestSupport.login then shows which password the server
 * accepts.
 */
package com.lenovo.smart.retailer.page.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SetPasswordActivity activity;

    @Before
    public void setUp() {
        StandInServer server = StandInServer.startIfNeeded();
        server.reset();
        JsonObject sms = new JsonObject();
        sms.addProperty("code", "123456");
        // 60000 ms ahead, so the code stays valid for the whole test.
        sms.addProperty("expires", System.currentTimeMillis() + 60000);
        server.data.getAsJsonObject("smsCodes").add("13800138000", sms);
        Bundle param = new Bundle();
        param.putString("phone", "13800138000");
        param.putString("code", "123456");
        activity = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent(app, SetPasswordActivity.class).putExtra("param", param)).setup().get();
    }

    private void submit(String pw, String pw2) {
        ((EditText) activity.findViewById(R.id.pw_input)).setText(pw);
        ((EditText) activity.findViewById(R.id.pw_input2)).setText(pw2);
        activity.findViewById(R.id.ok_pw_input).performClick();
    }

    @Test
    public void matchingStrongPassword_changesIt_opensLogin() {
        submit("abc12345", "abc12345");
        String ok = app.getString(R.string.login_pw_set_success);
        LoginTestSupport.waitFor(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
        // Idling the main looper 1300 ms after the success toast lets queued work run before
        // LoginActivity's start is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800138000", PreferencesUtils.getStringValue("username", app));
        assertTrue(activity.isFinishing());
        // The old password no longer logs in and the new one does.
        assertFalse(LoginTestSupport.login("13800138000", "Retail2026", 0));
        assertTrue(LoginTestSupport.login("13800138000", "abc12345", 0));
    }

    @Test
    public void mismatchOrWeak_showsRule_sendsNothing() {
        // The ok button starts disabled while both fields are empty.
        assertFalse(activity.findViewById(R.id.ok_pw_input).isEnabled());
        // "abc12345" against "abc123456" differ only by the last character, giving the mismatch
        // message; "12345678", all digits, then fails the password rule.
        submit("abc12345", "abc123456");
        assertEquals("两次输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        submit("12345678", "12345678");
        assertEquals("密码不符合规范，请重新设置", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // One Enter press, down then up, submits the still-weak password once, so exactly one
        // toast follows the reset.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing was sent, so the original password still works.
        assertTrue(LoginTestSupport.login("13800138000", "Retail2026", 0));
        activity.findViewById(R.id.ll_main_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
