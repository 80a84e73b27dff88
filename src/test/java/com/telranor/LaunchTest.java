/*
 * Starts the launcher activity, runs the main looper through its two-second delay, checks that it
 * opens the permission screen, and saves a screenshot of that screen.
 */
package com.telranor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telranor.Views.Activity.PremissionActivity;
import com.telranor.Views.Activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** The README's start command: the launcher activity, its 2 s delay, and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunOpensThePermissionScreen() throws Exception {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Moves the paused main looper two seconds forward, so the splash screen's delayed start
        // runs without waiting in real time.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // getNextStartedActivity gives null if nothing was started yet, and the next line would
        // then fail.
        assertEquals(PremissionActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PremissionActivity.class, next).setup().get();
        // Lays the screen out before it is drawn into the screenshot.
        TestSupport.layout(screen);
        System.out.println("Showing: " + screen.getClass().getSimpleName());
        TestSupport.screenshot(screen, "launch.png");
    }
}
