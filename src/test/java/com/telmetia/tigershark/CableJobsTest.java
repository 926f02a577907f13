package com.telmetia.tigershark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.activity.LoginActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.utils.AuthSession;
import com.telmetia.tigershark.utils.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TimeZone;

import standin.LockStandin;
import standin.UsbShadows;
import unnamed.AppFiles;
import unnamed.CDCSerialDriver;
import unnamed.LockAuditRetrievalController;
import unnamed.MenuModel;
import unnamed.ResourceUtil;
import unnamed.UsbDeviceHandler;

/**
 * Jobs 11-14 and 30: a signed-in user plugs in the cable with a lock behind it (the stand-in), and the app opens
 * the cable, reads its information, discovers the lock, shows it on the home screen and runs the on-connect checks;
 * the device settings menu shows the lock's information.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbShadows.Connection.class, UsbShadows.Request.class})
public class CableJobsTest {
    private static final String PASSWORD = "482913";
    private LockStandin lock;
    private UsbDevice device;

    /** Ends this test's app as its process would end (AppDriver.unplug). */
    @After
    public void endApp() {
        AppDriver.unplug(lock, device);
    }

    @Test
    public void cableIsOpenedAndUnpluggingIsShown() {
        Activity home = home();
        assertTrue(AppDriver.describe(home).contains("[Cable not connected]"));
        // the cable row, tapped while no lock has answered, opens the device menu
        home.findViewById(R.id.cable_connected_layout).performClick();
        AppDriver.settle(100);
        assertTrue(AppDriver.describe(home), home.findViewById(R.id.rvDeviceSettingsOptions) != null);
        home.onBackPressed();
        plugIn(false);
        String cableRow = home.getString(R.string.menu_sus_cableinfo);
        AppDriver.waitFor(() -> hasRow(home, cableRow), 10000);
        assertTrue(hasRow(home, cableRow));

        lock.detach(AppDriver.context());
        AppDriver.waitFor(() -> AppDriver.describe(home).contains("[Cable not connected]") && !hasRow(home, cableRow), 10000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("[Cable not connected]"));
        assertTrue(!hasRow(home, cableRow));
    }

    @Test
    public void cableInformationShowsWhatTheCableAnswered() {
        Activity home = home();
        plugIn(false);
        AppDriver.waitFor(() -> hasRow(home, home.getString(R.string.menu_sus_cableinfo))
                && ((Tigershark) home.getApplication()).cableData != null, 10000);
        Activity info = PasswordJobsTest.menu(home, home.getString(R.string.menu_sus_cableinfo));
        String shown = AppDriver.describe(info);
        assertTrue(shown, shown.contains("[12345678] [2024-Mar-15] [1.2.3] [5]"));
    }

    @Test
    public void nigelLockIsShownOnTheHomeScreen() {
        Activity home = home();
        // first a lock of a model the app doesn't know (AD300): it is reported, and the next lock is still found
        lock = new LockStandin(false);
        lock.mainModel = 7;
        attach();
        String unknown = home.getString(R.string.IDS_STRING_UNKNOWN_MODEL_TYPE_ERRMSG);
        AppDriver.waitFor(() -> AppDriver.describe(home).contains(unknown), 15000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains(unknown));
        lock.detach(AppDriver.context());
        AppDriver.waitFor(() -> !((Tigershark) home.getApplication()).discoveryRelay.connected, 10000);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 5000);
        plugIn(false);
        AppDriver.waitFor(() -> AppDriver.dialog() != null, 15000);
        home.findViewById(R.id.device_info_drop_down).performClick();
        AppDriver.settle(100);
        String shown = AppDriver.describe(home);
        // the lock's door is known (its point id), but the tablet holds no door data for it
        assertTrue(shown, shown.contains("[" + home.getString(R.string.IDS_STRING_NO_DOORDATA) + "]"));
        assertTrue(shown, shown.contains("[Model: AD200] [Audit not retrieved] [Reader model: Proximity]"));
        assertTrue(shown, shown.contains("[Lock firmware version: 3.4.5] [Battery normal]"));
    }

    @Test
    public void serialLockIsShownOnTheHomeScreen() {
        Activity home = home();
        plugIn(true);
        AppDriver.waitFor(() -> AppDriver.dialog() != null, 15000);
        home.findViewById(R.id.device_info_drop_down).performClick();
        AppDriver.settle(100);
        String shown = AppDriver.describe(home);
        // an older lock with a point id and no door data, and its clock two hours behind
        assertTrue(shown, shown.contains("[" + home.getString(R.string.IDS_STRING_NO_DOORDATA) + "]"));
        assertTrue(shown, shown.contains("[Model: LEGACY]"));
        assertTrue(shown, shown.contains(home.getString(R.string.IDS_STRING_SPED_UPDATETIME_WARN_MSG)));
    }

    /**
     * Job 14 with the lock's door data on the tablet: the power warning, the time check, then the audits, read into
     * files named after the door file; the home screen shows the door and the new audit status.
     */
    @Test
    public void onConnectChecksPowerAndTimeThenRetrievesAudits() throws IOException {
        Activity home = home(false);
        Files.write(new File(AppFiles.getDirectory(), AppFiles.DOOR_INDEX_FILE).toPath(), Arrays.asList(
                "H;1;2;;;Site;@TS:10:30:00 AM, 12/01/26;0;F", "FRONT;;;;FRONTDOOR01;Front Door;;0;F"));
        Files.write(new File(AppFiles.getDirectory(), "FRONT.D01").toPath(), new byte[0]);
        plugIn(false);
        String power = home.getString(R.string.IDS_STRING_SWITCH_BATTERY_TO_AUX_POWER_WARN_MSG);
        AppDriver.waitFor(() -> AppDriver.describe(home).contains(power), 30000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("[AD200 " + power + "]"));
        AppDriver.waitFor(() -> AppDriver.dialog() != null, 15000);
        // the door files put in the folder after sign-in are listed
        AppDriver.waitFor(() -> AppDriver.describe(home).contains("[Programmed] [Front Door]"), 5000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("[Not Programmed] [Programmed] [Front Door]"));
        home.findViewById(R.id.device_info_drop_down).performClick();
        AppDriver.settle(100);
        String shown = AppDriver.describe(home);
        assertTrue(shown, shown.contains(home.getString(R.string.IDS_STRING_UPDATETIME_WARN_MSG)));
        assertTrue(shown, shown.contains("[Front Door]") && shown.contains("[Model: AD200] [Audit not retrieved]"));
        // its No and Yes show on the dialog's white
        assertNotEquals(Color.WHITE, ((TextView) AppDriver.dialog().findViewById(android.R.id.button1)).getCurrentTextColor());
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.waitFor(() -> AppDriver.describe(home).contains("The audits were retrieved."), 15000);
        shown = AppDriver.describe(home);
        assertTrue(shown, shown.contains("The audits were retrieved.") && shown.contains("[Model: AD200] [Audit retrieved]"));
        // within the five minutes the app's own time check counts as up to date
        long now = System.currentTimeMillis();
        assertEquals(now + TimeZone.getDefault().getOffset(now), lock.clock(), 300_000);
        assertTrue(new File(AppFiles.getDirectory(), "FRONT.A01").isFile());
    }

    /** A Technician connects a lock whose reader board waits in its bootloader: maintenance starts its firmware. */
    @Test
    public void maintenanceStartsTheFirmwareOfABoardInItsBootloader() {
        Activity home = home(true);
        lock = new LockStandin(false);
        lock.bootloaderOnly = true;
        attach();
        String prompt = home.getString(R.string.IDS_STRING_CRED_BL_VALID_FW_MSG);
        AppDriver.waitFor(() -> AppDriver.describe(home).contains(prompt), 15000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains(prompt));
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.waitFor(() -> !lock.bootloaderOnly, 10000);
        assertTrue(!lock.bootloaderOnly);
    }

    /** Job 30: the device settings menu opens the lock's information, read from the lock. */
    @Test
    public void deviceInformationShowsWhatTheLockReports() {
        Activity home = home(false);
        plugIn(false);
        lock.counters = (byte) 0xFF; // a new lock, whose counters hold nothing yet
        AppDriver.waitFor(() -> AppDriver.dialog() != null, 15000);
        AppDriver.dialog().findViewById(android.R.id.button2).performClick();
        AppDriver.settle(100);
        home.findViewById(R.id.device_info_layout).performClick();
        Activity info = option(home, home.getString(R.string.IDS_STRING_DEVICE_INFORMATION));
        AppDriver.waitFor(() -> AppDriver.describe(info).contains("MAIN000000012345"), 10000);
        String shown = AppDriver.describe(info);
        assertTrue(shown, shown.contains("[Device information]") && shown.contains("[Model type] [AD200] [Serial number] [MAIN000000012345]"));
        assertTrue(shown, shown.contains("[Firmware version] [3.4.5]") && shown.contains("[Battery voltage] [6.20 V]"));
        // every row drawn: the sections keep their titles, and a number (2000 users) is shown as it is
        View list = info.findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        shown = AppDriver.describe(info);
        assertTrue(shown, shown.contains("[Device information] [Lock] [Model type]") && shown.contains("[Maximum users] [2000]"));
        assertTrue(shown, shown.contains("[Reader] [Reader type] [Proximity]"));
    }

    /** From the launcher, signs in as Manager (whose password was changed before) and returns the home screen. */
    static Activity home() {
        return home(false);
    }

    /** The home screen of a Manager, or of a Technician (unlocked with the engineer code). */
    private static Activity home(boolean technician) {
        // a new app process: no cable driver yet, no audit retrieved
        CDCSerialDriver.instance = null;
        UsbDeviceHandler.permissionReceiverRegistered = false;
        LockAuditRetrievalController.autoRetrieveAudit = false;
        // a device always holds the sticky battery broadcast that the analytics read
        AppDriver.context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        Activity home;
        if (technician) {
            Activity login = AppDriver.toSignIn();
            AppDriver.type(login, R.id.etInputField, login.getString(R.string.login_engineer_str));
            PasswordJobsTest.setPassword(login, 2, PASSWORD);
            home = PasswordJobsTest.signIn(login, login.getString(R.string.IDS_STRING_TECH_SERVICE), PASSWORD);
        } else {
            home = PasswordJobsTest.mainAs("Manager", 0, PASSWORD);
        }
        assertTrue(AppDriver.describe(home), home instanceof MainActivity);
        return home;
    }

    private void plugIn(boolean serial) {
        lock = new LockStandin(serial);
        attach();
    }

    private void attach() {
        lock.attach(AppDriver.context());
        device = AppDriver.context().getSystemService(UsbManager.class).getDeviceList().values().iterator().next();
    }

    /** Taps the device settings menu's row with that title. */
    private static Activity option(Activity home, String title) {
        AppDriver.waitFor(() -> home.findViewById(R.id.rvDeviceSettingsOptions) != null
                && ((RecyclerView) home.findViewById(R.id.rvDeviceSettingsOptions)).getAdapter() != null, 10000);
        AppDriver.settle(100);
        RecyclerView list = home.findViewById(R.id.rvDeviceSettingsOptions);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2400);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.file_name_view)).getText().toString().equals(title)) {
                list.getChildAt(i).performClick();
                return AppDriver.next(home, 500);
            }
        }
        throw new AssertionError("no row " + title + " in " + AppDriver.describe(home));
    }

    private static boolean hasRow(Activity home, String row) {
        for (MenuModel model : ((MainActivity) home).mainViewModel.menuListLiveData.getValue()) {
            if (row.equals(model.name)) {
                return true;
            }
        }
        return false;
    }
}
