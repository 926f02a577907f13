package com.telmetia.tigershark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;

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
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.LockStandin;
import standin.UsbShadows;
import unnamed.AppFiles;
import unnamed.CDCSerialDriver;
import unnamed.LockAuditRetrievalController;
import unnamed.MenuModel;
import unnamed.ResourceUtil;
import unnamed.UsbDeviceHandler;

/**
 * Jobs 11-14: a signed-in user plugs in the cable with a lock behind it (the stand-in), and the app opens the
 * cable, reads its information, discovers the lock, shows it on the home screen and runs the on-connect checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbShadows.Connection.class, UsbShadows.Request.class})
public class CableJobsTest {
    private static final String PASSWORD = "482913";
    private LockStandin lock;
    private UsbDevice device;

    /**
     * Ends this test's app as its process would end: the cable is unplugged and the app's USB polling loop is
     * stopped (it sees a device recorded with no connection left and fails), so that it leaves the next test's
     * cable alone.
     */
    @After
    public void endApp() {
        CDCSerialDriver driver = CDCSerialDriver.instance;
        if (lock == null || driver == null) {
            return;
        }
        lock.detach(AppDriver.context());
        waitFor(() -> !driver.initialized && driver.connectionState == null, 3000);
        driver.deviceEnumeration.device = device;
    }

    @Test
    public void cableIsOpenedAndUnpluggingIsShown() {
        Activity home = home();
        assertTrue(AppDriver.describe(home).contains("[Cable not connected]"));
        plugIn(false);
        String cableRow = home.getString(R.string.menu_sus_cableinfo);
        waitFor(() -> hasRow(home, cableRow), 10000);
        assertTrue(hasRow(home, cableRow));

        lock.detach(AppDriver.context());
        waitFor(() -> AppDriver.describe(home).contains("[Cable not connected]") && !hasRow(home, cableRow), 10000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("[Cable not connected]"));
        assertTrue(!hasRow(home, cableRow));
    }

    @Test
    public void cableInformationShowsWhatTheCableAnswered() {
        Activity home = home();
        plugIn(false);
        waitFor(() -> hasRow(home, home.getString(R.string.menu_sus_cableinfo))
                && ((Tigershark) home.getApplication()).cableData != null, 10000);
        Activity info = PasswordJobsTest.menu(home, home.getString(R.string.menu_sus_cableinfo));
        String shown = AppDriver.describe(info);
        assertTrue(shown, shown.contains("[12345678] [2024-Mar-15] [1.2.3] [5]"));
    }

    @Test
    public void nigelLockIsShownOnTheHomeScreen() {
        Activity home = home();
        plugIn(false);
        waitFor(() -> AppDriver.dialog() != null, 15000);
        home.findViewById(R.id.device_info_drop_down).performClick();
        AppDriver.settle(100);
        String shown = AppDriver.describe(home);
        assertTrue(shown, shown.contains("[Model: AD200] [Audit not retrieved]"));
        assertTrue(shown, shown.contains("[Lock firmware version: 3.4.5] [Battery normal]"));
    }

    @Test
    public void serialLockIsShownOnTheHomeScreen() {
        Activity home = home();
        plugIn(true);
        waitFor(() -> AppDriver.dialog() != null, 15000);
        home.findViewById(R.id.device_info_drop_down).performClick();
        AppDriver.settle(100);
        String shown = AppDriver.describe(home);
        // an older lock with a point id and no door data, and its clock two hours behind
        assertTrue(shown, shown.contains("[" + home.getString(R.string.IDS_STRING_NO_DOORDATA) + "]"));
        assertTrue(shown, shown.contains("[Model: LEGACY]"));
        assertTrue(shown, shown.contains(home.getString(R.string.IDS_STRING_SPED_UPDATETIME_WARN_MSG)));
    }

    @Test
    public void onConnectChecksTimeThenRetrievesAudits() {
        Activity home = home();
        plugIn(false);
        waitFor(() -> AppDriver.dialog() != null, 15000);
        String shown = AppDriver.describe(home);
        assertTrue(shown, shown.contains(home.getString(R.string.IDS_STRING_UPDATETIME_WARN_MSG)));
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> AppDriver.describe(home).contains("The audits were retrieved."), 15000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("The audits were retrieved."));
        long now = System.currentTimeMillis();
        assertEquals(now + TimeZone.getDefault().getOffset(now), lock.clock(), 60_000);
        assertTrue(new File(AppFiles.getDirectory(), "RAWAUDIT.A99").isFile());
    }

    /** From the launcher, signs in as Manager (whose password was changed before) and returns the home screen. */
    private static Activity home() {
        // a new app process: no cable driver yet, no audit retrieved
        CDCSerialDriver.instance = null;
        UsbDeviceHandler.permissionReceiverRegistered = false;
        LockAuditRetrievalController.autoRetrieveAudit = false;
        // a device always holds the sticky battery broadcast that the analytics read
        AppDriver.context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        Activity home = PasswordJobsTest.mainAs("Manager", 0, PASSWORD);
        assertTrue(AppDriver.describe(home), home instanceof MainActivity);
        return home;
    }

    private void plugIn(boolean serial) {
        lock = new LockStandin(serial);
        lock.attach(AppDriver.context());
        device = AppDriver.context().getSystemService(UsbManager.class).getDeviceList().values().iterator().next();
    }

    private static boolean hasRow(Activity home, String row) {
        for (MenuModel model : ((MainActivity) home).mainViewModel.menuListLiveData.getValue()) {
            if (row.equals(model.name)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the app and the stand-in work until done holds or ms have passed. */
    private static void waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppDriver.settle(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
