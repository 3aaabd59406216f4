/*
 * Visits at most ten screens. Each intent found names an activity class, which is built and set
 * up. The looper is then idled up to 50 times at 100 ms intervals until that activity starts
 * another. The visible text of each screen's view tree is printed depth first. An intent without
 * an explicit component, such as one aimed at another app, is printed and ends the walk.
 */
package com.lenovo.smart.retailer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this host (README: `mvn -q test -Dtest=StartApp`): brings up the stand-in server unless one answers,
 * starts the launcher activity of the compiled manifest, follows the activities the app starts and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer.startIfNeeded();
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // The cap of ten screens ends the walk even if each activity keeps starting another.
        for (int screen = 0; intent != null && screen < 10; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            Activity a = c.get();
            // Cleared so that the inner loop can tell whether this activity started anything; 50
            // rounds of 100 ms give about 5 s before the walk ends.
            intent = null;
            for (int i = 0; i < 50 && intent == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(a).getNextStartedActivity();
            }
            System.out.println("=== " + cls.getName());
            print(a.getWindow().getDecorView());
            if (intent != null && intent.getComponent() == null) {
                System.out.println("--> " + intent);
                intent = null;
            }
        }
    }

    private static void print(View v) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty EditText prints its hint in square brackets instead of nothing.
            if (t.length() == 0 && v instanceof EditText) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (t != null && t.length() > 0) {
                System.out.println("  " + v.getClass().getSimpleName() + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
