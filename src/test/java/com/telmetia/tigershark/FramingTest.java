/*
 * Checks the byte framing that the lock and cable exchanges depend on. Both CRC-16 routines are
 * checked against the well-known results for "123456789", and two request frames are compared byte
 * for byte. Hand-built replies then go to each parser: door-name replies in two chunks through
 * read, serial audit pages through a queued connection buffer in readFirstPage, and cable replies
 * straight into processResponseData. Each parser must accept a well-formed reply and report an
 * error for a bad CRC, start byte or command byte, or for a device error.
 */
package com.telmetia.tigershark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.cable.CableCommandRequest;
import com.telmetia.tigershark.model.service.cable.CableCommandSender;
import com.telmetia.tigershark.model.service.cable.CableConstants.CABLECOMMANDS;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDoorNameRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDoorNameResponse;
import com.telmetia.tigershark.model.service.serial.SerialCommandSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.ByteChecksum;
import unnamed.CableConnection;
import unnamed.DeviceType;

/** The framing rules the cable and lock jobs rest on: checksums, request frames, and bad replies refused. */
@RunWith(RobolectricTestRunner.class)
public class FramingTest {
    /**
     * Keeps only the low 8 bits of each int, so values above 0x7F such as 0xFF can be written as
     * plain hex literals.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void checksumsAreXmodemForNigelAndArcForSerial() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        // crc16 seeded with 0 must give the well-known CRC-16/XMODEM result for the check string.
        assertEquals(0x31C3, ByteChecksum.crc16(0, check));
        // update takes the byte first and the running value second, folded from 0; the result must
        // be the CRC-16/ARC check value.
        int arc = 0;
        for (byte b : check) {
            arc = ByteChecksum.update(b, arc);
        }
        assertEquals(0xBB3D, arc);
        // FF 0A address 7E length command sub|target CRC(lo, hi) FF, the CRC over 0A..target.
        assertArrayEquals(bytes(0xFF, 0x0A, 0x00, 0x7E, 0x02, 0x31, 0x01, 0xC8, 0x2E, 0xFF),
                new NigelGetDoorNameRequest(NigelConstants.TARGET.TARGET_PRIMARY_BOARD).getDataRepresentation());
        // The trailing 0x06 is the command code that the firmware-version reply echoes at index 1
        // in the cable reply test below.
        assertArrayEquals(bytes(0xFF, 0xDD, 0x21, 0x01, 0x06),
                new CableCommandRequest(CABLECOMMANDS.CMD_GET_CABLE_FIRMWARE_VERSION, 1).getDataRepresentation());
    }

    /** A door-name reply (status: primary board) with the given error byte, CRC-closed, after a sync byte. */
    private static byte[] doorNameReply(int command, int error) {
        // 4 header bytes, then command, status and error, 48 data bytes and a 2-byte CRC make 57;
        // frame[3] = 51 counts command through data.
        byte[] frame = new byte[4 + 3 + 48 + 2];
        frame[0] = 0x0A;
        frame[2] = 0x7D;
        frame[3] = 3 + 48;
        frame[4] = (byte) command;
        frame[5] = 0x10;
        frame[6] = (byte) error;
        // The door name starts at frame index 7, data offset 0, and the point ID at frame index
        // 39, data offset 32; the other data bytes stay zero.
        System.arraycopy("Front Door".getBytes(StandardCharsets.US_ASCII), 0, frame, 7, 10);
        System.arraycopy("FRONTDOOR01".getBytes(StandardCharsets.US_ASCII), 0, frame, 39, 11);
        // The CRC covers every frame byte before it and is stored low byte first; the leading 0xFF
        // added below is outside it.
        int crc = ByteChecksum.crc16(0, Arrays.copyOf(frame, frame.length - 2));
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = (byte) (crc >> 8);
        byte[] line = new byte[frame.length + 1];
        line[0] = (byte) 0xFF;
        System.arraycopy(frame, 0, line, 1, frame.length);
        return line;
    }

    private static NigelGetDoorNameResponse read(byte[] line) {
        NigelGetDoorNameResponse response = new NigelGetDoorNameResponse();
        // in two chunks, as the USB reads hand them over
        response.addResponseData(Arrays.copyOf(line, 9));
        response.addResponseData(Arrays.copyOfRange(line, 9, line.length));
        return response;
    }

