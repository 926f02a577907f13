/*
 * Builds the byte images sent to a door controller from the public fields set on an instance. The
 * outputs are a 576-byte header (666 bytes when config.isLocked), a 3552-byte user table, a
 * 64-byte door definition, a user summary list and a full user transmission whose record layout
 * depends on the card and UID format. The caller sets the fields first, then calls a serialize
 * method that returns a byte array. Each of those builds its own ByteBuffer and calls the
 * put-style helpers in a fixed order, each helper writing at the current position and leaving it
 * past what it wrote. Fixed-size regions are reached by saving an end position and jumping to it
 * afterwards, so short data leaves the buffer's initial fill (zero or 0xFF) in the gap.
 */
package unnamed;

import com.telmetia.tigershark.model.service.DeviceDelaysInfo;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class DoorDataSerializer {

    /**
     * Written low byte first in the user transmission, and only when hasExtendedCodes is true;
     * secondaryCode follows the same rule.
     */
    public short primaryCode;
    public short secondaryCode;
    /**
     * Switches the user transmission to the extended-code block and makes FORMAT0 records take
     * seven bytes from rawData instead of the iButton id.
     */
    public boolean hasExtendedCodes;
    public CardSettings config;
    /**
     * Must be non-null for every method that reads users; the user table keeps at most 500
     * entries, serializeUserSummaries at most 2000 and serializeUsersWithLimit at most its
     * maxItems argument.
     */
    public CredentialConfig[] users;
    public TimeZoneRule[] legacyTimeZones;
    public byte cmdbConfig;
    public byte firstManIn;
    public TimeScheduleEntry[] timeSchedules;
    public TimeZoneEntry[] timeZoneEntries;
    public DstAdjustment dstAdjustment;
    public DeviceDelaysInfo doorDelays;
    /**
     * When true, the door definition and user transmission carry a seven-byte date from
     * config.timestamp, or from the current time if config is null; when false, seven 0xFF bytes
     * go in that place.
     */
    public boolean useCurrentDate;
    /**
     * Must be non-null for serializeHeader; entries fill the 384-byte holiday region and, when
     * config.isLocked, the 32-byte user holiday type table.
     */
    public HolidayEntry[] holidays;
    /**
     * Source of the four-byte day-and-minute stamp in the user table, door definition and user
     * transmission.
     */
    public long dateTimeMillis;
    /**
     * Written verbatim with no length check, so its length shifts every later offset in the user
     * transmission.
     */
    public byte[] cardMask;
    public byte pinLength;
    public byte overrideFlags;
    public int expirationTime;
    public boolean overridesEnabled;
    public boolean genderCheckEnabled;
    public GenderCheck genderCheck;
    /**
     * Must be non-null when serializeDoorDefinition runs; it is written verbatim.
     */
    public byte[] doorToggleMask;
    /**
     * doorDefinition, matchType and propertyLayout are each written verbatim when set, or replaced
     * by a five-byte gap when null.
     */
    public byte[] doorDefinition;
    public byte[] matchType;
    public byte[] propertyLayout;
    /**
     * Rows are written in order by serializeGroupFlags; in the 90-byte locked extension they must
     * total at most 58 bytes to leave room for the 32-byte holiday type table.
     */
    public byte[][] groupFlags;
    /**
     * Supplies the door id, the hex-card switch and the DoorInfo reference, so it must be
     * non-null.
     */
    public final DoorContext context;

    public DoorDataSerializer(DoorContext context) {
        this.context = context;
    }

    /**
     * Writes length copies of value from the current position and leaves the position after them;
     * length 0 writes nothing, and a negative length makes Arrays.fill throw.
     */
    public static void fill(ByteBuffer buffer, int length, byte value) {
        fillRange(buffer, buffer.position(), buffer.position() + length, value);
    }

    /**
     * Works on the backing array, so begin and end are array indices; these match buffer positions
     * for the allocate and wrap buffers used here, whose array offset is 0. The cast calls
     * Buffer.position(int), and the position then jumps to end.
     */
    public static void fillRange(ByteBuffer buffer, int begin, int end, byte value) {
        Arrays.fill(buffer.array(), begin, end, value);
        ((Buffer) buffer).position(end);
    }

    /**
     * Writes exactly three bytes: the first three of getCodeBytes(), truncated or zero-padded by
     * Arrays.copyOf. It is called only when config.isActive in serializeUsersWithLimit.
     */
    public static void serializeBcdPin(CredentialConfig credential, ByteBuffer buffer) {
        byte[] pinBytes = Arrays.copyOf(credential.getCodeBytes(), 3);
        Logger2.debug("serializeBCDPINForUser: BCDPIN = ***");
        buffer.put(pinBytes);
    }

    /**
     * Turns milliseconds into whole days, using the absolute value so negative times count like
     * positive ones, and keeps the low 16 bits. The short is written big-endian to scratch and
     * read back little-endian, so a big-endian target gets it low byte first: 300 days is 0x012C,
     * read back as 0x2C01, written as 2C 01.
     */
    public static void serializeDate(long time, ByteBuffer buffer) {
        ByteBuffer intermediateBuffer = ByteBuffer.allocate(2);
        short expiry = (short) (Math.abs(time - 0L) / 86400000L);
        intermediateBuffer.putShort(expiry);
        intermediateBuffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(intermediateBuffer.getShort(0));
    }

    /**
     * Writes exactly length bytes from the start of ibuttonId, which must be non-null; copyOfRange
     * zero-pads an id shorter than length.
     */
    public static void serializeIButtonData(CredentialConfig credential, int length, ByteBuffer buffer) {
        byte[] buttonBytes = Arrays.copyOfRange(credential.ibuttonId, 0, length);
        StringBuilder message = new StringBuilder()
                .append("Serialize iButton data: ");
        Logger2.debug(ByteStringEncoder.appendEncoded(buttonBytes, message));
        buffer.put(buttonBytes);
    }

    /**
     * Always writes three bytes; a null code becomes EE EE EE.
     */
    public static void serializePin(CredentialConfig credential, ByteBuffer buffer) {
        byte[] pinBytes;
        if (credential.code == null) {
            pinBytes = new byte[3];
            Arrays.fill(pinBytes, (byte) 0xEE);
        } else {
            // Digits of the reversed code are packed three bits apart into the top 24 bits
            String reversedCode = new StringBuilder(credential.code).reverse().toString();
            int shiftAmount = 32;
            int packedPin = 0;
            for (int i = 0; i < reversedCode.length(); ++i) {
                shiftAmount -= 3;
                int digit = Character.getNumericValue(reversedCode.charAt(i));
                int encoded;
                // A zero digit puts 5 in its three-bit field; any other digit d puts (d + 1) >> 1
                // there, because masking d + 1 with 0x0E and shifting one bit less has the same
                // effect. Example: "12" reverses to "21"; 2 gives 1 at bit 29 and 1 gives 1 at bit
                // 26, so packedPin is 0x24000000 and the output is 24 00 00.
                if (digit == 0) {
                    encoded = (0x05 << shiftAmount);
                } else {
                    digit++;
                    encoded = ((digit & 0x0E) << (shiftAmount - 1));
                }
                packedPin |= encoded;
            }
            // The output takes bits 31 to 8, so only the fields of the first eight reversed digits
            // (shift 29 down to 8) reach it.
            pinBytes = new byte[3];
            pinBytes[0] = (byte) ((packedPin >> 24) & 0xFF);
            pinBytes[1] = (byte) ((packedPin >> 16) & 0xFF);
            pinBytes[2] = (byte) ((packedPin >> 8) & 0xFF);
        }
        Logger2.debug("serializePINForUser: PIN = ***");
        buffer.put(pinBytes);
    }

    /**
     * Writing and reading back in the same little-endian order returns the original low 16 bits of
     * flags, so the mask lands high byte first in a big-endian buffer like those built here; flags
     * 0x0102 go out as 01 02 and both logged values match.
     */
    public static void serializeTimeZoneMask(CredentialConfig config, ByteBuffer buffer) {
        ByteBuffer intermediateBuffer = ByteBuffer.allocate(2);
        intermediateBuffer.order(ByteOrder.LITTLE_ENDIAN);
        intermediateBuffer.putShort((short) config.flags);
        short value = intermediateBuffer.getShort(0);
        Logger2.debug("timeZoneMask: 0x%x, timeZoneMask serialized: 0x%x", config.flags, value);
        buffer.putShort(value);
    }

    /**
     * Writes the low 24 bits of accessDuration high byte first and drops higher bits: 0x012345
     * becomes 01 23 45.
     */
    public static void serializeUid(CredentialConfig credential, ByteBuffer buffer) {
        byte[] uidBytes = new byte[3];
        int UIData = credential.accessDuration;
        uidBytes[0] = (byte) ((UIData >> 16) & 0xFF);
        uidBytes[1] = (byte) ((UIData >> 8) & 0xFF);
        uidBytes[2] = (byte) (UIData & 0xFF);
        StringBuilder message = new StringBuilder()
                .append("serializeUIDForUser: UIData = ");
        Logger2.debug(ByteStringEncoder.appendEncoded(uidBytes, message));
        buffer.put(uidBytes);
    }

    public final byte[] serializeHeader() {
        // 576 is the exact sum of the regions written below: 5 DST + 1 first-man-in + 64 schedules
        // + 96 time zones + 384 holidays + 26 skipped bytes. The call order fixes the layout.
        ByteBuffer buffer = ByteBuffer.allocate(576);
        serializeDstAdjustment(buffer);
        serializeFirstManIn(buffer);
        serializeTimeSchedules(buffer);
        serializeTimeZones(buffer);
        serializeHolidays(buffer);
        ((Buffer) buffer).position(buffer.position() + 26);
        // A locked config appends a 90-byte extension holding the group flags and then the user
        // holiday types. Both backing arrays are copied whole, so the result is 666 bytes with
        // zeros wherever nothing was written.
        if (this.config != null && this.config.isLocked) {
            ByteBuffer extraBuffer = ByteBuffer.allocate(90);
            serializeGroupFlags(extraBuffer);
            serializeUserHolidayTypes(extraBuffer);
            ByteBuffer combined = ByteBuffer.allocate(buffer.capacity() + extraBuffer.capacity());
            combined.put(buffer.array());
            combined.put(extraBuffer.array());
            buffer = combined;
        }
        return buffer.array();
    }

    public final byte[] serializeUserTable() {
        // Layout after the 0xFF fill: 3 zero bytes, 500 three-byte PIN slots (offsets 3 to 1502),
        // three 0xFF bytes, 500 three-byte iButton slots (1506 to 3005), one 0xFF, 500
        // credential-code bytes (3007 to 3506), then door id, a 9-byte gap, the date stamp, a
        // 2-byte gap and the byte 104.
        ByteBuffer buffer = ByteBuffer.allocate(3552);
        Arrays.fill(buffer.array(), (byte) 0xFF);
        fill(buffer, 3, (byte) 0);
        // Users beyond the 500th are left out of every section, and unused slots stay 0xFF.
        int userCount = (this.users.length < 500) ? this.users.length : 500;
        // Saving each section's end first lets the position land on the next section even when
        // fewer than 500 users were written.
        int endPos = buffer.position() + 500 * 3;
        for (int i = 0; i < userCount; ++i) {
            CredentialConfig credential = this.users[i];
            serializePin(credential, buffer);
        }
        ((Buffer) buffer).position(endPos);
        fillRange(buffer, buffer.position(), buffer.position() + 3, (byte) 0xFF);
        endPos = buffer.position() + 500 * 3;
        for (int i = 0; i < userCount; ++i) {
            byte[] buttonData = this.users[i].ibuttonId;
            if (buttonData != null) {
                // Only bytes 1 to 3 of each iButton id go here; a null id leaves the slot at 0xFF,
                // and copyOfRange zero-pads an id shorter than four bytes.
                byte[] trimmed = Arrays.copyOfRange(buttonData, 1, 4);
                buffer.put(trimmed);
            } else {
                ((Buffer) buffer).position(buffer.position() + 3);
            }
        }
        ((Buffer) buffer).position(endPos);
        buffer.put((byte) 0xFF);
        endPos = buffer.position() + 500;
        for (int i = 0; i < userCount; ++i) {
            CredentialConfig credential = this.users[i];
            byte credentialCode = credential.getCredentialCode();
            fillRange(buffer, buffer.position(), buffer.position() + 1, credentialCode);
        }
        ((Buffer) buffer).position(endPos);
        // From offset 3507 the door id plus 16 more bytes follow, so an id longer than 29 ASCII
        // bytes overflows the buffer and put throws BufferOverflowException.
        serializePointId(buffer);
        ((Buffer) buffer).position(buffer.position() + 9);
        serializeDateTimeStamp(buffer);
        ((Buffer) buffer).position(buffer.position() + 2);
        buffer.put((byte) 104);
        return buffer.array();
    }

    public final void serializeDstAdjustment(ByteBuffer buffer) {
        // Five bytes: a flag byte 1 and four packed bytes when dstAdjustment is set, or five zero
        // bytes when it is null.
        byte[] dstBytes = new byte[5];
        if (this.dstAdjustment != null) {
            byte[] entries = new byte[4];
            // Each byte puts one field in the high nibble and its partner in the low nibble. The
            // low value is masked only to eight bits, so values above 15 OR into the high nibble.
            // Example: startMonth 3 and startDay 10 give 0x3A.
            entries[0] = (byte) (((this.dstAdjustment.startMonth << 4) | (this.dstAdjustment.startDay & 0xFF)) & 0xFF);
            entries[1] = (byte) (((this.dstAdjustment.startWeekOfMonth << 4) | (this.dstAdjustment.startDayOfWeek & 0xFF)) & 0xFF);
            entries[2] = (byte) (((this.dstAdjustment.endMonth << 4) | (this.dstAdjustment.endDay & 0xFF)) & 0xFF);
            entries[3] = (byte) ((((this.dstAdjustment.endWeekOfMonth << 4) | (this.dstAdjustment.endDayOfWeek & 0xFF)) & 0xFF));
            String.format("DST adjustment's size=%d, expected=%d", entries.length, 5);
            dstBytes[0] = 1;
            System.arraycopy(entries, 0, dstBytes, 1, dstBytes.length - 1);
        }
        StringBuilder message = new StringBuilder()
                .append("DSTAdjustment: ");
        Logger2.debug(ByteStringEncoder.appendEncoded(dstBytes, message));
        buffer.put(dstBytes);
    }

    public final void serializeDateTimeStamp(ByteBuffer buffer) {
        long dateTime = this.dateTimeMillis;
        Calendar gmtCalendar = Calendar.getInstance();
        gmtCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        gmtCalendar.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
        gmtCalendar.set(Calendar.MILLISECOND, 0);
        long currentTime = gmtCalendar.getTimeInMillis();
        // Whole days between the GMT base instant set above and dateTime, as an absolute
        // difference reduced by one; times before the base also give a positive count.
        int daysSincePin = (int) (Math.abs(currentTime - dateTime) / (24L * 60L * 60L * 1000L)) - 1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(dateTime);
        // Minutes past midnight in GMT. Example: a dateTime ten days and 6:30 after the base gives
        // day count 9 and 390 minutes, written 00 09 01 86.
        int timeMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        // Both values go out big-endian in two bytes each, and the day count keeps only its low 16
        // bits.
        byte[] buffer2 = new byte[4];
        buffer2[0] = (byte) ((daysSincePin >> 8) & 0xFF);
        buffer2[1] = (byte) (daysSincePin & 0xFF);
        buffer2[2] = (byte) ((timeMinutes >> 8) & 0xFF);
        buffer2[3] = (byte) (timeMinutes & 0xFF);
        Logger2.debug("dateTimeStamp: %s Data: %s", this.dateTimeMillis, HexUtil.toHexString(buffer2));
        buffer.put(buffer2);
    }

    public final void serializeDoorDelays(ByteBuffer buffer) {
        // doorDelays must be non-null; its serialize() output is written verbatim, except that
        // with a FORMATUID card format every byte after the first becomes 0xFF.
        byte[] delays = doorDelays.serialize();
        if (this.config != null && CardSettings.CardFormat.FORMATUID == this.config.cardFormat) {
            Arrays.fill(delays, 1, delays.length, (byte) 0xFF);
        }
        StringBuilder message = new StringBuilder()
                .append("doorDelaysData: ");
        Logger2.debug(ByteStringEncoder.appendEncoded(delays, message));
        buffer.put(delays);
    }

    public final void serializeFirstManIn(ByteBuffer buffer) {
        Logger2.debug(String.format("First man in: 0x%x", firstManIn));
        buffer.put(firstManIn);
    }

    public final void serializeGroupFlags(ByteBuffer buffer) {
        // The log runs before the null check; a null table writes nothing and leaves the position
        // unchanged.
        Logger2.debug("groupFlagsAndTimeZoneAssignments: " + Arrays.deepToString(groupFlags));
        if (groupFlags == null) {
            return;
        }
        for (byte[] flags : groupFlags) {
            buffer.put(flags);
        }
    }

    public final void serializeHolidays(ByteBuffer buffer) {
        // The region is 384 bytes whatever the entries. The position is forced to its end
        // afterwards, and unused bytes keep the buffer's earlier content, which is zeros in
        // serializeHeader.
        int endPos = buffer.position() + 384;
        for (int i = 0; i < holidays.length; i++) {
            HolidayEntry entry = holidays[i];
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Eleven fixed bytes; dateType's value sits sixth, between endMonth and endDay.
            stream.write(new byte[]{entry.startMonth, entry.startDay, entry.startWeek, entry.startDayOfWeek,
                    entry.endMonth, entry.dateType.getValue(), entry.endDay, entry.endWeek, entry.endDayOfWeek,
                    entry.holidayFlags, entry.reserved}, 0, 11);
            HolidayEntry.HolidayType accessType = entry.accessType;
            // A non-user holiday adds one access byte, for 12 bytes total, and 32 such entries
            // fill the region exactly. USER_TYPE adds userCode high byte first, for 13 bytes
            // total.
            if (accessType != HolidayEntry.HolidayType.USER_TYPE) {
                stream.write(accessType.getValue());
            } else {
                byte[] codeBytes = new byte[2];
                short userCode = entry.userCode;
                codeBytes[0] = (byte) ((0xFF00 & userCode) >> 8);
                codeBytes[1] = (byte) (userCode & 0xFF);
                stream.write(codeBytes, 0, 2);
            }
            byte[] holidayBytes = stream.toByteArray();
            Logger2.debug("holidayData[%d]: %s", i, HexUtil.toHexString(holidayBytes));
            // With config.isSecure, an entry whose dateType value equals USER_TYPE's (4) is built
            // and logged but not written, so later entries move up.
            if (config != null && config.isSecure && entry.dateType.getValue() == HolidayEntry.HolidayType.USER_TYPE.getValue()) {
                Logger2.debug("Removing holiday[%d] = %s as unsupported", i, HexUtil.toHexString(holidayBytes));
            } else {
                buffer.put(holidayBytes);
            }
        }
        ((Buffer) buffer).position(endPos);
    }

    public final void serializeCard(CredentialConfig credential, ByteBuffer buffer) {
        byte[] cardBytes;
        // Writes exactly eight bytes, zero-padded by copyOfRange when the source is shorter.
        // config is read only when the context enables hex cards, because && stops at a false
        // first operand.
        if (this.context.isHexCardEnabled() && this.config.isDefault) {
            cardBytes = Arrays.copyOfRange(credential.keyBytes, 0, 8);
            Logger2.debug("hexCard: %s, hexCardData = %s", HexUtil.toHexString(credential.keyBytes),
                    HexUtil.toHexString(cardBytes));
        } else {
            cardBytes = Arrays.copyOfRange(credential.cardId, 0, 8);
            Logger2.debug("magCard: %s, magCardData = %s", HexUtil.toHexString(credential.cardId),
                    HexUtil.toHexString(cardBytes));
        }
        buffer.put(cardBytes);
    }

    public final void serializePointId(ByteBuffer buffer) {
        try {
            // The door id goes out at its own length with no terminator or padding, so every later
            // offset shifts with it; on UnsupportedEncodingException nothing is written.
            buffer.put(this.context.doorId.getBytes("US-ASCII"));
        } catch (UnsupportedEncodingException e) {
            Logger2.error("Unsupported encoding during serializePointIDToBuffer");
        }
    }

    public final byte[] serializeDoorDefinition() {
        // Gaps skipped below read as zero.
        ByteBuffer buffer = ByteBuffer.allocate(64);
        Arrays.fill(buffer.array(), (byte) 0);
        serializePointId(buffer);
        buffer.put((byte) 0xFF);
        // The DoorInfo is reached through a java.lang.ref.Reference that may already be cleared. A
        // null reference, a cleared one and a zero code all give 00 00; any other code is written
        // big-endian.
        Reference reference = this.context.doorInfoRef;
        DoorInfo info = reference != null ? (DoorInfo) reference.get() : null;
        if (info != null) {
            short doorId = info.code;
            if (doorId != 0) {
                buffer.putShort(doorId);
            } else {
                buffer.putShort((short) 0);
            }
        } else {
            buffer.putShort((short) 0);
        }
        ((Buffer) buffer).position(buffer.position() + 6);
        // The date stamp follows a 6-byte gap after the door code.
        serializeDateTimeStamp(buffer);
        ((Buffer) buffer).position(buffer.position() + 2);
        buffer.put((byte) 0);
        ((Buffer) buffer).position(buffer.position() + 1);
        StringBuilder message = new StringBuilder()
                .append("doorDefinitionValue: ");
        Logger2.debug(ByteStringEncoder.appendEncoded(doorDefinition, message));
        if (doorDefinition != null) {
            buffer.put(doorDefinition);
        } else {
            ((Buffer) buffer).position(buffer.position() + 5);
        }
        message = new StringBuilder()
                .append("matchType: ");
        Logger2.debug(ByteStringEncoder.appendEncoded(matchType, message));
        if (matchType != null) {
            buffer.put(matchType);
        } else {
            ((Buffer) buffer).position(buffer.position() + 5);
        }
        message = new StringBuilder()
                .append("propertyLayout: ");
        Logger2.debug(ByteStringEncoder.appendEncoded(propertyLayout, message));
        if (propertyLayout != null) {
            buffer.put(propertyLayout);
        } else {
            ((Buffer) buffer).position(buffer.position() + 5);
        }
        byte overrideFlag = overrideFlags;
        buffer.put(overrideFlag);
        // genderCheck's ordinal fills bits 0 and 1, genderCheckEnabled sets bit 2 and
        // overridesEnabled sets bit 3. Example: FEMALE_ONLY with both flags gives 0x02 | 0x04 |
        // 0x08 = 0x0E.
        byte OverridesAndGenderCheck = (byte) ((genderCheckEnabled ? 1 : 0) << 2 |
                (overridesEnabled ? 1 : 0) << 3 |
                (genderCheck != null ? genderCheck.ordinal() : 0x00));
        Logger2.debug("OverridesAndGenderCheck mask: 0x%x", OverridesAndGenderCheck);
        buffer.put(OverridesAndGenderCheck);
        // Only the low 16 bits of expirationTime are kept, high byte first.
        byte[] expirationBytes = new byte[2];
        expirationBytes[0] = (byte) ((expirationTime >> 8) & 0xFF);
        expirationBytes[1] = (byte) (expirationTime & 0xFF);
        Logger2.debug("expirationTime: 0x%x 0x%x", expirationBytes[0], expirationBytes[1]);
        buffer.put(expirationBytes);
        message = new StringBuilder()
                .append("doorToggleBitMask: ");
        Logger2.debug(ByteStringEncoder.appendEncoded(doorToggleMask, message));
        buffer.put(doorToggleMask);
        serializeDoorDelays(buffer);
        // These calendar fields use the default time zone, not GMT as the stamp does. DAY_OF_WEEK
        // is Calendar's 1-to-7 value and MONTH is made 1-based.
        if (useCurrentDate) {
            long date = this.config != null ?
                    this.config.timestamp : System.currentTimeMillis();
            Logger2.debug("buffer: %s, date: %d", buffer.toString(), date);
            byte[] dateBytes = new byte[7];
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(date);
            dateBytes[0] = (byte) calendar.get(Calendar.SECOND);
            dateBytes[1] = (byte) calendar.get(Calendar.MINUTE);
            dateBytes[2] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
            dateBytes[3] = (byte) calendar.get(Calendar.DAY_OF_WEEK);
            dateBytes[4] = (byte) calendar.get(Calendar.DATE);
            dateBytes[5] = (byte) (calendar.get(Calendar.MONTH) + 1);
            int year = calendar.get(Calendar.YEAR);
            // The year becomes two digits: 2000 + n gives n, and 1900 + n gives n for earlier
            // years.
            if (year >= 2000) {
                dateBytes[6] = (byte) (year - 2000);
            } else {
                dateBytes[6] = (byte) (year - 1900);
            }
            buffer.put(dateBytes);
        } else {
            byte[] emptyDateBytes = new byte[7];
            Arrays.fill(emptyDateBytes, (byte) 0xFF);
            Logger2.debug("buffer: %s, date: %s", buffer.toString(), Arrays.toString(emptyDateBytes));
            buffer.put(emptyDateBytes);
        }
        return buffer.array();
    }

    public final void serializeUserHolidayTypes(ByteBuffer buffer) {
        // 32 bytes, one per holiday index: the low byte of userCode where accessType is USER_TYPE
        // and zero elsewhere. Holiday i always maps to byte i, even when serializeHolidays drops
        // an entry in secure mode.
        byte[] result = new byte[32];
        Arrays.fill(result, (byte) 0);
        boolean assertion = holidays.length <= 32;
        PimUtils.assertTrue(String.format("Door holidays[%d] are not of expected size[%d]",
                holidays.length, 32), assertion);
        for (int i = 0; i < holidays.length; i++) {
            HolidayEntry entry = holidays[i];
            if (entry.accessType == HolidayEntry.HolidayType.USER_TYPE) {
                result[i] = (byte) (entry.userCode & 0xFF);
            }
        }
        buffer.put(result);
    }

    public final byte[] serializeUserSummaries(boolean forAllUsers) {
        final int maxSelectedUsers = 2000;
        // forAllUsers sizes the buffer for 2000 six-byte entries (12000 bytes) whatever the user
        // count, leaving unused entries zero; otherwise each user gets one entry. At most 2000
        // users are written either way.
        int maxItems = forAllUsers ? maxSelectedUsers : this.users.length;
        ByteBuffer buffer = ByteBuffer.allocate(maxItems * (4 + 2));
        byte[] userData = buffer.array();
        Arrays.fill(userData, (byte) 0);
        int itemsToProcess = (this.users.length < maxSelectedUsers) ?
                this.users.length : maxSelectedUsers;
        for (int i = 0; i < itemsToProcess; i++) {
            CredentialConfig credential = this.users[i];
            // Four zero-padded bytes of keyBytes, then startTime in whole days as a big-endian
            // short with no byte swap, unlike serializeDate. Three days of milliseconds gives 00
            // 03.
            buffer.put(Arrays.copyOf(credential.keyBytes, 4));
            long expiry = credential.startTime;
            short time = (short) (Math.abs(expiry - 0L) / 86400000L);
            buffer.putShort(time);
        }
        return buffer.array();
    }

    public final void serializeTimeSchedules(ByteBuffer buffer) {
        // Always writes 64 bytes: up to 16 four-byte events from the start, zeros after.
        byte[] scheduleData = new byte[64];
        boolean assertion = timeSchedules.length <= 16;
        PimUtils.assertTrue(String.format("Time schedule size is wrong[%d], expected <=[%d]",
                timeSchedules.length, 16), assertion);
        int scheduleDataOffset = 0;
        for (TimeScheduleEntry schedule : timeSchedules) {
            byte[] scheduleEvent = new byte[4];
            // Start hour, start minute and end minute pass through PimUtils.intToBcd,
            // scheduleFlags goes out raw, and no end hour is written.
            scheduleEvent[0] = (byte) PimUtils.intToBcd(schedule.startHour);
            scheduleEvent[1] = (byte) PimUtils.intToBcd(schedule.startMinute);
            scheduleEvent[2] = schedule.scheduleFlags;
            scheduleEvent[3] = (byte) PimUtils.intToBcd(schedule.endMinute);
            StringBuilder message = new StringBuilder()
                    .append("timeScheduleEventData: ");
            Logger2.debug(ByteStringEncoder.appendEncoded(scheduleEvent, message));
            System.arraycopy(scheduleEvent, 0, scheduleData, scheduleDataOffset, scheduleEvent.length);
            scheduleDataOffset += scheduleEvent.length;
        }
        buffer.put(scheduleData);
    }

    public final void serializeTimeZones(ByteBuffer buffer) {
        // The 96 bytes hold 16 six-byte entries, and the position is forced to the end afterwards.
        int endPos = buffer.position() + 96;
        for (int i = 0; i < timeZoneEntries.length; i++) {
            TimeZoneEntry zone = timeZoneEntries[i];
            // A first zone covering 00:00 - 23:59 on every day is sent as ending at 24:00
            if (i == 0 && ((zone.startHour & 0xff) == 0) &&
                    ((zone.startMinute & 0xff) == 0) &&
                    ((zone.timeZoneIndex & 0xff) == 0x7f) &&
                    ((zone.endHour & 0xff) == 0x23) &&
                    ((zone.endMinute & 0xff) == 0x59)) {
                // The entry object itself changes, so the caller's data keeps the new end time. A
                // repeated call no longer matches the check but writes the same bytes.
                zone.endHour = 0x24;
                zone.endMinute = 0x00;
            }
            // Minute comes before hour in bytes 3 and 4. Byte 5 is the PinRule ordinal, so
            // reordering that enum changes the output.
            byte[] zoneData = new byte[6];
            zoneData[0] = zone.startHour;
            zoneData[1] = zone.startMinute;
            zoneData[2] = zone.timeZoneIndex;
            zoneData[3] = zone.endMinute;
            zoneData[4] = zone.endHour;
            zoneData[5] = (byte) zone.pinRule.ordinal();
            Logger2.debug("timeZoneData[%d]: %s", i, HexUtil.toHexString(zoneData));
            buffer.put(zoneData);
        }
        ((Buffer) buffer).position(endPos);
    }

    public final byte[] serializeUsersWithLimit(int maxItems) {
        String str = StringConcat.concat("serializeUserDataWithMaxNumberOfUsers: ", maxItems);
        Logger2.debug(str);
        // Only maxItems == 1000 gets the smaller buffer; any other value gets 125089 bytes.
        // Because of the 0xFF fill, every byte skipped below reads 0xFF. A thousand 25-byte
        // FORMAT0 records take 25000 of the 25153 bytes.
        ByteBuffer userTransmissionBuffer = ByteBuffer.allocate(
                maxItems == 1000 ? 25153 : 125089);
        Arrays.fill(userTransmissionBuffer.array(), (byte) 0xFF);
        serializePointId(userTransmissionBuffer);
        ((Buffer) userTransmissionBuffer).position(userTransmissionBuffer.position() + 9);
        serializeDateTimeStamp(userTransmissionBuffer);
        // The first two users' UIDs go into scratch arrays, which stay FF FF FF when the user is
        // absent. They are turned back into 24-bit values only to choose the next byte.
        byte[] uid0Bytes = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        byte[] uid1Bytes = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        if (users.length >= 1) {
            serializeUid(users[0], ByteBuffer.wrap(uid0Bytes));
        }
        if (users.length >= 2) {
            serializeUid(users[1], ByteBuffer.wrap(uid1Bytes));
        }
        long uid0Value = 0;
        long uid1Value = 0;
        for (int i = 0; i < 3; i++) {
            uid0Value += ((uid0Bytes[i] & 0xFF) << (8 * (3 - i - 1)));
            uid1Value += ((uid1Bytes[i] & 0xFF) << (8 * (3 - i - 1)));
        }
        // One user: 0xFB unless the UID is 0, 0xFFFFFF or 1. Several users: 0xFB unless either of
        // the first two UIDs is 0 or 0xFFFFFF, or they are exactly 1 and 2. No users, or these
        // exceptions, leave 0xFF. Example: UIDs 5 and 9 give 0xFB.
        if (users.length == 1) {
            if (uid0Value <= 0 || uid0Value == 0xFFFFFF || uid0Value == 1) {
                ((Buffer) userTransmissionBuffer).position(userTransmissionBuffer.position() + 1);
            } else {
                userTransmissionBuffer.put((byte) 0xFB);
            }
        } else if (users.length > 1) {
            if (uid0Value <= 0 || uid0Value == 0xFFFFFF ||
                    uid1Value <= 0 || uid1Value == 0xFFFFFF ||
                    (uid0Value == 1 && uid1Value == 2)) {
                ((Buffer) userTransmissionBuffer).position(userTransmissionBuffer.position() + 1);
            } else {
                userTransmissionBuffer.put((byte) 0xFB);
            }
        } else {
            ((Buffer) userTransmissionBuffer).position(userTransmissionBuffer.position() + 1);
        }
        // config.hasUid writes 0; otherwise the byte stays 0xFF.
        if (config != null && config.hasUid) {
            userTransmissionBuffer.put((byte) 0);
        } else {
            ((Buffer) userTransmissionBuffer).position(userTransmissionBuffer.position() + 1);
        }
        userTransmissionBuffer.put((byte) 104);
        Logger2.debug(String.format("CMDB Config: 0x%x", cmdbConfig));
        userTransmissionBuffer.put(cmdbConfig);
        StringBuilder message = new StringBuilder()
                .append("cardMask: ");
        Logger2.debug(ByteStringEncoder.appendEncoded(cardMask, message));
        userTransmissionBuffer.put(cardMask);
        if ((pinLength + 1 >> 1 & 0xFF) < 0 && (pinLength + 1 >> 1 & 0xFF) > 12) {
            userTransmissionBuffer.put((byte) 0xFF);
        } else {
            // The written value is ((pinLength + 1) >> 1) & 0xFF, since + binds before >> and >>
            // before &; a pinLength of 5 or 6 gives 3.
            userTransmissionBuffer.put((byte) (pinLength + 1 >> 1 & 0xFF));
        }
        serializeDoorDelays(userTransmissionBuffer);
        if (useCurrentDate) {
            // DateCodec.encode supplies the date here, unlike serializeDoorDefinition, which
            // builds its seven bytes inline.
            long dateToSerialize = config != null ? config.timestamp : System.currentTimeMillis();
            byte[] serializedDate = DateCodec.encode(dateToSerialize);
            userTransmissionBuffer.put(serializedDate);
        } else {
            byte[] emptyDate = new byte[7];
            Arrays.fill(emptyDate, (byte) 0xFF);
            userTransmissionBuffer.put(emptyDate);
        }
        userTransmissionBuffer.put((byte) 0xFF);
        int formatEndValue = 0;
        // config is dereferenced without a null check from here on, so it must be set. UID cards
        // pick a block of 22 bytes (UIDFORMAT_1000), none (UIDFORMAT_TEK) or 25 (any other UID
        // format); every other card format uses 25.
        if (config.cardFormat == CardSettings.CardFormat.FORMATUID) {
            if (config.uidFormat == CardSettings.UidFormat.UIDFORMAT_1000) {
                formatEndValue = 22;
            } else if (config.uidFormat == CardSettings.UidFormat.UIDFORMAT_TEK) {
                formatEndValue = 0;
            } else {
                formatEndValue = 25;
            }
        } else {
            formatEndValue = 25;
        }
        // The extended block is FE FE FE, primaryCode low then high, FE FE FE, secondaryCode low
        // then high, then FE filler to the same total; for 25 that is 10 fixed bytes plus 15
        // filler.
        if (hasExtendedCodes) {
            fill(userTransmissionBuffer, 3, (byte) 0xFE);
            userTransmissionBuffer.put((byte) (primaryCode & 0xFF));
            userTransmissionBuffer.put((byte) (((primaryCode & 0xFF00) >> 8)));
            fill(userTransmissionBuffer, 3, (byte) 0xFE);
            userTransmissionBuffer.put((byte) (0xFF & secondaryCode));
            userTransmissionBuffer.put((byte) (((secondaryCode & 0xFF00) >> 8)));
            fill(userTransmissionBuffer, formatEndValue - 10, (byte) 0xFE);
        } else {
            fill(userTransmissionBuffer, formatEndValue, (byte) 0xFE);
        }
        // UIDFORMAT_VOID is only logged, so it keeps FORMAT0 like non-UID card formats. FORMAT3 is
        // never chosen here.
        SerializationFormat format = SerializationFormat.FORMAT0;
        if (config.cardFormat == CardSettings.CardFormat.FORMATUID) {
            if (config.uidFormat == CardSettings.UidFormat.UIDFORMAT_1000) {
                format = SerializationFormat.FORMAT1;
            } else if (config.uidFormat == CardSettings.UidFormat.UIDFORMAT_TEK) {
                format = SerializationFormat.FORMAT2;
            } else if (config.uidFormat == CardSettings.UidFormat.UIDFORMAT_VOID) {
                Logger2.debug("Configuration format %s", config.uidFormat);
            }
        }
        int usersToSerialize = 0;
        if (users.length < maxItems) {
            usersToSerialize = users.length;
        } else {
            usersToSerialize = maxItems;
        }
        for (int i = 0; i < usersToSerialize; i++) {
            Logger2.debug("Serialize user[" + i + "]");
            CredentialConfig credential = users[i];
            switch (format) {
                // A fixed 25-byte record: PIN 3, seven id bytes, credential code 1, endTime days
                // 2, startTime days 2, time zone mask 2, card 8.
                case FORMAT0:
                    if (config != null && config.isActive) {
                        serializeBcdPin(credential, userTransmissionBuffer);
                    } else {
                        serializePin(credential, userTransmissionBuffer);
                    }
                    if (hasExtendedCodes) {
                        userTransmissionBuffer.put(credential.rawData, 0, 7);
                    } else {
                        serializeIButtonData(credential, 7, userTransmissionBuffer);
                    }
                    Logger2.debug("serializeUserWithFormat0: access byte = 0x%x", credential.getCredentialCode());
                    userTransmissionBuffer.put(credential.getCredentialCode());
                    Logger2.debug("serializeUserWithFormat0: Activation date: %s", credential.endTime);
                    // endTime is written before startTime in every format.
                    serializeDate(credential.endTime, userTransmissionBuffer);
                    Logger2.debug("serializeUserWithFormat0: Expiration date: %s", credential.startTime);
                    serializeDate(credential.startTime, userTransmissionBuffer);
                    serializeTimeZoneMask(credential, userTransmissionBuffer);
                    serializeCard(credential, userTransmissionBuffer);
                    break;
                // UID 3, PIN 3 and code 1, plus 0x80 for NO_CREDENTIAL users. Next comes the
                // 8-byte card when there is no iButton id or it starts with 0xFF, otherwise 7
                // iButton bytes and 0x00. Dates and mask follow: 21 bytes, or 22 with the marker.
                case FORMAT1:
                    serializeUid(credential, userTransmissionBuffer);
                    if (config != null && config.isActive) {
                        serializeBcdPin(credential, userTransmissionBuffer);
                    } else {
                        serializePin(credential, userTransmissionBuffer);
                    }
                    Logger2.debug("serializeUserWithFormat0: access byte = 0x%x", credential.getCredentialCode());
                    userTransmissionBuffer.put(credential.getCredentialCode());
                    if (credential.getCredentialType() == CredentialConfig.CredentialType.NO_CREDENTIAL) {
                        userTransmissionBuffer.put((byte) 0x80);
                    }
                    if (credential.ibuttonId != null && credential.ibuttonId[0] == (byte) 0xFF ||
                            credential.ibuttonId == null) {
                        serializeCard(credential, userTransmissionBuffer);
                    } else {
                        serializeIButtonData(credential, 7, userTransmissionBuffer);
                        userTransmissionBuffer.put((byte) 0x00);
                    }
                    Logger2.debug("serializeUserWithFormat0: Activation date: %s", credential.endTime);
                    serializeDate(credential.endTime, userTransmissionBuffer);
                    Logger2.debug("serializeUserWithFormat0: Expiration date: %s", credential.startTime);
                    serializeDate(credential.startTime, userTransmissionBuffer);
                    serializeTimeZoneMask(credential, userTransmissionBuffer);
                    break;
                // UID 3, iButton 7 (ibuttonId must be non-null), code 1, dates 4 and mask 2 make
                // 17 bytes, with no PIN or card.
                case FORMAT2:
                    serializeUid(credential, userTransmissionBuffer);
                    serializeIButtonData(credential, 7, userTransmissionBuffer);
                    Logger2.debug("serializeUserWithFormat0: access byte = 0x%x", credential.getCredentialCode());
                    userTransmissionBuffer.put(credential.getCredentialCode());
                    Logger2.debug("serializeUserWithFormat0: Activation date: %s", credential.endTime);
                    serializeDate(credential.endTime, userTransmissionBuffer);
                    Logger2.debug("serializeUserWithFormat0: Expiration date: %s", credential.startTime);
                    serializeDate(credential.startTime, userTransmissionBuffer);
                    serializeTimeZoneMask(credential, userTransmissionBuffer);
                    break;
                default:
                    break;
            }
        }
        // Only the bytes up to the final position are returned, so the unused 0xFF tail is dropped
        // while 0xFF gaps inside remain.
        return Arrays.copyOfRange(userTransmissionBuffer.array(), 0, userTransmissionBuffer.position());
    }

    /**
     * One four-byte event in serializeTimeSchedules; there is no end-hour field.
     */
    public static final class TimeScheduleEntry {
        public byte startHour;
        public byte startMinute;
        public byte scheduleFlags;
        public byte endMinute;
    }

    /**
     * Fields pair up into the four nibble-packed DST bytes, with month or week of month in the
     * high nibble.
     */
    public static final class DstAdjustment {
        public byte startMonth;
        public byte startDay;
        public byte startWeekOfMonth;
        public byte startDayOfWeek;
        public byte endMonth;
        public byte endDay;
        public byte endWeekOfMonth;
        public byte endDayOfWeek;
    }

    /**
     * Six bytes per entry in serializeTimeZones, which may rewrite endHour and endMinute of the
     * first entry.
     */
    public static final class TimeZoneEntry {
        public byte startHour;
        public byte startMinute;
        public byte endMinute;
        public byte endHour;
        public byte timeZoneIndex;
        public PinRule pinRule;

        /**
         * Written as its ordinal, so constant order is part of the output format.
         */
        public enum PinRule {
            NO_PIN_SAME_DAY,
            NO_PIN_SPANS_MIDNIGHT,
            PIN_REQ_SAME_DAY,
            PIN_REQ_SPANS_MIDNIGHT
        }
    }

    /**
     * Serialized as 12 or 13 bytes depending on accessType; userCode is read only when accessType
     * or, for user holiday types, the table index calls for USER_TYPE.
     */
    public static final class HolidayEntry {
        public byte startMonth;
        public byte startDay;
        public byte startWeek;
        public byte startDayOfWeek;
        public byte endMonth;
        public byte endDay;
        public byte endWeek;
        public byte endDayOfWeek;
        public byte holidayFlags;
        public byte reserved;
        public HolidayType dateType;
        public HolidayType accessType;
        public short userCode;

        public enum HolidayType {
            BLANK(0x00),
            PASSAGE(0x01),
            SECURED(0x02),
            LOCKOUT_SECURED(0x03),
            USER_TYPE(0x04);

            private byte value;

            HolidayType(int value) {
                this.value = (byte) value;
            }

            /**
             * Indexes values() directly, which works because each constant's value equals its
             * ordinal (0 to 4); any other argument throws ArrayIndexOutOfBoundsException.
             */
            public static HolidayType getEnumByValue(int value) {
                return HolidayType.values()[value];
            }

            public byte getValue() {
                return value;
            }
        }
    }

    /**
     * The ordinal fills the low bits of the door definition's mask byte, so constant order
     * matters; values 0 to 3 stay below bit 2.
     */
    public enum GenderCheck {
        NO_CHECK,
        MALE_ONLY,
        FEMALE_ONLY,
        OTHER
    }

    /**
     * serializeUsersWithLimit selects only FORMAT0, FORMAT1 and FORMAT2.
     */
    public enum SerializationFormat {
        FORMAT0,
        FORMAT1,
        FORMAT2,
        FORMAT3
    }

    public static final class RawBlock {
        public int rawLength;
        public byte[] rawData;
        public byte[] rawExtra;
    }

}
