/*
 * Shared setup for the main-screen tests. loggedIn resets the server, clears three cached
 * instances by reflection and logs the seed user in; host builds a HostActivity, while fragment
 * and next read from one.
 */
package com.lenovo.smart.retailer.page.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lenovo.smart.retailer.LoginTestSupport;
import com.lenovo.smart.retailer.page.db.RetailDBHelper;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.page.message.db.MessageDBHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Fresh seed, no singletons left from an earlier test's application, the seed user logged in. */
public final class MainTestSupport {
    private MainTestSupport() {
    }

    public static StandInServer loggedIn() {
        StandInServer s = StandInServer.startIfNeeded();
        s.reset();
        ReflectionHelpers.setStaticField(CustomerPushReceiverManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageDBHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(RetailDBHelper.class, "retailDBHelper", null);
        LoginTestSupport.login();
        return s;
    }

    public static ActivityController<HostActivity> host() {
        // The controller is returned in the resumed state so callers can drive further lifecycle
        // steps, such as newIntent.
        return Robolectric.buildActivity(HostActivity.class).setup();
    }

    /**
     * Only fragments listed directly by the support manager are searched; the first instance of
     * the type wins, and a missing one fails the test.
     */
    public static <T extends Fragment> T fragment(HostActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Each call takes the intent off the queue, so a second call returns the next one, or null.
     */
    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
