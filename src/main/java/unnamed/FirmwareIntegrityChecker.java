package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the images of a firmware package (.ffp) and checks them. A package is a run of images,
 * each a 48-byte header followed by the image bytes, all numbers little-endian:
 * magic "FFP1", header version, flags (bit 0: signed image), header model type
 * (FirmwareFileHeaderModelType value), target (TARGET value), encryption (EncryptionType ordinal),
 * file type (ModelKind ordinal), version major, minor and patch, a reserved byte, the block size of
 * one data packet (u16), the image length (u32), the image's CRC-16/XMODEM (u16), two reserved
 * bytes and the model name (24 ASCII bytes, NUL padded).
 */
public final class FirmwareIntegrityChecker {
    public static final int MAGIC = 0x31504646;
    public static final int HEADER_SIZE = 48;

    /**
     * The headers of every image in the package, with checksumValid set from each image's CRC.
     */
    public List<FirmwareFileHeader> readHeaders(String path) throws TSException {
        File file = path != null ? new File(path) : null;
        if (file == null || !file.isFile()) {
            throw TSException.errorWithDescription("No firmware file " + path, TSException.FirmwareUpgradeErrorType.EMPTY_FIRMWARE_FILEISABSENT);
        }
        if (file.length() == 0) {
            throw TSException.errorWithDescription("Empty firmware file " + path, TSException.FirmwareUpgradeErrorType.PACKAGE_FILE_IS_EMPTY);
        }
        List<FirmwareFileHeader> headers = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long offset = 0;
            byte[] raw = new byte[HEADER_SIZE];
            while (offset < file.length()) {
                in.readFully(raw);
                ByteBuffer buf = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
                FirmwareFileHeader header = new FirmwareFileHeader();
                header.magic = buf.getInt(0);
                if (header.magic != MAGIC) {
                    throw TSException.errorWithDescription("Bad firmware header in " + path, TSException.FirmwareUpgradeErrorType.FAILED_PARSING_FW_FILE);
                }
                header.headerVersion = raw[4] & 0xFF;
                header.flags = raw[5] & 0xFF;
                header.signed = (header.flags & 1) != 0;
                header.headerModelType = NigelConstants.FirmwareFileHeaderModelType.parse(raw[6] & 0xFF);
                header.target = NigelConstants.TARGET.parse(raw[7] & 0xFF);
                header.encryption = NigelConstants.EncryptionType.encryptionTypeByOrdinal(raw[8] & 0xFF);
                int kind = raw[9] & 0xFF;
                header.modelType = kind < ModelKind.values().length ? ModelKind.values()[kind] : null;
                header.versionMajor = raw[10] & 0xFF;
                header.versionMinor = raw[11] & 0xFF;
                header.versionPatch = raw[12] & 0xFF;
                header.reserved = raw[13] & 0xFF;
                header.blockSize = buf.getShort(14) & 0xFFFF;
                header.length = buf.getInt(16);
                header.crcValue = buf.getShort(20) & 0xFFFF;
                header.name = new String(raw, 24, 24, StandardCharsets.US_ASCII).trim();
                header.imageOffset = (int) offset + HEADER_SIZE;
                header.fileSize = file.length();
                if (header.target == null || header.encryption == null || header.blockSize == 0
                        || header.length <= 0 || header.imageOffset + (long) header.length > file.length()) {
                    throw TSException.errorWithDescription("Bad firmware header in " + path, TSException.FirmwareUpgradeErrorType.FW_FILE_IS_INVALID);
                }
                byte[] image = new byte[header.length];
                in.readFully(image);
                header.checksumValid = ByteChecksum.crc16(0, image) == header.crcValue;
                headers.add(header);
                offset = header.imageOffset + (long) header.length;
            }
        } catch (IOException e) {
            throw TSException.errorWithDescription("Cannot read " + path + ": " + e.getMessage(), TSException.FirmwareUpgradeErrorType.FAILED_PARSING_FW_FILE);
        }
        for (FirmwareFileHeader header : headers) {
            header.sectionCount = headers.size();
        }
        return headers;
    }

    /**
     * True when every image of the package matches its CRC; throws when the package can't be read
     * or an image is broken.
     */
    public boolean verify(String path) throws TSException {
        for (FirmwareFileHeader header : readHeaders(path)) {
            if (!header.checksumValid) {
                throw TSException.errorWithDescription("CRC error in " + header.name, TSException.FirmwareUpgradeErrorType.EMPTY_FIRMWARE_FILE_INCORRECT_CRC);
            }
        }
        return true;
    }
}
