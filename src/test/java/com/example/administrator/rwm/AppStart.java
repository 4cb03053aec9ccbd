/*
 * Runs the app from its launcher screen through every screen the launcher chain opens, printing
 * the visible text of each. The start test builds SplashActivity, lets requests finish through
 * waitForRequests and moves the main looper clock forward 3000 ms so delayed starts fire. It then
 * builds each started activity in turn with next and taps the start button on the guide screen.
 * print walks the decor view tree and prints each non-empty text.
 */
package com.example.administrator.rwm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.rwm.module.welcome.GuideActivity;
import com.example.administrator.rwm.module.welcome.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the launcher, SplashActivity, with the server stand-in up, on to the
 * main screen; prints what each screen shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForRequests();
        print(screen);
        advance(3000);
        // peekNextStartedActivity leaves the intent in place, and next() then consumes it, so the
        // loop ends when the latest screen has started nothing.
        while (shadowOf(screen).peekNextStartedActivity() != null) {
            String next = shadowOf(screen).peekNextStartedActivity().getComponent().getClassName();
            screen = next(screen, classOf(next));
            waitForRequests();
            print(screen);
            if (screen instanceof GuideActivity) {
                // Tapping guide_start makes the guide screen start the next activity, which keeps
                // the loop going.
                click(screen, R.id.guide_start);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(String name) {
        try {
            return (Class<Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A class name that does not load fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped along with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are printed at the same indent, so the output is a flat list of texts
                // in tree order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
