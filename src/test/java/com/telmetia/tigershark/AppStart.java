package com.telmetia.tigershark;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README): from the launcher on a device with a secure lock screen, it prints
 * each screen reached and what it shows, and draws it into target/start/. Named so that the normal test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver.secureLockScreen(true);
        Activity screen = AppDriver.launch();
        System.out.println("START cable and lock stand-in: " + (AppDriver.lock == null ? "none" : AppDriver.lock.serial ? "serial lock" : "Nigel lock"));
        show(screen, "1-first-start");
        if (screen.findViewById(R.id.accept_button) != null) {
            AppDriver.scrollTermsToEnd(screen);
            screen = AppDriver.click(screen, R.id.accept_button);
            show(screen, "2-after-eula");
        }
        if (screen.findViewById(R.id.btnEnablePin) != null) {
            screen = AppDriver.click(screen, R.id.btnEnablePin);
            show(screen, "3-sign-in");
        }
        if (AppDriver.lock != null) {
            // a Manager who set a password before signs in; the home screen then finds the cable and the lock
            PasswordJobsTest.setPassword(screen, 0, "482913");
            screen = PasswordJobsTest.signIn(screen, "Manager", "482913");
            for (int i = 0; i < 300 && AppDriver.dialog() == null; i++) {
                AppDriver.settle(50);
                Thread.sleep(50);
            }
            screen.findViewById(R.id.device_info_drop_down).performClick();
            AppDriver.settle(100);
            show(screen, "4-home-with-lock");
        }
    }

    private static void show(Activity screen, String name) throws Exception {
        System.out.println("START " + name + ": " + AppDriver.describe(screen) + " -> " + AppDriver.snapshot(screen, name));
    }
}
