package com.telmetia.tigershark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import standin.LockStandin;
import standin.UsbShadows;
import unnamed.AppFiles;

/**
 * Job 17: programming the lock with a door file, from the device settings menu, from the home screen's door list
 * and automatically on connect, for the Nigel lock and the older serial lock (the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbShadows.Connection.class, UsbShadows.Request.class})
public class ProgramJobsTest {
    private LockStandin lock;
    private UsbDevice device;

    @After
    public void endApp() {
        AppDriver.unplug(lock, device);
    }

    /** The device settings menu's "Set up lock" row programs the Nigel lock with the chosen door file. */
    @Test
    public void nigelLockIsProgrammedFromTheSettingsMenu() throws IOException {
        writeDoorFile("BACKDOOR02", "");
        Activity home = connect(false);
        chooseDoorInSetUpLock(home);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        assertSuccess(home, R.string.IDS_STRING_PROGRAM_LOCK_SUCCESS);
        // the lock's database starts with the door's point id, which the lock now reports
        assertEquals("BACKDOOR02", lock.pointId);
        assertEquals(3 * 256, lock.received.get(4).length);
        assertEquals("Back Door", lock.friendlyName);
    }

    /** A door tapped in the home screen's door list programs the serial lock, after its clock is set. */
    @Test
    public void serialLockIsProgrammedFromTheHomeDoorList() throws IOException {
        writeDoorFile("BACKDOOR02", "");
        Activity home = connect(true);
        tap(home, "Back Door");
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        assertSuccess(home, R.string.IDS_STRING_PROGRAM_LOCK_SUCCESS);
        assertEquals("BACKDOOR02", new String(lock.received.get(0xD7), 0, 10, StandardCharsets.US_ASCII));
        // the time zones: the 576-byte header in the nine pages the lock asks for
        assertEquals(9 * 64, lock.received.get(0x90).length);
    }

    /** On connect, after the audits, the lock is programmed with the door file of its own door. */
    @Test
    public void lockIsProgrammedAutomaticallyOnConnect() throws IOException {
        writeDoorFile("FRONTDOOR01", "");
        Activity home = connect(false);
        assertSuccess(home, R.string.IDS_STRING_SYNC_SUCCESS);
        assertEquals("FRONTDOOR01", lock.pointId);
        assertEquals("Back Door", lock.friendlyName);
    }

    /**
     * A door file with a short user line is reported; the user confirms twice before the lock is programmed with
     * the users read before it, and a cancel leaves the lock as it was.
     */
    @Test
    public void doorFileWithFormatErrorsIsProgrammedOnlyWhenConfirmed() throws IOException {
        writeDoorFile("BACKDOOR02", "02|1F|x;?5678\n");
        Activity home = connect(false);
        chooseDoorInSetUpLock(home);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        answer(home, R.string.IDS_STRING_INCORRECT_DOOR_DATA, android.R.id.button1);
        answer(home, R.string.IDS_STRING_DOOR_CONTAINS_FORMAT_ERRORS_WARN_MSG, android.R.id.button2);
        AppDriver.waitFor(() -> false, 2000);
        assertNull(lock.received.get(2));

        tap(home, "Back Door");
        AppDriver.waitFor(() -> AppDriver.dialog() != null, 10000);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        answer(home, R.string.IDS_STRING_INCORRECT_DOOR_DATA, android.R.id.button1);
        answer(home, R.string.IDS_STRING_DOOR_CONTAINS_FORMAT_ERRORS_WARN_MSG, android.R.id.button1);
        assertSuccess(home, R.string.IDS_STRING_PROGRAM_LOCK_SUCCESS);
        assertEquals("BACKDOOR02", lock.pointId);
    }

    /**
     * Writes the door index naming one door, "Back Door", and its door file, in the app's data folder: a user with
     * PIN 1234, then the extra lines.
     */
    private static void writeDoorFile(String doorId, String extraLines) throws IOException {
        File folder = AppFiles.getDirectory();
        try (FileWriter index = new FileWriter(new File(folder, AppFiles.DOOR_INDEX_FILE))) {
            index.write("0;1;2;0;0;Site;@TS:10:00:00 AM, 12/17/26;0;F\n");
            index.write("D1;0;0;0;" + doorId + ";Back Door;0;0;F\n");
        }
        try (FileWriter door = new FileWriter(new File(folder, "D1.D01"))) {
            door.write("H;0;FF;0;00\nO;00\nD;5;10;30;0\n10:00:00 AM, 12/17/26;1;4\n01|1E|x;?1234;;1;1;1;1;;;;;\n"
                    + extraLines);
        }
    }

    /** Opens the device settings menu's "Set up lock" and picks the door, which asks whether to program it. */
    private static void chooseDoorInSetUpLock(Activity home) {
        home.findViewById(R.id.device_info_layout).performClick();
        String setUpLock = home.getString(R.string.IDS_STRING_SETUP_LOCK);
        AppDriver.waitFor(() -> hasText(home, setUpLock), 10000);
        tap(home, setUpLock);
        AppDriver.waitFor(() -> hasText(home, "Back Door"), 5000);
        tap(home, "Back Door");
        AppDriver.waitFor(() -> AppDriver.dialog() != null, 10000);
    }

    /** Waits for the dialog with that message and taps the button. */
    private static void answer(Activity home, int message, int button) {
        AppDriver.waitFor(() -> AppDriver.dialog() != null && hasText(home, home.getString(message)), 10000);
        assertTrue(AppDriver.describe(home), hasText(home, home.getString(message)));
        AppDriver.dialog().findViewById(button).performClick();
        AppDriver.settle(100);
    }

    /** Waits for the screen to report success (a message shown for a few seconds). */
    private static void assertSuccess(Activity home, int message) {
        AppDriver.waitFor(() -> hasText(home, home.getString(message)), 30000);
        assertTrue(AppDriver.describe(home), hasText(home, home.getString(message)));
    }

    /**
     * Signs in, plugs in the cable with the lock behind it and goes through the on-connect checks: the lock's
     * clock is set and its audits retrieved. Returns the home screen.
     */
    private Activity connect(boolean serial) {
        Activity home = CableJobsTest.home();
        lock = new LockStandin(serial);
        lock.attach(AppDriver.context());
        device = AppDriver.context().getSystemService(UsbManager.class).getDeviceList().values().iterator().next();
        AppDriver.waitFor(() -> AppDriver.dialog() != null, 15000);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        String retrieved = home.getString(R.string.IDS_STRING_AUDIT_SUCCESS);
        AppDriver.waitFor(() -> AppDriver.describe(home).contains(retrieved), 15000);
        // the user reads the messages of the checks before going on (a later one would wait behind them)
        AppDriver.settle(6000);
        AppDriver.waitFor(() -> !AppDriver.messagePending(), 20000);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.settle(500);
        return home;
    }

    private static boolean hasText(Activity screen, String text) {
        return AppDriver.describe(screen).contains("[" + text + "]");
    }

    /** Taps the view showing that text (or the nearest clickable view around it). */
    private static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.describe(screen));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.settle(200);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
