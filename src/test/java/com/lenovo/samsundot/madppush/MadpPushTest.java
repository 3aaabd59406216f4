package com.lenovo.samsundot.madppush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.lenovo.samsundot.madppush.overall.GetContext;
import com.lenovo.samsundot.madppush.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import openudid.OpenUDID_manager;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MadpPushTest {

    /** Asks for the ticket as HostActivity does; the reply holds the body, or the error code and message. */
    private static Object[] setPushTicket() {
        // Slot 0 doubles as the done flag: a String after success, an Integer code after failure,
        // and null while no callback has run; slot 1 is set only on failure.
        final Object[] reply = new Object[2];
        MadpPush.setPushTicket("13800138000", new MadpPushCallBack() {
            @Override
            public void onSuccess(String jsonBody) {
                reply[0] = jsonBody;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                reply[0] = errorCode;
                reply[1] = errorMessage;
            }
        });
        return reply;
    }

    @Test
    public void pushTicketIsRegisteredWithTheJPushRegistrationId() {
        StandInServer server = StandInServer.startIfNeeded();
        server.reset();
        Context context = RuntimeEnvironment.getApplication();
        MadpPush.init(context); // as HostActivity.initMadp
        shadowOf(Looper.getMainLooper()).idle(); // JpushReceiver gets the registration broadcast
        SpManager.save(context, "token", "token-1"); // left by MADPManagerCus.getToken before it asks for the ticket
        Object[] reply = setPushTicket();
        // The success reply comes from another thread, so the test polls for up to 30 s with 20 ms
        // sleeps instead of idling the looper.
        long end = System.currentTimeMillis() + 30000;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            SystemClock.sleep(20);
        }
        // An Integer in slot 0 means onFailure ran, and the message then shows its code.
        assertTrue("ticket call failed: " + reply[0], reply[0] instanceof String);
        JsonObject ticket = server.data.getAsJsonObject("pushTickets").getAsJsonObject(OpenUDID_manager.getOpenUDID());
        assertEquals(JPushInterface.getRegistrationID(context), ticket.get("pt").getAsString());
        assertEquals("lenovo", ticket.get("tenant").getAsString());
        assertEquals("token-1", ticket.get("token").getAsString());
    }

    @Test
    public void withoutARegistrationIdTheCallbackFailsAtOnce() {
        // Only the context is set, without MadpPush.init, so no registration ID exists.
        GetContext.getInstance().setContext(RuntimeEnvironment.getApplication()); // JPush has not registered yet
        Object[] reply = setPushTicket();
        // No wait is needed because the assertion expects the failure to be delivered before
        // setPushTicket returns.
        assertEquals(400, reply[0]);
        assertEquals("setting push_ticket failed", reply[1]);
    }
}
