package com.telmetia.tigershark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareAndroidService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.LockStandin;
import standin.UsbShadows;
import unnamed.AppFiles;
import unnamed.ByteChecksum;
import unnamed.CDCSerialDriver;
import unnamed.FactoryDefaultResetFragment;
import unnamed.FirmwareIntegrityChecker;
import unnamed.FirmwareUpdateFragment;
import unnamed.LockAuditRetrievalController;
import unnamed.ModelKind;
import unnamed.UsbDeviceHandler;

/** Jobs 19-21: firmware update, lock class change and factory default reset of a Nigel lock. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbShadows.Connection.class, UsbShadows.Request.class})
public class FirmwareJobsTest {
    /** FirmwareFileHeaderModelType codes of the images. */
    private static final int RDR_PROX = 0;
    private static final int AD200 = 3;
    private static final int AD201 = 43;
    private final LockStandin lock = new LockStandin(false);
    private UsbDevice device;

    @After
    public void endApp() {
        AppDriver.unplug(lock, device);
    }

    /**
     * Job 19: a package with a broken image is refused, saying why; a package in the files folder is then written to
     * both boards from the same screen; the lock comes back with its firmware.
     */
    @Test
    public void firmwareUpdateWritesThePackageToTheLock() throws IOException {
        Activity home = home();
        byte[] broken = image(AD200, ModelKind.MAIN, 3, 5, 9, "AD200");
        broken[broken.length - 1] ^= 0x55;
        writePackage("AD200-3.5.9.ffp", broken, reader());
        writePackage("AD200-3.6.0.ffp", image(AD200, ModelKind.MAIN, 3, 6, 0, "AD200"), reader());
        option(home, R.string.IDS_STRING_FIRMWARE_UPDATE);
        row(home, R.id.recylerview, "AD200-3.5.9.ffp");
        AppDriver.waitFor(() -> home.findViewById(R.id.button_exit).isShown(), 10000);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("[CRC error in AD200-3.5.9.ffp] [Exit]"));
        AppDriver.click(home, R.id.button_exit);
        row(home, R.id.recylerview, "AD200-3.6.0.ffp");
        answer(home, home.getString(R.string.fw_confirm_versions, "3.4.5", "3.6.0"));
        answer(home, home.getString(R.string.IDS_STRING_FW_UPDATE_SUCCESS_MSG));
        // the app lets the lock go and finds it again, running the new firmware
        answer(home, "The audits were retrieved.");
        home.findViewById(R.id.device_info_drop_down).performClick();
        AppDriver.settle(100);
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("[Lock firmware version: 3.6.0]"));
        assertArrayEquals(new byte[]{2, 4, 0}, Arrays.copyOfRange(lock.readerVersions, 3, 6));
    }

    /** Job 20: the user picks another lock class from the package, and its image is written to the lock. */
    @Test
    public void lockClassChangeWritesTheChosenClass() throws IOException {
        Activity home = home();
        writePackage("AD200-classes.ffp", image(AD200, ModelKind.MAIN, 3, 6, 0, "AD200"),
                image(AD201, ModelKind.MAIN, 3, 6, 1, "AD201"), reader());
        option(home, R.string.IDS_STRING_CHANGE_LOCK_CLASS);
        row(home, R.id.recylerview, "AD200-classes.ffp");
        row(home, R.id.recylerview, "AD201");
        answer(home, home.getString(R.string.IDS_STRING_CHANGE_LOCK_CLASS_WARN_MSG, "AD200", "AD201"));
        answer(home, home.getString(R.string.IDS_STRING_CHANGE_LOCK_CLASS_SUCCESS_MSG));
        assertArrayEquals(new byte[]{3, 6, 1}, Arrays.copyOfRange(lock.mainVersions, 3, 6));
    }

    /** Job 21: a level 2 reset brings the lock's settings back to the factory's and erases its door data. */
    @Test
    public void factoryDefaultResetLevelTwoErasesTheLock() {
        byte[] factory = lock.offlineInfo.clone();
        lock.offlineInfo[0] = 9;
        Activity home = home();
        option(home, R.string.IDS_STRING_FDRDLG_TITLE);
        FragmentManager screens = ((MainActivity) home).getSupportFragmentManager();
        // the user taps once the screen has come in
        AppDriver.waitFor(() -> screens.findFragmentById(R.id.main_frame) instanceof FactoryDefaultResetFragment
                && screens.findFragmentById(R.id.main_frame).isResumed(), 5000);
        AppDriver.click(home, R.id.fdr_level_2);
        answer(home, home.getString(R.string.IDS_STRING_FRD_LVL2_MSG));
        AppDriver.waitFor(() -> lock.pointId.isEmpty(), 10000);
        assertArrayEquals(factory, lock.offlineInfo);
        assertEquals("", lock.pointId);
        assertEquals(0, lock.audits.length);
    }

    /** Job 19: the update is refused while the lock's battery is low, and for a bootloader older than 2.1. */
    @Test
    public void firmwareUpdateIsRefusedOnLowBatteryOrOldBootloader() {
        lock.mainVersions[0] = 1;
        lock.mainVersions[1] = 9;
        lock.mainVersions[2] = (byte) 0xFF;
        Activity home = home();
        byte[] normal = lock.battery.clone();
        lock.battery[0] = 0x05; // 4.05 V: the fraction is in hundredths
        lock.battery[1] = 4;
        option(home, R.string.IDS_STRING_FIRMWARE_UPDATE);
        answer(home, home.getString(R.string.IDS_STRING_LOW_BATTERY_WARN_MSG));
        lock.battery = normal;
        row(home, R.id.rvDeviceSettingsOptions, home.getString(R.string.IDS_STRING_FIRMWARE_UPDATE));
        answer(home, home.getString(R.string.firmware_update_restriction_msg));
        assertNull(((MainActivity) home).getSupportFragmentManager().findFragmentByTag(FirmwareUpdateFragment.class.getName()));
    }

    /**
     * Waits for the dialog that shows the message and taps its positive button. The stand-in (its methods lock on it)
     * answers nothing until the tapped dialog has gone: a real lock takes far longer over an update than the app
     * takes to remove the dialog, and the app shows no result while the last dialog is still there.
     */
    private void answer(Activity screen, String message) {
        AppDriver.waitFor(() -> AppDriver.describe(screen).contains("dialog: [" + message + "]"), 15000);
        assertTrue(AppDriver.describe(screen), AppDriver.describe(screen).contains("dialog: [" + message + "]"));
        synchronized (lock) {
            AppDriver.dialog().findViewById(android.R.id.button1).performClick();
            AppDriver.settle(100);
        }
    }

    /** Opens the device settings from the home screen and taps the option with that title. */
    private static void option(Activity home, int title) {
        home.findViewById(R.id.device_info_layout).performClick();
        row(home, R.id.rvDeviceSettingsOptions, home.getString(title));
    }

    /** One image of a firmware package: header and bytes, which begin with the version they carry. */
    private static byte[] image(int headerModel, ModelKind kind, int major, int minor, int patch, String name) {
        int target = kind == ModelKind.READER ? 0 : 1;
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        data[0] = (byte) major;
        data[1] = (byte) minor;
        data[2] = (byte) patch;
        ByteBuffer header = ByteBuffer.allocate(FirmwareIntegrityChecker.HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(FirmwareIntegrityChecker.MAGIC).put((byte) 1).put((byte) 0).put((byte) headerModel).put((byte) target)
                .put((byte) 0).put((byte) kind.ordinal()).put((byte) major).put((byte) minor).put((byte) patch).put((byte) 0)
                .putShort((short) 128).putInt(data.length).putShort((short) ByteChecksum.crc16(0, data)).putShort((short) 0)
                .put(Arrays.copyOf(name.getBytes(StandardCharsets.US_ASCII), 24));
        return ByteBuffer.allocate(header.capacity() + data.length).put(header.array()).put(data).array();
    }

    /** The image for the lock's proximity reader board. */
    private static byte[] reader() {
        return image(RDR_PROX, ModelKind.READER, 2, 4, 0, "RDR-PROX");
    }

    /** Puts a firmware package made of the images into the app's files folder. */
    private static void writePackage(String name, byte[]... images) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(AppFiles.getDirectory(), name))) {
            for (byte[] image : images) {
                out.write(image);
            }
        }
    }

    /** Signs in as Manager, plugs in the cable with a Nigel lock and answers the on-connect time check. */
    private Activity home() {
        CDCSerialDriver.instance = null;
        UsbDeviceHandler.permissionReceiverRegistered = false;
        LockAuditRetrievalController.autoRetrieveAudit = false;
        AppDriver.context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        Activity home = PasswordJobsTest.mainAs("Manager", 0, "482913");
        // Android makes the bound-only update service when the app binds to it.
        UpdateFirmwareAndroidService service = Robolectric.buildService(UpdateFirmwareAndroidService.class).create().get();
        shadowOf(home.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home, UpdateFirmwareAndroidService.class), service.onBind(null));
        lock.attach(AppDriver.context());
        device = AppDriver.context().getSystemService(UsbManager.class).getDeviceList().values().iterator().next();
        AppDriver.waitFor(() -> AppDriver.dialog() != null, 15000);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.waitFor(() -> AppDriver.describe(home).contains("The audits were retrieved."), 15000);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.settle(100);
        return home;
    }

    /** Taps the row of the list with that id that shows the text, once it is there. */
    private static void row(Activity screen, int list, String text) {
        AppDriver.waitFor(() -> find(screen, list, text) != null, 10000);
        View row = find(screen, list, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + AppDriver.describe(screen));
        }
        row.performClick();
        AppDriver.settle(100);
    }

    private static View find(Activity screen, int list, String text) {
        RecyclerView view = screen.findViewById(list);
        if (view == null) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 2400);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (shows(view.getChildAt(i), text)) {
                return view.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
