package com.telmetia.tigershark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.LockStandin;
import standin.UsbShadows;
import unnamed.AppFiles;
import unnamed.Ct5ConfigFragment;
import unnamed.DevicePropertiesBaseFragment;
import unnamed.ExportImportBottomSheet;
import unnamed.PickValueDialogFragment;
import unnamed.ReaderPropertiesFragment;

/**
 * Jobs 22-25: a signed-in user with a lock plugged in (the stand-in) opens the device settings menu, edits and
 * saves the lock's properties, exports them to a .dtf file, imports one, and clears the lock's credential cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbShadows.Connection.class, UsbShadows.Request.class})
public class PropertyJobsTest {
    private LockStandin lock;
    private UsbDevice device;

    /** Ends this test's app as CableJobsTest does: the cable is unplugged and the USB polling loop stops. */
    @After
    public void endApp() {
        AppDriver.unplug(lock, device);
    }

    /**
     * Job 22: the AD200's relock delay and card and PIN LED mode are picked and saved to the lock; the delay is read
     * back from it when the screen reopens.
     */
    @Test
    public void relockDelayIsSavedToTheLockAndReadBack() {
        Activity home = configuration(false, "Device configuration", "[Relock delay] [5]");
        // an on/off row shows its name beside its switch
        ListView lockTab = fragment(home, Ct5ConfigFragment.class).getListView();
        layOut(lockTab);
        assertTrue(AppDriver.describe(home), lockTab.getChildAt(1).findViewById(R.id.property_name).getWidth() > 0);
        pick(home, Ct5ConfigFragment.class, 0, 8);
        ListView reader = fragment(home, ReaderPropertiesFragment.class).getListView();
        layOut(reader);
        reader.findViewById(BoundedValue.LedMode.LED_MODE_2.ordinal()).performClick();
        save(home, home.getString(R.string.IDS_STRING_UPDATE_PROP_SUCCESS));
        assertEquals(8, lock.offlineInfo[1]);
        assertEquals(BoundedValue.LedMode.LED_MODE_2.ordinal(), lock.offlineInfo[12]);

        lock.offlineInfo[1] = 12; // changed at the lock meanwhile
        home.onBackPressed();
        AppDriver.settle(500);
        Activity reopened = option(home, "Device configuration");
        AppDriver.waitFor(() -> AppDriver.describe(reopened).contains("[Relock delay] [12]"), 8000);
        assertTrue(AppDriver.describe(reopened), AppDriver.describe(reopened).contains("[Relock delay] [12]"));
    }

    /** Job 22: the serial lock shows its properties, and its configuration saves the three delays to the lock together. */
    @Test
    public void serialLockPropertiesAreShownAndDelaysSaved() {
        Activity home = configuration(true, "Lock properties", "[Model type] [LEGACY] [Firmware version] [4.2]");
        home.onBackPressed();
        AppDriver.settle(500);
        Activity configuration = option(home, "Device configuration");
        AppDriver.waitFor(() -> AppDriver.describe(configuration).contains("[Relock delay (legacy)] [0]"), 8000);
        pick(home, Ct5ConfigFragment.class, 1, 9);
        pick(home, Ct5ConfigFragment.class, 2, 20);
        save(home, home.getString(R.string.IDS_STRING_UPDATE_PROP_SUCCESS));
        assertArrayEquals(new byte[]{9, 5, 20}, lock.serialDelays);
    }

    /** Job 23: the configuration is exported to a .dtf file holding the lock's values. */
    @Test
    public void configurationIsExportedToADtfFile() throws IOException {
        Activity home = configuration(false, "Device configuration", "[Relock delay] [5]");
        sheet(home, R.id.textview_export);
        AppDriver.type(home, R.id.edittext_filename, "front");
        Activity exported = AppDriver.click(home, R.id.button_ok);
        AppDriver.waitFor(() -> AppDriver.describe(exported).contains("[Properties exported]"), 8000);
        assertTrue(AppDriver.describe(exported), AppDriver.describe(exported).contains("[Properties exported]"));
        String dtf = new String(Files.readAllBytes(new File(AppFiles.getDirectory(), "front.dtf").toPath()), StandardCharsets.UTF_8);
        assertTrue(dtf, dtf.contains("<device subType=\"AD200\" credType=\"Proximity\" localeType=\"NorthAmerica\">"));
        assertTrue(dtf, dtf.contains("<PROP_RELOCK_DELAY ID=\"1\">5</PROP_RELOCK_DELAY>"));
        assertTrue(dtf, dtf.contains("<PROP_PROP_DELAY ID=\"2\">30</PROP_PROP_DELAY>"));
    }

    /**
     * Job 24: of the .dtf files in the app's folder, those for this model, reader and locale are listed; the one
     * picked is applied to the lock.
     */
    @Test
    public void dtfFileIsImportedIntoTheLock() throws IOException {
        Activity home = configuration(false, "Device configuration", "[Relock delay] [5]");
        template("other-door.dtf", "AD200", "9", "45");
        template("other-model.dtf", "AD300", "9", "45");
        Files.write(new File(AppFiles.getDirectory(), "broken.dtf").toPath(), "<deviceTemplate><data".getBytes(StandardCharsets.UTF_8));
        sheet(home, R.id.textview_import);
        AppDriver.waitFor(() -> AppDriver.describe(home).contains("[other-door.dtf]"), 3000);
        RecyclerView files = home.findViewById(R.id.recylerview);
        layOut(files);
        assertEquals(AppDriver.describe(home), 1, files.getChildCount());
        files.getChildAt(0).performClick();
        AppDriver.settle(100);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.waitFor(() -> AppDriver.describe(home).contains("[Properties imported]"), 8000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("[Relock delay] [9]"));
        assertEquals(9, lock.offlineInfo[1]);
        assertEquals(45, lock.offlineInfo[2]);
    }

    /** Job 25: the lock tab's Clear cache button clears the lock's credential cache. */
    @Test
    public void credentialCacheIsCleared() {
        Activity home = configuration(false, "Device configuration", "[Relock delay] [5]");
        home.findViewById(R.id.id_clear_cache).performClick();
        AppDriver.waitFor(() -> AppDriver.describe(home).contains("[Cache cleared]"), 8000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("[Cache cleared]"));
        assertEquals(0, lock.cachedCredentials);
    }

    /**
     * Signs in, plugs in the lock, declines the on-connect time update, opens the device settings menu from the
     * home screen and taps the row.
     */
    private Activity configuration(boolean serial, String row, String shown) {
        Activity home = CableJobsTest.home();
        // a new process: no properties fetched or changed yet
        DevicePropertiesBaseFragment.devicePropertiesManager = new DevicePropertiesManager();
        DevicePropertiesBaseFragment.hasPendingChange = false;
        lock = new LockStandin(serial);
        lock.attach(AppDriver.context());
        device = AppDriver.context().getSystemService(UsbManager.class).getDeviceList().values().iterator().next();
        AppDriver.waitFor(() -> AppDriver.dialog() != null, 15000);
        AppDriver.dialog().findViewById(android.R.id.button2).performClick();
        AppDriver.waitFor(() -> AppDriver.describe(home).contains("[The audits were retrieved.]"), 10000);
        // the user reads the messages of the checks first: a later one would wait behind them, held only weakly
        AppDriver.settle(6000);
        AppDriver.waitFor(() -> !AppDriver.messagePending(), 30000);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        Activity screen = option(AppDriver.click(home, R.id.device_info_layout), row);
        AppDriver.waitFor(() -> AppDriver.describe(screen).contains(shown), 8000);
        assertTrue(AppDriver.describe(screen), AppDriver.describe(screen).contains(shown));
        return screen;
    }

    /** Taps the device settings row with that text once the menu shows it. */
    private static Activity option(Activity home, String row) {
        AppDriver.waitFor(() -> rowView(home, row) != null, 8000);
        View view = rowView(home, row);
        if (view == null) {
            throw new AssertionError("no row " + row + " in " + AppDriver.describe(home));
        }
        view.performClick();
        return AppDriver.next(home, 500);
    }

    private static View rowView(Activity home, String row) {
        RecyclerView list = home.findViewById(R.id.rvDeviceSettingsOptions);
        if (list != null) {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i).findViewById(R.id.file_name_view)).getText().toString().equals(row)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2400);
    }

    /** Taps the row of the properties tab and turns the picker that opens to the value, then Done. */
    private static void pick(Activity home, Class<? extends DevicePropertiesBaseFragment> tab, int row, int value) {
        ListView list = fragment(home, tab).getListView();
        list.performItemClick(list.getChildAt(row), row, row);
        AppDriver.settle(100);
        PickValueDialogFragment dialog = fragment(home, PickValueDialogFragment.class);
        NumberPicker picker = dialog.getView().findViewById(0);
        int old = picker.getValue();
        picker.setValue(value);
        dialog.onValueChange(picker, old, value);
        dialog.getView().findViewById(R.id.done_button).performClick();
        AppDriver.settle(100);
    }

    /** Taps Save in the action bar and waits for the message. */
    private void save(Activity home, String message) {
        shadowOf(home).clickMenuItem(R.id.save);
        AppDriver.waitFor(() -> AppDriver.describe(home).contains(message), 8000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains(message));
    }

    /** Opens the action bar's export/import sheet and taps its row. */
    private static void sheet(Activity home, int row) {
        shadowOf(home).clickMenuItem(R.id.import_export);
        AppDriver.settle(100);
        fragment(home, ExportImportBottomSheet.class).getView().findViewById(row).performClick();
        AppDriver.settle(500);
    }

    /** A template as another tablet exported it, copied into the app's files folder. */
    private static void template(String name, String model, String relockDelay, String propDelay) throws IOException {
        String dtf = "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>\n<deviceTemplate>\n"
                + "<data majorVersion=\"2\" minorVersion=\"0\" generatedBy=\"SUS 1.0\" timeStamp=\"1797495322595\">\n"
                + "<device subType=\"" + model + "\" credType=\"Proximity\" localeType=\"NorthAmerica\">\n"
                + "<lockConfiguration>\n<PROP_RELOCK_DELAY ID=\"1\">" + relockDelay + "</PROP_RELOCK_DELAY>\n"
                + "<PROP_PROP_DELAY ID=\"2\">" + propDelay + "</PROP_PROP_DELAY>\n</lockConfiguration>\n"
                + "<readerConfiguration>\n</readerConfiguration>\n</device>\n</data>\n"
                + "<binSettingData>0</binSettingData>\n</deviceTemplate>\n";
        Files.write(new File(AppFiles.getDirectory(), name).toPath(), dtf.getBytes(StandardCharsets.UTF_8));
    }

    /** The first fragment of that type on the screen, child fragments included. */
    private static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        Fragment found = find(((FragmentActivity) screen).getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " in " + AppDriver.describe(screen));
        }
        return type.cast(found);
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
            Fragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
