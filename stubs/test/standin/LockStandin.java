package standin;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the USB programming cable and the lock behind it, for runs without hardware. Attached through
 * Robolectric's USB shadows as the cable the app looks for (VID 0x3291, PID 1, class 2, a control interface and a
 * bulk data interface), it reads the bytes the app writes and answers from its own state, in the framings the app
 * parses: cable commands ({@code FF DD 21 01 cmd}, replies {@code 22 cmd data}), a two-board Nigel lock
 * ({@code FF 0A addr 7E len cmd sub|target data crc FF}, CRC-16/XMODEM) or, when asked, an older serial lock
 * ({@code F8 55 AA cmd}, each byte echoed, data checked with CRC-16/ARC). Commands it does not know get the
 * lock's "command not supported" reply. The state (model, versions, clock, properties, door names, audits,
 * coupling hash) sits in public fields that tests may change before attaching. Needs the shadows in {@link UsbShadows}; the start attaches it when the
 * system property {@code standin.lock} is "nigel" or "serial" ({@link #attachIfAsked}), the tests call
 * {@link #attach}.
 */
public final class LockStandin {
    /** The stand-in the USB shadows talk to. */
    static volatile LockStandin attached;

    /** Salt the app adds to the coupling password before hashing it (NigelAuthenticateManager). */
    static final String HASH_SALT = "HASH_SALT_PLACEHOLDER";

    // --- Nigel frame values, as the app's nigel/commands classes write and read them
    private static final int SOF = 0x0A;
    private static final int ACK = 48;
    private static final int ERR_NOT_SUPPORTED = 1;
    private static final int ERR_NOT_IN_PROGRAM_MODE = 2;
    private static final int ERR_AUTHENTICATION = 3;
    private static final int ERR_EXECUTION = 4;
    private static final int TARGET_SEC = 0;
    private static final int TARGET_PRIMARY = 1;
    private static final int TARGET_SINGLE = 2;
    private static final int SUB_REFLASH = 1;

    public final boolean serial;

    // --- cable
    public byte[] cableFirmware = {1, 2, 3};
    public int cableHardwareId = 5;
    public byte[] cableSerialNumber = {0x12, 0x34, 0x56, 0x78};
    /** BCD year (two bytes), month, day. */
    public byte[] cableManufactureDate = {0x20, 0x24, 0x03, 0x15};

    // --- Nigel lock: model and versions per board (bootloader, firmware, hardware: major, minor, build)
    /** NigelModelType 3: AD200, an offline lock; the reader board is NigelModelType 0, a proximity reader. */
    public int mainModel = 3;
    public int readerModel = 0;
    public byte[] mainVersions = {2, 1, 0, 3, 4, 5, 1, 0, (byte) 0xFF};
    public byte[] readerVersions = {1, 0, 0, 2, 3, 4, 1, 0, (byte) 0xFF};
    /** The main board's fourth version group: none, or the comm firmware (major, minor, letter) of a board whose
     * bootloader version ends in 0x0E or 0x0F (0x0F: FIPS 140-3). */
    public byte[] mainCommVersion = {-1, -1, -1};
    public String mainSerialNumber = "MAIN000000012345";
    /** A PIM instead of a two-board lock: one board (the main board's model and versions; NigelModelType 9: a
     * PIM400-TD2) that links wireless door locks (WAPMs) by their door address. */
    public boolean pim;
    /** The WAPM type linked at each door address from 1 (index 0 unused), -1 where no lock is linked. */
    public int[] wapmTypes = {-1, 4, -1, -1, -1};
    /** The door address the PIM is linking, or -1. */
    public int linkingDoor = -1;
    /** Whether the PIM has released the clutch of the lock at each door address. */
    public final boolean[] unlocked = new boolean[256];
    /** A card shown at a door's reader, which the PIM reports once when polled (door, bit count, data). */
    private int cardDoor;
    private int cardBits;
    private byte[] card;
    public String readerSerialNumber = "RDR0000000054321";
    /** Every byte of the event counters in the diagnostic information: 0, or 0xFF on a new lock (none counted). */
    public byte counters;
    /** Main battery 6.2 V and lithium cell 3.0 V, BCD fraction then whole, then the battery type. */
    public byte[] battery = {0x20, 0x06, 0x00, 0x03, 0x00};
    public boolean bootloaderOnly;
    public String doorName = "Front Door";
    public String pointId = "FRONTDOOR01";
    public String friendlyName = "Main entrance";
    /** The 28 bytes of basic offline information (delays, flags, user and audit limits). */
    public byte[] offlineInfo = {3, 5, 30, 10, 0, 0, 0, 0x40, 4, 0, 5, 10, 0, 0, 0, 0,
            (byte) 0xD0, 0x07, 0x00, 0x01, 0x08, 0x00, (byte) 0xC8, 0x00, (byte) 0xF0, 0x00, 0x05, 0x00};
    /** The reader board's 16 configuration bytes. */
    public byte[] readerConfig = new byte[16];
    /** Audit records as the lock stores them (6 bytes each), block after block of offlineInfo's block size. */
    public byte[] audits = {0x01, 0x10, 0x20, 0x30, 0x40, 0x50, 0x02, 0x11, 0x21, 0x31, 0x41, 0x51,
            0x03, 0x12, 0x22, 0x32, 0x42, 0x52};
    /** Upper-case MD5 of the coupling password and the salt, as the app sends it when pairing. */
    public String couplingHash = hashPassword("123456");
    /** The lock's program button was pressed: it takes a new coupling hash without authentication. */
    public boolean pairingMode;
    /** What the last finished transfer of each sub-command wrote (2: door database, 1: firmware image...); on the
     * serial lock, of each command (0xD7: users, 0x90: time zones). */
    public final Map<Integer, byte[]> received = new HashMap<>();
    /** How often a received firmware image was started. */
    public int firmwareUpdates;
    /** Firmware images received per board (target), each beginning with the version it carries (major, minor,
     * build), which becomes the board's firmware version when the board runs it. */
    private final Map<Integer, byte[]> images = new HashMap<>();
    private int transferTarget;
    /** The settings and coupling the lock left the factory with, which a factory default reset restores. */
    private final byte[] factoryOfflineInfo = offlineInfo.clone();
    private final String factoryCouplingHash = couplingHash;
    /** Credentials the lock has cached (shown at its reader before), until the cache is cleared. */
    public int cachedCredentials = 3;
    /** The firmware capability groups the lock reports (the first byte's bit 5: diagnostic data). */
    public byte[] capabilities = new byte[20];
    /** The lock's diagnostic log, read in 16-byte blocks; memory past its end reads erased (FF). */
    public byte[] diagnostics = {0x44, 0x49, 0x41, 0x47, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09,
            0x0A, 0x0B, 0x0C, 0x10, 0x20};
    /** The RF key of a FIPS lock, or null while it is cleared. */
    public byte[] rfKey;
    /** The lock's clock, as wall-clock fields counted in UTC, and when it was last set. */
    private long clockBase;
    private long clockSetAt;

    // --- serial lock
    /** Serial state while the app asks for audit pages by number. */
    private static final int AUDIT_PAGES = 5;
    private static final int AUDIT_PAGE_SIZE = 16;
    public String serialPointId = "LEGACY-DOOR-7";
    public byte[] serialCodeRevision = {4, 2};
    /** Relock, nuisance and door prop delays, which the serial lock takes but never reports. */
    public byte[] serialDelays = {2, 5, 5};
    /** Serial state while the lock takes the three delays and their checksum. */
    private static final int DELAYS = 10;
    /** The lock type the serial lock answers to "send user data" (0xD6: 1000 users) and its options (0x23: 1000
     * users, read-only, which makes the app send time zones too). */
    public int serialLockType = 0xD6;
    public int serialLockOptions = 0x23;
    /** Serial states while the lock takes paged data (64-byte pages): the page count, then the pages it asks for. */
    private static final int PAGE_COUNT = 6;
    private static final int PAGES = 7;
    private static final int PAGE_SIZE = 64;
    /** The last time zone page the lock asks for. */
    private static final int LAST_TIME_ZONE_PAGE = 8;

    // --- session
    private boolean authenticated;
    private String challenge;
    private int transferSub = -1;
    private final ByteArrayOutputStream transfer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream input = new ByteArrayOutputStream();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private int serialState;
    private int transferCommand;
    private int lastPage;
    private final ByteArrayOutputStream serialData = new ByteArrayOutputStream();
    private UsbDevice device;

    /** A Nigel lock (serial false) or an older serial lock (serial true), its clock two hours behind. */
    public LockStandin(boolean serial) {
        this.serial = serial;
        long now = System.currentTimeMillis();
        setClock(now + TimeZone.getDefault().getOffset(now) - 2 * 3600_000L);
    }

    /** Attaches a new stand-in when the system property standin.lock asks for one ("nigel" or "serial"). */
    public static LockStandin attachIfAsked(Context context) {
        String kind = System.getProperty("standin.lock", "");
        if (!kind.equals("nigel") && !kind.equals("serial")) {
            return null;
        }
        LockStandin standin = new LockStandin(kind.equals("serial"));
        standin.attach(context);
        return standin;
    }

    /** Plugs the cable in, with the app's USB permission already granted. */
    public void attach(Context context) {
        UsbEndpoint control = new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 16, 16);
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint out = new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface controlInterface = new UsbInterface(0, 0, "CDC control", UsbConstants.USB_CLASS_COMM, 2, 1);
        controlInterface.setEndpoints(new UsbEndpoint[]{control});
        UsbInterface dataInterface = new UsbInterface(1, 0, "CDC data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        dataInterface.setEndpoints(new UsbEndpoint[]{in, out});
        UsbConfiguration configuration = new UsbConfiguration(1, "cable", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[]{controlInterface, dataInterface});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x3291, 1, UsbConstants.USB_CLASS_COMM, 0, 0,
                "stand-in", "programming cable", "1.0", new UsbConfiguration[]{configuration}, "1", false, false,
                false, false, false).build(new IUsbSerialReader.Default() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        attached = this;
        usbManager(context).addOrUpdateUsbDevice(device, true);
    }

    /** Pulls the cable out. */
    public void detach(Context context) {
        usbManager(context).removeUsbDevice(device);
        if (attached == this) {
            attached = null;
        }
    }

    private static ShadowUsbManager usbManager(Context context) {
        return Shadow.extract(context.getSystemService(Context.USB_SERVICE));
    }

    /** The lock's clock now, in wall-clock milliseconds counted in UTC. */
    public synchronized long clock() {
        return clockBase + System.currentTimeMillis() - clockSetAt;
    }

    public synchronized void setClock(long wallClockMillis) {
        clockBase = wallClockMillis;
        clockSetAt = System.currentTimeMillis();
    }

    public static String hashPassword(String password) {
        return md5(password + HASH_SALT);
    }

    // --- the line

    /** Bytes the app wrote to the cable. */
    synchronized void receive(byte[] data, int offset, int length) {
        input.write(data, offset, length);
        byte[] pending = input.toByteArray();
        int used = 0;
        while (used < pending.length) {
            boolean cable = (pending[used] & 0xFF) == 0xFF && (serialState == 0 || serialState == AUDIT_PAGES
                    || (serialState == PAGE_COUNT || serialState == PAGES) && serialData.size() == 0
                    && used + 1 < pending.length && (pending[used + 1] & 0xFF) == 0xDD);
            int n = serial && !cable ? serialByte(pending[used]) : frame(pending, used);
            if (n == 0) {
                break;
            }
            used += n;
        }
        input.reset();
        input.write(pending, used, pending.length - used);
    }

    /** Waits up to ms for bytes to send; true when there are some. */
    synchronized boolean awaitOutput(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (output.size() == 0) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Moves up to max pending bytes into dest; returns how many. */
    synchronized int drainOutput(byte[] dest, int offset, int max) {
        byte[] pending = output.toByteArray();
        int n = Math.min(max, pending.length);
        System.arraycopy(pending, 0, dest, offset, n);
        output.reset();
        output.write(pending, n, pending.length - n);
        return n;
    }

    private void send(byte... bytes) {
        output.write(bytes, 0, bytes.length);
        notifyAll();
    }

    /**
     * Takes one frame starting with FF at from: a cable command, or a Nigel request the Nigel lock answers.
     * Returns the bytes used, or 0 while the frame is incomplete.
     */
    private int frame(byte[] b, int from) {
        int left = b.length - from;
        if ((b[from] & 0xFF) != 0xFF) {
            return 1;
        }
        if (left < 2) {
            return 0;
        }
        if ((b[from + 1] & 0xFF) == 0xDD) {
            if (left < 4 || left < 4 + (b[from + 3] & 0xFF)) {
                return 0;
            }
            if ((b[from + 2] & 0xFF) == 0x21) {
                cableCommand(b[from + 4] & 0xFF);
            }
            return 4 + (b[from + 3] & 0xFF);
        }
        if (serial || b[from + 1] != SOF) {
            return 1;
        }
        if (left < 5) {
            return 0;
        }
        boolean wide = (b[from + 3] & 0xFF) == 0xFE;
        if (wide && left < 6) {
            return 0;
        }
        int length = wide ? (b[from + 4] & 0xFF) | (b[from + 5] & 0xFF) << 8 : b[from + 4] & 0xFF;
        int header = wide ? 6 : 5;
        int total = header + length + 3;
        if (left < total) {
            return 0;
        }
        int crc = crcXmodem(b, from + 1, from + header + length);
        int sent = (b[from + header + length] & 0xFF) | (b[from + header + length + 1] & 0xFF) << 8;
        if (crc == sent && (b[from + 3] & 0xFF) != 0x7E && pim) {
            pimRequest(b[from + 2] & 0xFF, b[from + 3] & 0xFF, length > 0 ? b[from + header] & 0xFF : -1);
        } else if (crc == sent && length >= 2) {
            nigelRequest(b[from + 2] & 0xFF, b[from + header] & 0xFF, b[from + header + 1] & 0xFF,
                    Arrays.copyOfRange(b, from + header + 2, from + header + length));
        }
        return total;
    }

    private void cableCommand(int command) {
        byte[] data;
        switch (command) {
            case 0x06:
                data = cableFirmware;
                break;
            case 0x07:
                data = new byte[]{(byte) cableHardwareId};
                break;
            case 0x09:
                data = cableSerialNumber;
                break;
            case 0x0C:
                data = cableManufactureDate;
                break;
            default:
                data = null;
        }
        // An unknown command is answered without the command byte, which the app reads as not supported.
        byte[] reply = new byte[(data == null ? 1 : 2 + data.length)];
        reply[0] = 0x22;
        if (data != null) {
            reply[1] = (byte) command;
            System.arraycopy(data, 0, reply, 2, data.length);
        }
        send(reply);
    }

    // --- Nigel lock

    private void nigelRequest(int address, int command, int subTarget, byte[] data) {
        int target = subTarget & 0x0F;
        int sub = subTarget >> 4;
        if (pim ? target != TARGET_SINGLE : target != TARGET_SEC && target != TARGET_PRIMARY) {
            return; // no such board behind this cable
        }
        int status = (target == TARGET_PRIMARY ? 0x10 : target == TARGET_SINGLE ? 0x20 : 0) | (bootloaderOnly ? 0x08 : 0);
        boolean reader = target == TARGET_SEC;
        switch (command) {
            case 60: // flash state
                reply(address, ACK, status, 0);
                return;
            case 0x3E: { // hardware and firmware versions
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(reader ? readerModel : mainModel);
                byte[] versions = reader ? readerVersions : mainVersions;
                out.write(versions, 0, versions.length);
                out.write(reader ? new byte[]{-1, -1, -1} : mainCommVersion, 0, 3);
                reply(address, 55, status, 0, out.toByteArray());
                return;
            }
            case 99: // locale: North America
                reply(address, 73, status, 0, new byte[]{0});
                return;
            case 100: // firmware capabilities
                reply(address, 80, status, 0, capabilities);
                return;
            case 0x31: { // door name and point id
                byte[] out = new byte[48];
                put(out, 0, doorName, 32);
                put(out, 32, pointId, 16);
                reply(address, 0x31, status, 0, out);
                return;
            }
            case 0x53:
                reply(address, 0x44, status, 0, friendlyName.getBytes(StandardCharsets.UTF_8));
                return;
            case 108: // RF key status: error 10 (key reset) while there is none
                reply(address, 111, status, rfKey == null ? 10 : 0);
                return;
            case 77:
                reply(address, 63, status, 0, battery);
                return;
            case 57:
                reply(address, 52, status, 0, timeBytes());
                return;
            case 59:
                reply(address, 53, status, 0, offlineInfo);
                return;
            case 75:
                reply(address, 62, status, 0, readerConfig);
                return;
            case 0x32: {
                // serial numbers, born date, days in use, status, dates (none), counters, batteries
                byte[] out = new byte[125];
                put(out, 0, mainSerialNumber, 16);
                put(out, 16, readerSerialNumber, 16);
                Arrays.fill(out, 32, 48, (byte) 0xFF);
                byte[] time = timeBytes();
                // born date: century, year, month, day (BCD)
                out[48] = time[6];
                out[49] = time[7];
                out[50] = time[5];
                out[51] = time[4];
                out[52] = 100;
                Arrays.fill(out, 56, 72, (byte) 0xFF);
                Arrays.fill(out, 72, 104, counters);
                Arrays.fill(out, 108, 116, counters);
                Arrays.fill(out, 80, 88, (byte) 0xFF);
                out[116] = battery[0];
                out[117] = battery[1];
                out[118] = battery[2];
                out[119] = battery[3];
                out[120] = battery[4];
                Arrays.fill(out, 122, 125, (byte) 0xFF);
                reply(address, 0x32, status, 0, out);
                return;
            }
            case 68: // authentication challenge
                challenge = String.format(Locale.US, "%08X", (int) (Math.random() * Integer.MAX_VALUE));
                reply(address, 58, status, 0, challenge.getBytes(StandardCharsets.US_ASCII));
                return;
            case 69: { // authentication answer
                String answer = new String(data, 0, Math.min(32, data.length), StandardCharsets.US_ASCII);
                authenticated = challenge != null && answer.equals(md5(couplingHash + challenge));
                challenge = null;
                reply(address, 59, status, 0, new byte[]{(byte) (authenticated ? 1 : 0)});
                return;
            }
            case 67: // new coupling hash
                if (!authenticated && !pairingMode) {
                    reply(address, ACK, status, ERR_NOT_IN_PROGRAM_MODE);
                    return;
                }
                couplingHash = new String(data, 0, Math.min(32, data.length), StandardCharsets.US_ASCII);
                pairingMode = false;
                reply(address, ACK, status, 0);
                return;
            case 66: // exit programming mode
                authenticated = false;
                transferSub = -1;
                reply(address, ACK, status, 0);
                return;
            case 56: { // one block of audits
                int block = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
                int size = (offlineInfo[24] & 0xFF) | (offlineInfo[25] & 0xFF) << 8;
                byte[] out = new byte[2 + size];
                out[0] = data[0];
                out[1] = data[1];
                int start = (block - 1) * size;
                if (block > 0 && start < audits.length) {
                    System.arraycopy(audits, start, out, 2, Math.min(size, audits.length - start));
                }
                reply(address, 51, status, 0, out);
                return;
            }
            case 63: { // run the application: a received image becomes the running firmware of that board
                byte[] image = images.remove(target);
                if (image != null && image.length >= 3) {
                    System.arraycopy(image, 0, reader ? readerVersions : mainVersions, 3, 3);
                    firmwareUpdates++;
                }
                bootloaderOnly = false;
                // the session is the main board's: a restarted reader board leaves it open
                authenticated &= reader;
                reply(address, ACK, status & ~0x08, 0);
                return;
            }
            default:
        }
        // The commands below change the lock: they need an authenticated session.
        if (!authenticated) {
            reply(address, ACK, status, known(command) ? ERR_AUTHENTICATION : ERR_NOT_SUPPORTED);
            return;
        }
        switch (command) {
            case 58: { // set the clock from BCD local time
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                c.clear();
                c.set(bcd(data[6]) * 100 + bcd(data[7]), bcd(data[5]) - 1, bcd(data[4]), bcd(data[2]),
                        bcd(data[1]), bcd(data[0]));
                setClock(c.getTimeInMillis());
                reply(address, ACK, status, 0);
                return;
            }
            case 0x3D:
                offlineInfo = Arrays.copyOf(data, 28);
                reply(address, ACK, status, 0);
                return;
            case 76:
                readerConfig = Arrays.copyOfRange(data, 0, 16);
                reply(address, ACK, status, 0);
                return;
            case 96:
                friendlyName = new String(data, StandardCharsets.UTF_8).split("\u0000", 2)[0];
                reply(address, ACK, status, 0);
                return;
            case 51: // start of a data transfer
                transferSub = sub;
                transferTarget = target;
                transfer.reset();
                reply(address, ACK, status, 0);
                return;
            case 52: { // one packet: encryption, counter low, counter high, payload
                if (transferSub != sub) {
                    reply(address, 54, status, ERR_EXECUTION);
                    return;
                }
                transfer.write(data, 3, data.length - 3);
                reply(address, 54, status, 0, new byte[]{data[1], data[2]});
                return;
            }
            case 53: // end of the data transfer
                if (transferSub >= 0) {
                    received.put(transferSub, transfer.toByteArray());
                }
                if (transferSub == SUB_REFLASH) {
                    images.put(transferTarget, transfer.toByteArray());
                }
                if (transferSub == 2) { // a door database starts with the door's point id
                    pointId = new String(transfer.toByteArray(), StandardCharsets.US_ASCII).split("[^ -~]", 2)[0];
                }
                transferSub = -1;
                reply(address, ACK, status, 0);
                return;
            case 103: { // one 16-byte block of the diagnostic log
                int block = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
                byte[] out = new byte[18];
                Arrays.fill(out, (byte) 0xFF);
                out[0] = data[0];
                out[1] = data[1];
                if (block * 16 < diagnostics.length) {
                    System.arraycopy(diagnostics, block * 16, out, 2, Math.min(16, diagnostics.length - block * 16));
                }
                reply(address, 104, status, 0, out);
                return;
            }
            case 106: // a new RF key
                rfKey = Arrays.copyOf(data, 16);
                reply(address, 111, status, 0);
                return;
            case 107: // erase the RF key
                rfKey = null;
                reply(address, 110, status, 0, new byte[]{0});
                return;
            case 81: // clear the credential cache
                cachedCredentials = 0;
                reply(address, ACK, status, 0);
                return;
            case 98: // factory default reset, level 1 (2): the settings; level 2 (3): door data, audits, coupling too
                if (data[0] != 2 && data[0] != 3) {
                    reply(address, ACK, status, ERR_EXECUTION);
                    return;
                }
                offlineInfo = factoryOfflineInfo.clone();
                readerConfig = new byte[16];
                if (data[0] == 3) {
                    doorName = "";
                    pointId = "";
                    friendlyName = "";
                    audits = new byte[0];
                    received.remove(2);
                    couplingHash = factoryCouplingHash;
                }
                authenticated = false;
                reply(address, ACK, status, 0);
                return;
            default:
                reply(address, ACK, status, ERR_NOT_SUPPORTED);
        }
    }

    /** A card of that many bits is shown at the reader of the lock at that door. */
    public synchronized void showCard(int door, int bits, byte... data) {
        cardDoor = door;
        cardBits = bits;
        card = data;
    }

    /** The lock at the door the PIM is linking answers: it is linked to the PIM as a lock of that WAPM type. */
    public synchronized void linkLock(int wapmType) {
        wapmTypes[linkingDoor] = wapmType;
        linkingDoor = -1;
    }

    /**
     * A PIM's own frames (no sub-command byte): its configuration and versions (type 0x47, a command byte) and a
     * door's lock, addressed by the door (0x44 poll, 0x45 link, 0x32 stop linking, 0x4F lock or unlock), and the
     * PIM's card readings (0x3A), answered without status.
     */
    private void pimRequest(int address, int type, int command) {
        if (type == 0x3A) { // the card shown last (door, four unused bytes, bit count, data), or nothing
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (card != null) {
                out.write(new byte[]{(byte) cardDoor, 0, 0, 0, 0, (byte) cardBits}, 0, 6);
                out.write(card, 0, card.length);
                card = null;
            }
            rsi(address, 49, out.toByteArray());
            return;
        }
        if (type == 0x4F) { // 1: unlock, 3: lock; answered with the clutch state
            unlocked[address] = command == 1;
            rsi(address, 48, unlocked[address] ? 0xBF : 0, 0, 0x04);
            return;
        }
        if (type == 0x47 && command == 2) { // full configuration: PIM address, type 1 (standard), door range, channel
            rsi(address, 54, 130, 0, 0, 1, 1, wapmTypes.length - 1, 1, 0, 0, 0, 0, 0);
        } else if (type == 0x47 && command == 0x0A) { // versions: PIM, radio, then type and versions of each door
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0x8A);
            out.write(mainVersions, 3, 3);
            out.write(new byte[]{1, 0, 'b', 0}, 0, 4);
            for (int door = 1; door < wapmTypes.length; door++) {
                out.write(new byte[]{(byte) wapmTypes[door], 1, 2, 3, 1, 0, 'a'}, 0, 7);
            }
            rsi(address, 0x36, out.toByteArray());
        } else if (type == 0x44 || type == 0x45 || type == 0x32) {
            if (type != 0x44) {
                linkingDoor = type == 0x45 ? address : -1;
            }
            boolean linked = address > 0 && address < wapmTypes.length && wapmTypes[address] >= 0;
            // status (bit 2: no contact with the lock), flags (bit 6: linking), inputs (door closed)
            rsi(address, 48, linked ? 0 : 0x04, linkingDoor == address ? 0x40 : 0, 0x04);
        }
    }

    private void rsi(int address, int type, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        rsi(address, type, bytes);
    }

    private void rsi(int address, int type, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF);
        out.write(SOF);
        out.write(address);
        out.write(type);
        out.write(data.length);
        out.write(data, 0, data.length);
        byte[] frame = out.toByteArray();
        int crc = crcXmodem(frame, 1, frame.length);
        out.write(crc);
        out.write(crc >> 8);
        out.write(0xFF);
        send(out.toByteArray());
    }

    private static boolean known(int command) {
        return Arrays.asList(58, 0x3D, 76, 96, 51, 52, 53, 81, 98, 103, 106, 107).contains(command);
    }

    private void reply(int address, int command, int status, int error, byte... data) {
        byte[] payload = new byte[3 + data.length];
        payload[0] = (byte) command;
        payload[1] = (byte) status;
        payload[2] = (byte) error;
        System.arraycopy(data, 0, payload, 3, data.length);
        rsi(address, 0x7D, payload);
    }

    /** Seconds, minutes, hours, weekday, day, month, century, year: BCD, as the app sets and reads them. */
    private byte[] timeBytes() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTimeInMillis(clock());
        int year = c.get(Calendar.YEAR);
        return new byte[]{toBcd(c.get(Calendar.SECOND)), toBcd(c.get(Calendar.MINUTE)),
                toBcd(c.get(Calendar.HOUR_OF_DAY)), toBcd(c.get(Calendar.DAY_OF_WEEK) - 1),
                toBcd(c.get(Calendar.DAY_OF_MONTH)), toBcd(c.get(Calendar.MONTH) + 1), toBcd(year / 100),
                toBcd(year % 100)};
    }

    // --- serial lock

    /** Takes one byte of the serial protocol; returns 1. */
    private int serialByte(byte b) {
        int value = b & 0xFF;
        switch (serialState) {
            case 0: // waiting for the header's first byte
                if (value == 0xF8) {
                    send(b);
                    serialState = 1;
                }
                return 1;
            case 1:
            case 2:
                if (value == (serialState == 1 ? 0x55 : 0xAA)) {
                    send(b);
                    serialState++;
                } else {
                    serialState = value == 0xF8 ? 1 : 0;
                }
                return 1;
            case 3:
                send(b);
                serialState = serialCommand(value);
                return 1;
            case AUDIT_PAGES: // a page number, answered with that page; a new header ends the audit
                if (value == 0xF8) {
                    send(b);
                    serialState = 1;
                } else {
                    sendChecked(auditPage(value));
                }
                return 1;
            case PAGE_COUNT: // the number of the last page, low byte first; then the lock asks for page 0
                serialData.write(value);
                if (serialData.size() == 2) {
                    byte[] count = serialData.toByteArray();
                    requestPages((count[0] & 0xFF) | (count[1] & 0xFF) << 8);
                }
                return 1;
            case PAGES: // a page and its checksum
                serialData.write(value);
                if (serialData.size() == PAGE_SIZE + 2) {
                    takePage();
                }
                return 1;
            default: // data after the command: echoed, then acted on once complete
                send(b);
                serialData.write(value);
                if (serialState == DELAYS && serialData.size() == 5) {
                    serialSetDelays(serialData.toByteArray());
                } else if (serialData.size() == 6) {
                    serialSetTime(serialData.toByteArray());
                }
                return 1;
        }
    }

    /** Answers a serial command; returns the next state (4 when the lock waits for data). */
    private int serialCommand(int command) {
        serialData.reset();
        switch (command) {
            case 102: { // point id
                send((byte) command);
                byte[] id = new byte[46];
                put(id, 0, serialPointId, 46);
                sendChecked(id);
                return 0;
            }
            case 220: // code revision
                send((byte) command);
                sendChecked(serialCodeRevision);
                return 0;
            case 204: { // clock, seconds since 1970 low byte first
                send((byte) 90);
                long seconds = clock() / 1000;
                sendChecked(new byte[]{(byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16),
                        (byte) (seconds >> 24)});
                return 0;
            }
            case 179: { // audits, 500-user format: count, then page 0 after one leading byte
                send((byte) 60);
                int count = audits.length / 6;
                sendChecked(new byte[]{(byte) count, (byte) (count >> 8)});
                send((byte) 0);
                sendChecked(auditPage(0));
                return AUDIT_PAGES;
            }
            case 0xD7: // send user data: the lock's type and options, then it waits for the page count
                send((byte) serialLockType, (byte) serialLockOptions);
                transferCommand = command;
                return PAGE_COUNT;
            case 0x90: // send time zones: the lock is ready and asks for the pages
                send((byte) 0x9C);
                transferCommand = command;
                requestPages(LAST_TIME_ZONE_PAGE);
                return PAGES;
            case 59: // set the delays: three bytes and a checksum follow
                send((byte) 59);
                return DELAYS;
            case 90: // set the clock: four bytes and a checksum follow
                send((byte) 90);
                return 4;
            default:
                send((byte) 223); // unknown command
                return 0;
        }
    }

    /** Asks for pages 0 to last of the data the command sends. */
    private void requestPages(int last) {
        lastPage = last;
        transfer.reset();
        serialData.reset();
        serialState = PAGES;
        send((byte) 0);
    }

    /**
     * Keeps a page whose checksum holds and asks for the next one (or the same again); after the last, stores the
     * data.
     */
    private void takePage() {
        byte[] page = serialData.toByteArray();
        serialData.reset();
        if (crcArc(page) == 0) {
            transfer.write(page, 0, PAGE_SIZE);
        }
        int next = transfer.size() / PAGE_SIZE;
        if (next <= lastPage) {
            send((byte) next);
        } else {
            received.put(transferCommand, transfer.toByteArray());
            serialState = 0;
        }
    }

    private byte[] auditPage(int page) {
        byte[] out = new byte[AUDIT_PAGE_SIZE];
        Arrays.fill(out, (byte) 0xFF); // memory without audits reads erased
        int start = page * AUDIT_PAGE_SIZE;
        if (start < audits.length) {
            System.arraycopy(audits, start, out, 0, Math.min(AUDIT_PAGE_SIZE, audits.length - start));
        }
        return out;
    }

    private void serialSetDelays(byte[] data) {
        serialState = 0;
        if (crcArc(data) != 0) {
            send((byte) 0xE0);
            return;
        }
        serialDelays = Arrays.copyOf(data, 3);
        send((byte) 59);
    }

    private void serialSetTime(byte[] data) {
        serialState = 0;
        if (crcArc(data) != 0) {
            send((byte) 0xE0);
            return;
        }
        long seconds = (data[0] & 0xFFL) | (data[1] & 0xFFL) << 8 | (data[2] & 0xFFL) << 16 | (data[3] & 0xFFL) << 24;
        setClock(seconds * 1000);
        send((byte) 90);
    }

    private void sendChecked(byte[] data) {
        int crc = crcArc(data);
        send(data);
        send((byte) crc, (byte) (crc >> 8));
    }

    // --- helpers

    private static void put(byte[] dest, int at, String text, int max) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, dest, at, Math.min(max, bytes.length));
    }

    private static int bcd(byte b) {
        return (b >> 4 & 0x0F) * 10 + (b & 0x0F);
    }

    private static byte toBcd(int value) {
        return (byte) ((value / 10) << 4 | value % 10);
    }

    static int crcXmodem(byte[] data, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    static int crcArc(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
