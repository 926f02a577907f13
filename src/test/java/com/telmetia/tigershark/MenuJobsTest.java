package com.telmetia.tigershark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import standin.LockStandin;
import standin.UsbShadows;
import unnamed.AppFiles;
import unnamed.ChangeDefaultPasswordFragment;
import unnamed.Prefs;

/**
 * Jobs 15, 16 and 18 from the device settings menu (the home screen's lock row): audits, pairing the tablet with
 * the lock (with job 8's weekly coupling password prompt) and the lock's date and time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbShadows.Connection.class, UsbShadows.Request.class})
public class MenuJobsTest {
    private LockStandin lock;
    private UsbDevice device;

    @After
    public void endApp() {
        AppDriver.unplug(lock, device);
    }

    /** Job 15: "Retrieve audit" saves the audits of a lock whose door file is a .dpf file as read, in a .gaf file. */
    @Test
    public void auditsAreRetrievedFromTheMenu() throws IOException {
        Activity home = CableJobsTest.home();
        Files.write(new File(AppFiles.getDirectory(), AppFiles.DOOR_INDEX_FILE).toPath(), Arrays.asList(
                "H;1;2;;;Site;@TS:10:30:00 AM, 12/01/26;0;F", "FRONT;;;;FRONTDOOR01;Front Door;;0;F"));
        Files.write(new File(AppFiles.getDirectory(), "FRONT.dpf").toPath(), new byte[0]);
        // programmed before, from this tablet
        Prefs.getPrefs().edit().putStringSet("programmed_doors", Collections.singleton("FRONTDOOR01")).commit();
        plugIn(home, new LockStandin(false), localNow());
        File gaf = new File(AppFiles.getDirectory(), "FRONT.gaf");
        gaf.delete();
        retrieveAudits(home);
        byte[] saved = Files.readAllBytes(gaf.toPath());
        assertArrayEquals(Arrays.copyOf(lock.audits, saved.length), saved);
    }

    /** Job 15 on an older serial lock, whose audits are read page by page into the audit and key files. */
    @Test
    public void serialAuditsAreRetrievedFromTheMenu() throws IOException {
        Activity home = connect(new LockStandin(true));
        for (File file : AppFiles.getDirectory().listFiles()) {
            file.delete();
        }
        retrieveAudits(home);
        List<String> audit = Files.readAllLines(new File(AppFiles.getDirectory(), "RAWAUDIT.A99").toPath());
        List<String> key = Files.readAllLines(new File(AppFiles.getDirectory(), "RAWAUDIT.K99").toPath());
        assertEquals(audit, key);
        // the record line and the reading line carry the times read
        assertTrue(key.get(0), key.get(0).matches("LEGACY-DOOR-7,[0-9]+,0") && key.get(1).matches("16777178,[0-9]+"));
        assertEquals(Arrays.asList("16777349,1346383904", "16777348,1363226913", "16777347,1380069922"),
                key.subList(2, key.size()));
    }

    /** Job 16 and job 8's weekly prompt ("later"): an uncoupled lock in coupling mode takes the tablet's password. */
    @Test
    public void tabletIsPairedWithTheLock() {
        LockStandin standin = new LockStandin(false);
        standin.couplingHash = LockStandin.hashPassword("777777");
        Activity home = connect(standin);
        settings(home);
        String warning = home.getString(R.string.device_settings_non_coupling_warning_message);
        AppDriver.waitFor(() -> AppDriver.describe(home).contains(warning), 20000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains(warning));
        lock.pairingMode = true;
        option(home, home.getString(R.string.IDS_STRING_PAIR_PDA_TO_DEVICE));
        button(android.R.id.button2, home.getString(R.string.dialog_msg_change_coupling_pwd));
        AppDriver.waitFor(() -> AppDriver.describe(home).contains(home.getString(R.string.IDS_STRING_PAIR_PDA_SUCCESS)), 20000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains(home.getString(R.string.IDS_STRING_PAIR_PDA_SUCCESS)));
        assertEquals(LockStandin.hashPassword("123456"), lock.couplingHash);

        home.onBackPressed();
        AppDriver.settle(100);
        settings(home);
        assertFalse(AppDriver.describe(home), AppDriver.describe(home).contains(warning));
    }

    /** Job 8's weekly prompt ("change now"): the new coupling password is stored and the lock is coupled with it. */
    @Test
    public void weeklyPromptChangesTheCouplingPassword() {
        Activity home = connect(new LockStandin(false));
        settings(home);
        option(home, home.getString(R.string.IDS_STRING_PAIR_PDA_TO_DEVICE));
        button(android.R.id.button1, home.getString(R.string.dialog_msg_change_coupling_pwd));
        assertNotNull(PasswordJobsTest.fragment(home, ChangeDefaultPasswordFragment.class));
        PasswordJobsTest.fill(home, R.id.edittext_oldpassword, "123456");
        PasswordJobsTest.fill(home, R.id.edittext_newpassword, "8642");
        PasswordJobsTest.fill(home, R.id.edittext_confirmpassowrd, "8642");
        AppDriver.click(home, R.id.button_change_password);
        // its message follows the "password changed" one; the test reads the lock instead of the queued message
        AppDriver.waitFor(() -> LockStandin.hashPassword("8642").equals(lock.couplingHash), 30000);
        assertEquals(LockStandin.hashPassword("8642"), lock.couplingHash);
    }

    /**
     * Coupling from a row that needs it: within a week of "later" there is no prompt, and a lock that is not in
     * coupling mode keeps its password.
     */
    @Test
    public void lockOutOfCouplingModeRefusesPairing() {
        LockStandin standin = new LockStandin(false);
        standin.couplingHash = LockStandin.hashPassword("777777");
        Activity home = connect(standin);
        Prefs.setCouplingChangeTime(System.currentTimeMillis() - 24 * 3600_000L);
        settings(home);
        option(home, "Set date and time");
        button(android.R.id.button1, home.getString(R.string.device_settings_confirm_coupling_popup_message));
        String refused = home.getString(R.string.ERROR_MESSAGE_NOT_IN_COUPLING_MODE_GENERIC);
        AppDriver.waitFor(() -> AppDriver.dialog() != null && describe(AppDriver.dialog()).equals(refused), 60000);
        assertEquals(AppDriver.describe(home), refused, AppDriver.dialog() == null ? "" : describe(AppDriver.dialog()));
        assertEquals(LockStandin.hashPassword("777777"), lock.couplingHash);
    }

    /** Job 18: "Set date and time" sets the lock's clock to the tablet's time. */
    @Test
    public void lockTimeIsSetFromTheMenu() {
        setTime(new LockStandin(false));
    }

    /** Job 18 on an older serial lock, which is set without coupling. */
    @Test
    public void serialLockTimeIsSetFromTheMenu() {
        setTime(new LockStandin(true));
    }

    private void setTime(LockStandin standin) {
        Activity home = plugIn(CableJobsTest.home(), standin, localNow() - 5 * 3600_000L);
        settings(home);
        option(home, "Set date and time");
        AppDriver.waitFor(() -> AppDriver.describe(home).contains(home.getString(R.string.update_date_success)), 20000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains(home.getString(R.string.update_date_success)));
        assertEquals(localNow(), lock.clock(), 60_000);
    }

    /**
     * From the launcher, signs in as Manager, plugs in the cable with the lock, lets the on-connect checks end
     * (the lock's clock is right) and returns the home screen.
     */
    private Activity connect(LockStandin standin) {
        return plugIn(CableJobsTest.home(), standin, localNow());
    }

    /** Plugs in the lock with its clock at that time; the time update the on-connect checks offer is declined. */
    private Activity plugIn(Activity home, LockStandin standin, long clock) {
        lock = standin;
        lock.setClock(clock);
        lock.attach(AppDriver.context());
        device = AppDriver.context().getSystemService(UsbManager.class).getDeviceList().values().iterator().next();
        for (boolean done = false; !done; ) {
            AppDriver.waitFor(() -> shown(android.R.id.button1), 60000);
            done = !shown(android.R.id.button2);
            AppDriver.dialog().findViewById(done ? android.R.id.button1 : android.R.id.button2).performClick();
            AppDriver.settle(100);
        }
        // the user reads the messages of the checks before going on (a later one would wait behind them)
        AppDriver.waitFor(() -> !AppDriver.messagePending(), 30000);
        return home;
    }

    private static boolean shown(int button) {
        Dialog dialog = AppDriver.dialog();
        View view = dialog == null ? null : dialog.findViewById(button);
        return view != null && view.isShown();
    }

    /** Retrieves the audits from the device settings menu. */
    private static void retrieveAudits(Activity home) {
        settings(home);
        option(home, "Retrieve audit");
        AppDriver.waitFor(() -> AppDriver.describe(home).contains("The audits were retrieved."), 20000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("The audits were retrieved."));
    }

    /** Opens the device settings menu from the home screen's lock row. */
    static void settings(Activity home) {
        home.findViewById(R.id.device_info_layout).performClick();
        AppDriver.waitFor(() -> ((RecyclerView) home.findViewById(R.id.rvDeviceSettingsOptions)) != null
                && ((RecyclerView) home.findViewById(R.id.rvDeviceSettingsOptions)).getAdapter() != null, 20000);
        AppDriver.settle(100);
    }

    /** Taps the menu row with that title. */
    static void option(Activity home, String title) {
        RecyclerView list = home.findViewById(R.id.rvDeviceSettingsOptions);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2400);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.file_name_view);
            names.append(name.getText()).append("; ");
            if (name.getText().toString().equals(title)) {
                list.getChildAt(i).performClick();
                AppDriver.settle(100);
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + names);
    }

    /** Taps the button of the dialog that shows the message. */
    static void button(int id, String message) {
        AppDriver.waitFor(() -> AppDriver.dialog() != null && describe(AppDriver.dialog()).contains(message), 10000);
        Dialog dialog = AppDriver.dialog();
        assertTrue(dialog == null ? "no dialog" : describe(dialog), dialog != null && describe(dialog).contains(message));
        dialog.findViewById(id).performClick();
        AppDriver.settle(100);
    }

    private static String describe(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static long localNow() {
        long now = System.currentTimeMillis();
        return now + TimeZone.getDefault().getOffset(now);
    }
}