    @Test
    public void nigelReplyIsReadOnlyWhenItsCrcAndCommandMatch() {
        NigelGetDoorNameResponse good = read(doorNameReply(0x31, 0));
        assertTrue(good.isCompleted());
        assertNull(good.getLastError());
        assertTrue(good.getDoorName().startsWith("Front Door"));
        assertEquals("FRONTDOOR01", good.getPointID().trim());
        assertTrue(good.isSourceMainController());

        byte[] corrupt = doorNameReply(0x31, 0);
        // Line index 20 is frame index 19, a zero pad byte after "Front Door"; flipping one bit
        // breaks the CRC, and the reply completes with an error and no door name.
        corrupt[20] ^= 0x01;
        NigelGetDoorNameResponse bad = read(corrupt);
        assertTrue(bad.isCompleted());
        assertEquals(TSException.ErrorCode.CONNECTION_INVALID_RESPONSE, bad.getLastError().getCode());
        assertNull(bad.getDoorName());

        // Command 0x32 has a valid CRC but does not match the requested 0x31; an error byte of 1
        // is reported as not supported.
        assertEquals(TSException.ErrorCode.CONNECTION_INVALID_RESPONSE, read(doorNameReply(0x32, 0)).getLastError().getCode());
        assertEquals(TSException.ErrorCode.COMMAND_NOT_SUPPORTED, read(doorNameReply(0x31, 1)).getLastError().getCode());
    }

    @Test
    public void serialAuditPageIsRefusedOnABadChecksum() throws TSException {
        byte[] page = new byte[16];
        for (int i = 0; i < page.length; i++) {
            page[i] = (byte) (0x10 + i);
        }
        int crc = 0;
        for (byte b : page) {
            crc = ByteChecksum.update(b, crc);
        }
        // The first page follows one leading byte; the page is closed by its CRC, low byte first.
        byte[] line = new byte[1 + 16 + 2];
        System.arraycopy(page, 0, line, 1, 16);
        // Only the page bytes at line indices 1 to 16 are fed into the CRC, so the leading byte is
        // outside it.
        line[17] = (byte) crc;
        line[18] = (byte) (crc >> 8);
        assertArrayEquals(page, readFirstPage(line));
        // Line index 5 is page byte 4; the stored CRC no longer matches, so readAuditPage throws
        // instead of returning the page.
        line[5] ^= 0x40;
        TSException refused = assertThrows(TSException.class, () -> readFirstPage(line));
        assertEquals(TSException.ErrorCode.CONNECTION_INVALID_RESPONSE, refused.getCode());
    }

    private static byte[] readFirstPage(byte[] line) throws TSException {
        // The reply bytes are queued into outputBuffer beforehand, so readAuditPage reads them
        // without any USB device.
        CableConnection port = new CableConnection(null, new Object());
        for (byte b : line) {
            port.outputBuffer.add(b);
        }
        return new SerialCommandSender(null, port).readAuditPage(0, 16, DeviceType.TYPE_500, false);
    }

    @Test
    public void cableReplyIsReadOnlyAfterItsStartByteAndCommand() {
        // Both constructor arguments are null; processResponseData is given the reply bytes and
        // the command code it should echo.
        CableCommandSender sender = new CableCommandSender(null, null);
        sender.processResponseData(bytes(0x22, 0x06, 0x01, 0x02, 0x03), 0x06);
        assertNull(sender.lastError);
        assertEquals("1.2.3", sender.getcableData().getCableFirmWareVersion());
        // The hex digits of 0x20 0x24 and 0x15 are read as decimal digits, giving year 2024 and
        // day 15, and month 3 is shown as "Mar".
        sender.processResponseData(bytes(0x22, 0x0C, 0x20, 0x24, 0x03, 0x15), 0x0C);
        assertEquals("2024-Mar-15", sender.getcableData().getCableManufactureDate());

        // A start byte of 0x21 instead of 0x22 is refused.
        sender.processResponseData(bytes(0x21, 0x07, 0x05), 0x07);
        assertEquals(TSException.ErrorCode.CONNECTION_INVALID_RESPONSE, sender.lastError.getCode());
        // a reply without the command byte: the cable does not know the command
        sender.processResponseData(bytes(0x22), 0x07);
        assertTrue(sender.lastError.isCommandNotSupported());
        // The refused replies leave the hardware ID unset.
        assertNull(sender.getcableData().getCableHardwareId());
    }
}
