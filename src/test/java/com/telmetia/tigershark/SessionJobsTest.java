package com.telmetia.tigershark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.telmetia.tigershark.activity.LoginActivity;
import com.telmetia.tigershark.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppHolder;

/** Job 9 (log out, exit, background timeout) and job 10 (restore after the process was killed). */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /** Job 9: the drawer's log out returns to the sign-in screen; back twice on the home screen exits. */
    @Test
    public void logOutFromTheDrawerAndExitWithDoubleBack() {
        Activity main = PasswordJobsTest.mainAs("Manager", 0, "2468");
        main = AppDriver.click(main, R.id.footer_view);
        ((AlertDialog) AppDriver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = AppDriver.next(main, 100);
        assertTrue(AppDriver.describe(login), login instanceof LoginActivity);
        assertNull(tigershark().getUtils().currentUser);

        main = PasswordJobsTest.signIn(login, "Manager", "2468");
        main.onBackPressed();
        assertTrue("waits for a second back", ((MainActivity) main).fragmentTransactionPending && !main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Job 9: back after less than 30 minutes in the background keeps the session; after 30 it signs out. */
    @Test
    public void backgroundTimeoutSignsOutAfterThirtyMinutes() {
        MainActivity main = (MainActivity) PasswordJobsTest.mainAs("Manager", 0, "2468");
        assertSame(main, awayFor(main, 29));
        Activity after = awayFor(main, 31);
        assertTrue(AppDriver.describe(after), after instanceof LoginActivity);
        assertNull(tigershark().deviceManager.discoveryCallback);
    }

    /** Job 10: a MainActivity rebuilt from its saved state in a new process signs the user in again and starts discovery. */
    @Test
    public void restoreAfterTheProcessWasKilledSignsInAgain() {
        Activity main = PasswordJobsTest.mainAs("Manager", 0, "2468");
        Bundle saved = new Bundle();
        AppDriver.controllerOf(main).pause().stop().saveInstanceState(saved);
        // The new process has no signed-in user and no discovery running.
        tigershark().logout2();
        tigershark().getUtils().currentUser = null;

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(saved);
        AppDriver.settle(100);
        assertEquals("Manager", tigershark().getUtils().currentUser.name);
        assertSame(tigershark().discoveryRelay, tigershark().deviceManager.discoveryCallback);
        assertTrue(AppDriver.describe(restored.get()), !restored.get().isFinishing());
    }

    /** Takes the home screen to the background, as if it had gone there the given minutes ago, and back. */
    private static Activity awayFor(MainActivity main, int minutes) {
        AppDriver.controllerOf(main).pause().stop();
        main.backgroundStartTime -= minutes * 60_000L;
        AppDriver.controllerOf(main).restart().start().resume();
        return AppDriver.next(main, 100);
    }

    private static Tigershark tigershark() {
        return AppHolder.getInstance().getTigershark();
    }
}
