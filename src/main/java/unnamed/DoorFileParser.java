/*
 * Reads a semicolon-separated door file from the app directory into a fresh DoorDataSerializer
 * held in doorConfig. The first four lines are fixed sections: header, options, delays and
 * settings. Each later line becomes either a PIN record or a credential record. The parse methods
 * write into doorConfig or into the current record held in pin or entry, which loadDoorFile must
 * create before calling the matching set and parse helpers. Missing or invalid columns mostly fall
 * back to per-field defaults instead of failing.
 */
package unnamed;

import com.telmetia.tigershark.model.service.DeviceDelaysInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DoorFileParser {
    public final DoorContext source;
    /**
     * Credential record being filled; created in loadDoorFile before parseDeviceLine, setName,
     * setLocalId and setFlags write to it.
     */
    public CredentialConfig entry;
    /**
     * Counts credential lines read; setLocalId uses it to build a fallback access duration.
     */
    public int entryCount;
    /**
     * PIN record being filled; setUid and setPin write to it.
     */
    public TimeZoneRule pin;
    public int pinCount;
    /**
     * Set when a non-AD250/CO250 device line has fewer than 12 columns; the remaining lines are
     * then skipped.
     */
    public boolean parseFailed;
    public DoorDataSerializer doorConfig;

    public DoorFileParser(DoorContext doorContext) {
        source = doorContext;
    }

    public final void loadDoorFile(NigelDeviceInfo deviceInfo) throws TSException {
        try {
            // A missing file raises an IOException here, which the outer catch logs. doorConfig is
            // then left as it was before the call.
            File file = new File(AppFiles.getDirectory(), source.fileName);
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String[] lineTokens;
                ArrayList<CredentialConfig> userList = new ArrayList<>();
                ArrayList<TimeZoneRule> legacyTimeZoneList = new ArrayList<>();

                parseFailed = false;
                doorConfig = new DoorDataSerializer(source);

                // Data about the door: Header
                if ((lineTokens = readDoorLine(reader)) != null) {
                    parseHeaderSection(lineTokens);
                }

                // Options line
                if ((lineTokens = readDoorLine(reader)) != null) {
                    parseOptionsSection(lineTokens);
                }

                // Data about the door: Parse the delay information line.
                if ((lineTokens = readDoorLine(reader)) != null) {
                    parseDelaySection(lineTokens);
                }

                // Get lock state setting line
                if ((lineTokens = readDoorLine(reader)) != null) {
                    parseSettingsSection(lineTokens);
                }

                // Begin parsing the PIN's and User information
                while ((lineTokens = readDoorLine(reader)) != null) {
                    // The 12-column minimum applies only when deviceInfo is null or is neither
                    // AD250 nor CO250. For those two types, short lines go to parseDeviceLine,
                    // which defaults the missing columns.
                    if ((deviceInfo == null || !deviceInfo.isAD250Device() && !deviceInfo.isCO250Device())
                            && (lineTokens.length < 12)) {
                        parseFailed = true;
                        break;
                    } else if (deviceInfo != null && deviceInfo.isAD250Device() && lineTokens[0].equals("*")) {
                        pin = new TimeZoneRule();

                        // Get the pin Uid
                        if (lineTokens.length <= 1) {
                            this.setUid("");
                        } else {
                            this.setUid(lineTokens[1]);
                        }

                        // Get the pin value
                        if (lineTokens.length <= 2) {
                            this.setPin("");
                        } else {
                            this.setPin(lineTokens[2]);
                        }

                        Logger2.debug("PIN =%s UID = %d", pin.pin, pin.uid);

                        legacyTimeZoneList.add(pin);

                        // pinCount is bumped after setUid, so its fallback pinCount + 1 is this
                        // PIN's 1-based position.
                        pinCount++;
                    } else {
                        entry = new CredentialConfig();
                        this.parseDeviceLine(lineTokens);
                        userList.add(entry);
                        entryCount++;
                    }
                }

                // Records read before a parseFailed break are still stored; with no records the
                // arrays are empty, not null.
                doorConfig.users = userList.toArray(new CredentialConfig[userList.size()]);
                doorConfig.legacyTimeZones = legacyTimeZoneList.toArray(new TimeZoneRule[legacyTimeZoneList.size()]);
            }
        } catch (IOException ex) {
            Logger2.warn(ex, "Door file not found!! ");
        }
    }

    public final void setUid(String uidLine) {
        // The second "|" field holds the uid as hex; "x|1F" gives 31.
        String[] items = uidLine.split("\\|");
        // safety check : uid should have 2 items : Uid and nameValue
        if (items != null && items.length >= 2) {
            try {
                pin.uid = Integer.parseInt(items[1], 16);    // Uid column is hex value
            } catch (NumberFormatException nfe) {
                pin.uid = 0;
            }
        }

        // None existing / invalid value for the Uid. Creating UID using pin count
        if (pin.uid == 0) {
            // The uid is replaced only while it is 0, so an explicit uid of 0 also becomes the
            // position fallback.
            pin.uid = pinCount + 1;
        }
    }

    public final void setPin(String pinLine) {
        if (pinLine.isEmpty()) {
            pin.pin = null;
        } else {
            // Text after "?" is taken as-is; without "?" the whole value is reversed, so "1234"
            // becomes "4321".
            String[] items = pinLine.split("\\?");
            if (items.length > 1) {
                // Read in the PIN from the door file
                pin.pin = items[1];
            } else {
                // Pin is encoded just as hex digits 0-F
                // We have to reverse them
                pin.pin = new StringBuilder(pinLine).reverse().toString();
            }
        }
    }

    public final void setName(String nameValue) {
        if (nameValue.isEmpty()) {
            // Name column is empty
            entry.code = null;
        } else {
            // Same rule as setPin, storing into entry.code: "ABCD" without "?" becomes "DCBA".
            String[] items = nameValue.split("\\?");
            if (items.length > 1) {
                // Read in the card ID in the door file
                entry.code = items[1];
            } else {
                // Card ID is encoded just as hex digits 0-F
                // We have to reverse them
                entry.code = new StringBuilder(nameValue).reverse().toString();
            }
        }
    }

    public final void setLocalId(String localIdLine) {
        // At least three "|" fields are needed; "01|1E|X" sets accessDuration to 30.
        String[] items = localIdLine.split("\\|");
        // safety check : device should have 3 items : localId, offlineAccessTime, CodeValue
        if (items != null && items.length > 2) {
            try {
                entry.accessDuration = Integer.parseInt(items[1], 16);    // offline access time is in hex value
            } catch (NumberFormatException nfe) {
                entry.accessDuration = 0;
            }
        }

        // None existing / invalid value for offline access time. Creating offline access time using user count
        if (entry.accessDuration == 0) {
            // Uses entryCount before loadDoorFile increments it, so the fifth record falls back to
            // 5.
            entry.accessDuration = entryCount + 1;
        }
    }

    public final void setFlags(String flagsLine) {
        // Use at most 16 digits
        if (flagsLine.length() > 16) {
            flagsLine = flagsLine.substring(0, 16);
        }

        // The first character of the string is the lowest bit
        int flags = 0;
        for (int i = 0; i < flagsLine.length(); i++) {
            // Any character whose decimal digit is not 0 sets its bit, including non-digits, for
            // which Character.digit returns -1. "1010" gives flags 5.
            flags |= (Character.digit(flagsLine.charAt(i), 10) == 0 ? 0 : 1) << i;
        }
        entry.flags = flags;
    }

    public final void parseTimestamp(String line) {
        // Parsed in GMT, so the stored millis do not depend on the device time zone. An
        // unparseable or empty value is logged and leaves dateTimeMillis unchanged.
        DateFormat sdf = new SimpleDateFormat("hh:mm:ss a, MM/dd/yy", new Locale("en", "US"));
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {

            final Date date = sdf.parse(line);
            doorConfig.dateTimeMillis = date.getTime();
        } catch (ParseException e) {
            Logger2.warn(e, "Error parsing time stamp");
        }
    }

    public final void setPinBits(String pinBitsLine) {
        // The first 160 bits are all 1's
        byte[] pinBits = new byte[20];
        Arrays.fill(pinBits, (byte) 0xFF);

        // Find the number of pin bits to replace.
        int totalUsable = 0;
        int nbits = 40;
        // Only the first 40 characters matter, one per nibble of the 20 bytes.
        if (nbits >= pinBitsLine.length()) {
            nbits = pinBitsLine.length();
        }

        for (int i = 0; i < nbits; i++) {
            byte bit = (byte) Character.digit(pinBitsLine.charAt(i), 10);

            if (bit == 1) {
                // Replace the next bit in the Pin Bits Attempt byte array only if we have not exceeded 24 bits.
                if (totalUsable < 24) {
                    totalUsable++;
                    // Used the flags from the pinBits to change the 160 bits for the attempt
                    int index = i / 2;
                    if ((i % 2) > 0) {
                        // Low nibble
                        pinBits[index] &= (byte) 0xF0;
                    } else {
                        // High nibble
                        pinBits[index] &= (byte) 0x0F;
                    }
                } else {
                    break;
                }
            }
        }

        doorConfig.cardMask = pinBits;
    }

    public final void parseHeaderSection(String[] tokens) {
        final String[] zeroes = new String[16];
        if (tokens.length < 5) {
            // Too few columns is only logged; the lines below fill in defaults for whatever is
            // absent.
            reportMissingComponents(1);
        }

        // Default to open for CMDB
        if (tokens.length <= 2) {
            // An empty value short-circuits parseByteOrDefault to its default, here 255.
            doorConfig.cmdbConfig = parseByteOrDefault("", 16, 255);
        } else {
            doorConfig.cmdbConfig = parseByteOrDefault(tokens[2], 16, 255);
        }

        // Default to disabled for first man in, value of 0
        if (tokens.length <= 4) {
            doorConfig.firstManIn = parseByteOrDefault("", 16, 0);
        } else {
            doorConfig.firstManIn = parseByteOrDefault(tokens[4], 16, 0);
        }

        if (tokens.length >= 6) {
            // Columns 5 onward feed the time schedules.
            parseCards(Arrays.copyOfRange(tokens, 5, tokens.length));
        } else {
            Arrays.fill(zeroes, "00000000");
            // Without those columns, 16 all-zero 8-character values still produce 16 zeroed
            // schedule entries.
            parseCards(zeroes);
        }
    }

    public final void parseOptionsSection(String[] tokens) {
        final String[] zeroes = new String[16];
        boolean bTimeZonesUsed = false;

        if (tokens.length < 2) {
            reportMissingComponents(2);
        }

        if (tokens.length > 1 && tokens[1].length() > 0) {
            try {
                // The DST rule in column 2 is read only when column 1 is hex 1; any other value or
                // bad hex skips it.
                bTimeZonesUsed = Integer.parseInt(tokens[1], 16) == 1;
            } catch (NumberFormatException nfe) {
                bTimeZonesUsed = false;
            }
        }

        if (bTimeZonesUsed) {
            if (tokens.length <= 2) {
                parseHexKey("");
            } else {
                parseHexKey(tokens[2]);
            }
        }

        if (tokens.length >= 6) {
            parseSchedules(Arrays.copyOfRange(tokens, 5, tokens.length));
        } else {
            // Same filler approach as the header: 16 zero 12-character values give 16 zeroed
            // time-zone entries.
            Arrays.fill(zeroes, "000000000000");
            parseSchedules(zeroes);
        }
    }

    public final void parseDelaySection(String[] tokens) {
        final String[] delayZeroes = new String[4];
        final String[] userZeroes = new String[32];
        if (tokens.length < 5) {
            reportMissingComponents(3);
        }

        if (tokens.length <= 4) {
            // With five or fewer columns, all three delays come from empty strings and so take
            // 255, stored as byte -1.
            Arrays.fill(delayZeroes, "");
            parseDelays(delayZeroes);
        } else {
            // Columns 1 to 3 hold the relock, nuisance and door-property delays, in that order.
            parseDelays(Arrays.copyOfRange(tokens, 1, 4));

            // If empty, keep the current value. Otherwise, parse the value
            if (!tokens[4].isEmpty()) {
                try {
                    doorConfig.useCurrentDate = Integer.parseInt(tokens[4], 16) == 1;
                } catch (NumberFormatException nfe) {
                    doorConfig.useCurrentDate = false;
                }
            }
        }

        if (tokens.length >= 6) {
            parseUsers(Arrays.copyOfRange(tokens, 5, tokens.length));
        } else {
            // Fallback of 32 zero 24-character values yields 32 zeroed holiday entries.
            Arrays.fill(userZeroes, "000000000000000000000000");
            parseUsers(userZeroes);
        }
    }

    public final void parseSettingsSection(String[] tokens) {
        if (tokens.length < 3) {
            reportMissingComponents(4);
        }

        // Set the timestamp.
        if (tokens.length <= 0) {
            parseTimestamp("");
        } else {
            parseTimestamp(tokens[0]);
        }

        // Set the pin bits.
        if (tokens.length <= 1) {
            setPinBits("");
        } else {
            setPinBits(tokens[1]);
        }

        // Set the PIN length
        if (tokens.length <= 2) {
            // PIN length is decimal here, unlike the hex header fields, with default 255.
            doorConfig.pinLength = parseByteOrDefault("", 10, 255);
        } else {
            doorConfig.pinLength = parseByteOrDefault(tokens[2], 10, 255);
        }

        if (tokens.length >= 4) {
            // Set only when column 3 exists; otherwise overrideFlags keeps its prior value.
            doorConfig.overrideFlags = parseByteOrDefault(tokens[3], 10, 30);
        }

        if (tokens.length >= 5) {
            if (!tokens[4].isEmpty()) {
                try {
                    doorConfig.expirationTime = Integer.parseInt(tokens[4]);
                } catch (NumberFormatException nfe) {
                    doorConfig.expirationTime = 0;
                }
            } else {
                doorConfig.expirationTime = 0;
            }
        }

        if (tokens.length >= 6) {
            // decode low byte
            byte value = parseByteOrDefault(tokens[5], 16, 4);
            doorConfig.overridesEnabled = (value & 0x08) > 0;
            doorConfig.genderCheckEnabled = (value & 0x04) > 0;
            // value & 3 is an index from 0 to 3 into GenderCheck.values(), so the enum must have a
            // constant at every index that appears.
            doorConfig.genderCheck = DoorDataSerializer.GenderCheck.values()[value & 3];
        }

        if (tokens.length >= 7) {
            doorConfig.doorToggleMask = HexParser.parseField(tokens[6], 2, 0);
        } else {
            // An empty string makes parseField produce its default for an absent column.
            doorConfig.doorToggleMask = HexParser.parseField("", 2, 0);
        }

        if (tokens.length >= 8) {
            doorConfig.doorDefinition = HexParser.parseField(tokens[7], 5, 0);
        } else {
            doorConfig.doorDefinition = HexParser.parseField("", 5, 0);
        }

        if (tokens.length >= 9) {
            doorConfig.matchType = HexParser.parseField(tokens[8], 5, 4);
        } else {
            doorConfig.matchType = HexParser.parseField("", 5, 4);
        }

        if (tokens.length >= 10) {
            doorConfig.propertyLayout = HexParser.parseField(tokens[9], 5, 1);
        } else {
            doorConfig.propertyLayout = HexParser.parseField("", 5, 1);
        }

        if (tokens.length >= 11) {
            // At most 16 group values are read, and only those exactly 6 characters long are kept;
            // others are dropped silently.
            String[] sub = Arrays.copyOfRange(tokens, 10, tokens.length);
            if (sub.length > 16) {
                sub = Arrays.copyOf(sub, 16);
            }

            ArrayList<byte[]> results = new ArrayList<>(sub.length);
            for (String value : sub) {
                if (value.length() == 6) {
                    results.add(HexParser.hexToBytes(value));
                }
            }

            doorConfig.groupFlags = results.toArray(new byte[0][]);
        }
    }

    public final void parseDeviceLine(String[] tokens) {

        // Localid and offlineaccesstime
        String value = (tokens[0] != null) ? tokens[0] : "";
        this.setLocalId(value);

        // Name and Code value
        if (tokens.length <= 1) {
            this.setName("");
        } else {
            this.setName(tokens[1]);
        }

        // ID Button ID
        if (tokens.length <= 2) {
            // Each column below has its own fallback: parseField with the default given as the
            // third argument, or the value in a catch block.
            entry.ibuttonId = HexParser.parseField("", 8, 255);
        } else {
            value = tokens[2];
            entry.ibuttonId = HexParser.parseField(value, 8, 255);
        }

        // Card access type
        if (tokens.length <= 3) {
            try {
                // Integer.parseInt("") always throws NumberFormatException, so a missing column
                // lands in the catch and takes value 1.
                entry.accessType = CredentialConfig.AccessType.getEnumByValue(Integer.parseInt(""));
            } catch (NumberFormatException nfe) {
                entry.accessType = CredentialConfig.AccessType.getEnumByValue(1);
            }
        } else {
            value = tokens[3];
            try {
                entry.accessType = CredentialConfig.AccessType.getEnumByValue(Integer.parseInt(value));
            } catch (NumberFormatException nfe) {
                entry.accessType = CredentialConfig.AccessType.getEnumByValue(1);
            }
        }

        // Card time mode
        if (tokens.length <= 4) {
            try {
                entry.timeMode = CredentialConfig.TimeMode.getEnumByValue(Integer.parseInt(""));
            } catch (NumberFormatException nfe) {
                entry.timeMode = CredentialConfig.TimeMode.getEnumByValue(1);
            }
        } else {
            value = tokens[4];
            try {
                entry.timeMode = CredentialConfig.TimeMode.getEnumByValue(Integer.parseInt(value));
            } catch (NumberFormatException nfe) {
                entry.timeMode = CredentialConfig.TimeMode.getEnumByValue(1);
            }
        }

        // Card flags
        if (tokens.length <= 5) {
            this.setFlags("");
        } else {
            this.setFlags(tokens[5]);
        }

        // Relay mode
        if (tokens.length <= 6) {
            try {
                entry.relay = CredentialConfig.RelayMode.getEnumByValue(Integer.parseInt(""));
            } catch (NumberFormatException nfe) {
                // Relay falls back to 1000 rather than 1.
                entry.relay = CredentialConfig.RelayMode.getEnumByValue(1000);
            }
        } else {
            value = tokens[6];
            try {
                entry.relay = CredentialConfig.RelayMode.getEnumByValue(Integer.parseInt(value));
            } catch (NumberFormatException nfe) {
                entry.relay = CredentialConfig.RelayMode.getEnumByValue(1000);
            }
        }

        // store the Card Id without making the string reversed
        if (tokens.length <= 7) {
            // The card id column is passed to parseField directly, unlike setName, which may
            // reverse its text.
            entry.cardId = HexParser.parseField("", 20, 255);
        } else {
            value = tokens[7];
            entry.cardId = HexParser.parseField(value, 20, 255);
        }

        // Activation time: parsed but not stored
        if (tokens.length <= 8) {
            parseHexDuration("");
        } else {
            value = tokens[8];
            parseHexDuration(value);
        }

        // Expiration time
        if (tokens.length <= 9) {
            // Column 9 is the expiration time and column 10 the eligibility time; both are in
            // milliseconds via parseHexDuration.
            entry.endTime = parseHexDuration("");
        } else {
            value = tokens[9];
            entry.endTime = parseHexDuration(value);
        }

        // Eligibility time
        if (tokens.length <= 10) {
            entry.startTime = parseHexDuration("");
        } else {
            value = tokens[10];
            entry.startTime = parseHexDuration(value);
        }

        // Key Code
        if (tokens.length <= 11) {
            // The key code column defaults to 254.
            entry.keyBytes = HexParser.parseField("", 8, 254);
        } else {
            value = tokens[11];
            entry.keyBytes = HexParser.parseField(value, 8, 254);
        }
    }

    public final void parseHexKey(String sourceText) {
        try {
            // Parse the Hex array
            byte[] parsedKeys = new byte[8];
            for (int i = 0; i < parsedKeys.length; i++) {
                // Each character becomes one field, so "A1000B20" sets startMonth 10 and endMonth
                // 0. Fewer than 8 characters makes charAt throw; that is caught below, and
                // dstAdjustment keeps its prior value.
                parsedKeys[i] = (byte) Character.digit(sourceText.charAt(i), 16);
            }

            DoorDataSerializer.DstAdjustment adjustment = new DoorDataSerializer.DstAdjustment();
            adjustment.startMonth = parsedKeys[0];
            adjustment.startDay = parsedKeys[1];
            adjustment.startWeekOfMonth = parsedKeys[2];
            adjustment.startDayOfWeek = parsedKeys[3];
            adjustment.endMonth = parsedKeys[4];
            adjustment.endDay = parsedKeys[5];
            adjustment.endWeekOfMonth = parsedKeys[6];
            adjustment.endDayOfWeek = parsedKeys[7];

            doorConfig.dstAdjustment = adjustment;
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public final void parseCards(String[] sub) {
        if (sub.length > 16) {
            sub = Arrays.copyOf(sub, 16);
        }

        ArrayList<DoorDataSerializer.TimeScheduleEntry> cards = new ArrayList<>(sub.length);
        for (String value : sub) {
            // Only 8-character values count, and at most 16. hexToBytes output is read as bytes 0,
            // 1 and 3 through PimUtils.bcdToInt, while byte 2 is kept raw as flags.
            if (value.length() == 8) {
                final byte[] bytes = HexParser.hexToBytes(value);
                final DoorDataSerializer.TimeScheduleEntry scheduleEntry = new DoorDataSerializer.TimeScheduleEntry();
                scheduleEntry.startHour = (byte) PimUtils.bcdToInt(bytes[0]);
                scheduleEntry.startMinute = (byte) PimUtils.bcdToInt(bytes[1]);
                scheduleEntry.scheduleFlags = bytes[2];
                scheduleEntry.endMinute = (byte) PimUtils.bcdToInt(bytes[3]);
                cards.add(scheduleEntry);
            }
        }

        doorConfig.timeSchedules = cards.toArray(new DoorDataSerializer.TimeScheduleEntry[cards.size()]);
    }

    public final void parseSchedules(String[] sub) {
        if (sub.length > 16) {
            sub = Arrays.copyOf(sub, 16);
        }

        ArrayList<DoorDataSerializer.TimeZoneEntry> holidays = new ArrayList<>(sub.length);
        for (String value : sub) {
            if (value.length() == 12) {
                final byte[] bytes = HexParser.hexToBytes(value);
                final DoorDataSerializer.TimeZoneEntry holiday = new DoorDataSerializer.TimeZoneEntry();
                // Bytes 3 and 4 are end minute then end hour, the reverse of the start order in
                // bytes 0 and 1.
                holiday.startHour = bytes[0];
                holiday.startMinute = bytes[1];
                holiday.timeZoneIndex = bytes[2];
                holiday.endMinute = bytes[3];
                holiday.endHour = bytes[4];
                // Byte 5 indexes PinRule.values(), so it must be a valid ordinal, or the lookup
                // throws and the exception leaves loadDoorFile.
                holiday.pinRule = DoorDataSerializer.TimeZoneEntry.PinRule.values()[bytes[5]];
                holidays.add(holiday);
            }
        }

        doorConfig.timeZoneEntries = holidays.toArray(new DoorDataSerializer.TimeZoneEntry[holidays.size()]);
    }

    public final void parseUsers(String[] lineTokens) {
        if (lineTokens.length > 32) {
            lineTokens = Arrays.copyOf(lineTokens, 32);
        }

        ArrayList<DoorDataSerializer.HolidayEntry> holidays = new ArrayList<>(lineTokens.length);
        for (String value : lineTokens) {
            // A 24-character value gives 12 bytes, with byte 11 as the access type. A 26-character
            // value gives 13 bytes, with the last two as a user code.
            if (value.length() == 12 * 2 || value.length() == 13 * 2) {
                final byte[] bytes = HexParser.hexToBytes(value);
                final DoorDataSerializer.HolidayEntry holiday = new DoorDataSerializer.HolidayEntry();
                holiday.startMonth = bytes[0];
                holiday.startDay = bytes[1];
                holiday.startWeek = bytes[2];
                holiday.startDayOfWeek = bytes[3];
                holiday.endMonth = bytes[4];
                holiday.dateType = DoorDataSerializer.HolidayEntry.HolidayType.getEnumByValue(bytes[5]);

                holiday.endDay = bytes[6];
                holiday.endWeek = bytes[7];
                holiday.endDayOfWeek = bytes[8];
                holiday.holidayFlags = bytes[9];
                holiday.reserved = bytes[10];

                // Combine the two trailing bytes into the user code
                if (value.length() == 13 * 2) {
                    // Big-endian: bytes 0x01 and 0x2C give user code 300. The & 0xFF stops the low
                    // byte from sign-extending over the high one.
                    holiday.userCode = (short) (bytes[11] << 8 | bytes[12] & 0xFF);
                    holiday.accessType = DoorDataSerializer.HolidayEntry.HolidayType.USER_TYPE;
                } else {
                    holiday.accessType = DoorDataSerializer.HolidayEntry.HolidayType.getEnumByValue(bytes[11]);
                }

                holidays.add(holiday);
            }
        }

        doorConfig.holidays = holidays.toArray(new DoorDataSerializer.HolidayEntry[holidays.size()]);
    }

    public final void parseDelays(String[] lines) {
        // Decimal values, defaulting to 255, which the byte cast turns into -1.
        byte relock = parseByteOrDefault(lines[0], 10, 255);
        byte nuisance = parseByteOrDefault(lines[1], 10, 255);
        byte doorProperty = parseByteOrDefault(lines[2], 10, 255);

        DeviceDelaysInfo delay = new DeviceDelaysInfo(relock, nuisance, doorProperty);
        doorConfig.doorDelays = delay;
    }

    public static void reportMissingComponents(int nLineNumber) {
        // Only logs; callers carry on and use defaults for the missing columns.
        Logger2.error(StringConcat.concat("Not enough components in door file for line ", nLineNumber));
    }

    public static byte parseByteOrDefault(String value, int base, int defaultValue) {
        if (value.isEmpty()) {
            return (byte) defaultValue;
        }

        try {
            // The int is truncated to a byte, so hex "FF" yields -1 and decimal "300" yields 44.
            return (byte) Integer.parseInt(value, base);
        } catch (NumberFormatException e) {
            return (byte) defaultValue;
        }
    }

    public static long parseHexDuration(final String strIn) {
        long millis = 0;
        if (strIn.length() == 4) {
            // Value is in days
            millis = Long.parseLong(strIn, 16) * 1000 * 60 * 60 * 24;
        } else if (strIn.length() == 8) {
            // Value is in seconds
            millis = Long.parseLong(strIn, 16) * 1000;
        }

        return millis;
    }

    public static String[] readDoorLine(BufferedReader stream) throws TSException {
        try {
            final String dataLine = stream.readLine();
            // null only at end of stream, which is what ends the record loop in loadDoorFile.
            if (dataLine == null) {
                return null;
            }
            // A limit of -1 keeps trailing empty columns, so "a;;" gives three tokens and column
            // positions stay fixed.
            final String[] tokens = dataLine.split(";", -1);
            return tokens.length == 0 ? null : tokens;
        } catch (IOException e) {
            // Read errors become a TSException with CANT_READ_FILE and the IOException attached as
            // cause. loadDoorFile's IOException catch does not catch it, so it reaches the caller.
            throw (TSException) TSException.errorWithDescription("Error while reading door file", TSException.ParserErrorCode.CANT_READ_FILE).initCause(e);
        }
    }
}
