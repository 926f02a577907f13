package com.telmetia.tigershark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TimeZone;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import standin.LockStandin;
import standin.UsbShadows;
import unnamed.FileUtils2;
import unnamed.PimUtils;

/**
 * Jobs 26-29 from the device settings menu: demo mode and link mode on a PIM's doors, the RF key of a FIPS lock,
 * and the lock's diagnostic data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbShadows.Connection.class, UsbShadows.Request.class})
public class PimJobsTest {
    private LockStandin lock;
    private UsbDevice device;

    @After
    public void endApp() {
        // the lock flags live in static fields: a new test is a new process
        PimUtils.fipsSupported = false;
        PimUtils.isEnabled = true;
        AppDriver.unplug(lock, device);
    }

    /** Job 26: in demo mode a card shown at the door's reader is shown, and the door's lock is unlocked. */
    @Test
    public void demoModeShowsACardAndUnlocksTheDoor() {
        Activity home = connectPim();
        MenuJobsTest.settings(home);
        MenuJobsTest.option(home, home.getString(R.string.IDS_STRING_DEMO_MODE));
        // started: the door's state is shown (a lock of unknown type, motor, tamper and battery fine)
        AppDriver.waitFor(() -> AppDriver.dialog() == null && AppDriver.describe(home).contains("[Door 1] [Unknown] [OK] [OK] [OK]"), 10000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("[Door 1] [Unknown] [OK] [OK] [OK]"));
        lock.showCard(1, 26, (byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0xC0);
        String bits = home.getResources().getQuantityString(R.plurals.bit, 26, 26);
        AppDriver.waitFor(() -> lock.unlocked[1] && bits.equals(text(home, R.id.card_data_bits_value)), 10000);
        assertTrue(lock.unlocked[1]);
        assertEquals(bits, text(home, R.id.card_data_bits_value));
        // each byte as two digits; the last two bits (11, from a byte with its top bit set) as 03
        assertEquals("12345603", text(home, R.id.card_data_value));
        // the app goes to the background: demo mode stops, so its polling ends with this test
        AppDriver.controllerOf(home).pause().stop();
    }

    /** Job 28: the PIM links the lock of the chosen door; the link ends when that lock answers. */
    @Test
    public void pimLinksADoor() {
        Activity home = connectPim();
        MenuJobsTest.settings(home);
        MenuJobsTest.option(home, home.getString(R.string.IDS_STRING_LINK));
        AppDriver.waitFor(() -> home.findViewById(R.id.link_options) != null && home.findViewById(R.id.link_options).isShown(), 10000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).startsWith("MainActivity: [Link]"));
        ((Spinner) home.findViewById(R.id.link_door_spinner)).setSelection(1);
        AppDriver.click(home, R.id.link_button);
        String started = home.getString(R.string.link_started);
        AppDriver.waitFor(() -> AppDriver.describe(home).contains(started), 10000);
        assertEquals(2, lock.linkingDoor);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains(started));
        AppDriver.waitFor(() -> !AppDriver.describe(home).contains(started), 10000);
        lock.linkLock(4); // the door's lock answers
        AppDriver.waitFor(() -> AppDriver.describe(home).contains(home.getString(R.string.link_completed)), 10000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains(home.getString(R.string.link_completed)));
    }

    /** From the launcher, signs in as Manager and plugs in the cable with a PIM behind it. */
    private Activity connectPim() {
        Activity home = CableJobsTest.home();
        lock = new LockStandin(false);
        lock.pim = true;
        lock.mainModel = 9;
        lock.attach(AppDriver.context());
        device = AppDriver.context().getSystemService(UsbManager.class).getDeviceList().values().iterator().next();
        AppDriver.waitFor(() -> AppDriver.describe(home).contains("PIM400-TD2"), 15000);
        AppDriver.settle(2000);
        return home;
    }

    /** Job 27: a FIPS lock without an RF key takes a new one made from the typed password, then clears it. */
    @Test
    public void rfKeyIsSentAndErased() throws Exception {
        LockStandin standin = new LockStandin(false);
        standin.mainModel = 68; // AD402
        standin.mainVersions[2] = 0x0F; // a FIPS 140-3 bootloader, with comm firmware
        standin.mainCommVersion = new byte[]{1, 2, 'a'};
        Activity home = connect(standin);
        // the lock's properties tell that it is a FIPS lock, and its key status
        MenuJobsTest.settings(home);
        MenuJobsTest.option(home, "Lock properties");
        AppDriver.waitFor(() -> AppDriver.describe(home).contains("[AD402]"), 8000);
        home.onBackPressed();
        AppDriver.settle(500);
        AppDriver.waitFor(() -> ((RecyclerView) home.findViewById(R.id.rvDeviceSettingsOptions)).getAdapter() != null, 10000);
        MenuJobsTest.option(home, home.getString(R.string.IDS_STRING_RF_KEY_MANAGE));
        AppDriver.waitFor(() -> home.findViewById(R.id.tvRfKeyStatus) != null && !text(home, R.id.tvRfKeyStatus).isEmpty(), 5000);
        assertEquals(home.getString(R.string.rf_key_cleared), text(home, R.id.tvRfKeyStatus));
        type(home, R.id.ceRfNewPassword, "9731");
        type(home, R.id.ceRfConfirmPassword, "9731");
        AppDriver.click(home, R.id.btnRfKeyManage);
        AppDriver.waitFor(() -> home.getString(R.string.rf_key_generated).equals(text(home, R.id.tvRfKeyStatus)), 15000);
        assertEquals(home.getString(R.string.rf_key_generated), text(home, R.id.tvRfKeyStatus));
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(
                "9731".toCharArray(), "RF_KEY_SALT_PLACEHOLDER".getBytes(), 300000, 128)).getEncoded();
        assertArrayEquals(key, lock.rfKey);

        AppDriver.click(home, R.id.btnRfKeyManage);
        MenuJobsTest.button(android.R.id.button1, home.getString(R.string.rf_key_clear_out_alert));
        AppDriver.waitFor(() -> lock.rfKey == null && home.getString(R.string.rf_key_cleared).equals(text(home, R.id.tvRfKeyStatus)), 15000);
        assertNull(lock.rfKey);
        assertEquals(home.getString(R.string.rf_key_cleared), text(home, R.id.tvRfKeyStatus));
        // a typed key left unsent is discarded on leaving
        type(home, R.id.ceRfNewPassword, "9731");
        home.onBackPressed();
        MenuJobsTest.button(android.R.id.button1, home.getString(R.string.update_properties_confirm_exit));
        AppDriver.waitFor(() -> home.findViewById(R.id.tvRfKeyStatus) == null, 5000);
        assertNull(AppDriver.describe(home), home.findViewById(R.id.tvRfKeyStatus));
    }

    /** Job 29: a lock that keeps diagnostic data hands its log over, block by block, into a .ddl file. */
    @Test
    public void diagnosticDataIsSaved() throws Exception {
        LockStandin standin = new LockStandin(false);
        standin.capabilities[0] = 0x20;
        Activity home = connect(standin);
        MenuJobsTest.settings(home);
        MenuJobsTest.option(home, home.getString(R.string.IDS_STRING_DIAGNOSTIC_DATA));
        AppDriver.click(home, R.id.btnRetrieveDiagnostic);
        File dir = FileUtils2.getAppFilesDir(home);
        AppDriver.waitFor(() -> dir.list((d, name) -> name.endsWith(".ddl")).length > 0, 15000);
        File[] saved = dir.listFiles((d, name) -> name.endsWith(".ddl"));
        assertEquals(1, saved.length);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains(saved[0].getName()));
        String data = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(data, data.startsWith("44 49 41 47 01 02 03 04 05 06 07 08 09 0A 0B 0C 10 20 FF FF "));
        assertTrue(data, data.endsWith("FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF "));
        assertEquals(3 * 16 * 3, data.length());
    }

    /** From the launcher, signs in as Manager, plugs in the cable with the lock and ends the on-connect checks. */
    private Activity connect(LockStandin standin) {
        Activity home = CableJobsTest.home();
        lock = standin;
        long now = System.currentTimeMillis();
        lock.setClock(now + TimeZone.getDefault().getOffset(now));
        lock.attach(AppDriver.context());
        device = AppDriver.context().getSystemService(UsbManager.class).getDeviceList().values().iterator().next();
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(android.R.id.button1) != null
                && AppDriver.dialog().findViewById(android.R.id.button1).isShown(), 15000);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.settle(100);
        return home;
    }

    private static void type(Activity home, int field, String text) {
        ((TextView) home.findViewById(field).findViewById(R.id.etInputField)).setText(text);
        AppDriver.settle(0);
    }

    private static String text(Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
