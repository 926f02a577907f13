/*
 * Parses a semicolon-separated door index file read from a stream. parse2 reads the first line as
 * a header into a DoorInfo and turns each later line with at least nine fields into a DoorContext
 * tied to that header. Shorter lines are logged and skipped. The collected list is then attached
 * to the header. parse2 closes the reader when it finishes, so only the first call reads the file.
 * Parse failures leave parse2 as TSException, rethrown unchecked. parseHeader also updates the
 * app's last reachability time from the header's timestamp field.
 */
package unnamed;

import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.service.TSException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DoorInfoParser {
    /**
     * Owned by this parser and closed at the end of parse2.
     */
    public final BufferedReader reader;
    public final ArrayList<DoorContext> doors = new ArrayList<>();

    /**
     * Null until parse2 reads the first line; every DoorContext is created with the header held at
     * that moment.
     */
    public DoorInfo header;

    public DoorInfoParser(FileInputStream stream) {
        this.reader = new BufferedReader(new InputStreamReader(stream));
    }

    public static DoorInfo parseHeader(String[] data) {
        try {
            // A header needs at least nine fields; a null result makes parse2 fail with
            // INCORRECT_HEADER_FORMAT.
            if (data == null || data.length < 9) return null;

            DoorInfo info = new DoorInfo();
            // Fields 1 and 2 are hexadecimal, so "1A" gives 26; an empty field gives 0, and
            // non-hex text throws and ends in the catch, which returns null.
            info.primaryId = !data[1].isEmpty() ? Long.parseLong(data[1], 16) : 0;
            info.secondaryId = !data[2].isEmpty() ? Long.parseLong(data[2], 16) : 0;
            info.name = data[5];
            // The pattern follows whether field 6 contains a dash. Parsing starts at position 4,
            // skipping the same four characters that parseTimestamp drops by splitting on "@TS:".
            // If the text doesn't match, parse returns null and getTime throws, so the header
            // becomes null.
            info.timestamp = ((-1 != data[6].indexOf('-')) ? new SimpleDateFormat("hh:mm:ss a, MM-dd-yy", new Locale("en", "US"))
                    : new SimpleDateFormat("hh:mm:ss a, MM/dd/yy", new Locale("en", "US")))
                    .parse(data[6], new ParsePosition(4)).getTime();
            // This runs before field 7 is read, so a later failure in this method still leaves the
            // reachability time updated.
            parseTimestamp(data[6]);
            // Parsed as hex and truncated to 16 bits: "1FFFF" is 131071, which keeps only its low
            // bits 0xFFFF and becomes -1.
            info.code = (short) (data[7].isEmpty() ? 0 : Long.parseLong(data[7], 16));
            // Any case of "T" counts here, while parseDoorInfo accepts only an exact "T".
            info.webFlag = data[8].equalsIgnoreCase("T");
            return info;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * The -1 limit keeps trailing empty fields, so "a;;" gives three fields. A blank line still
     * gives one empty field, so only end of file returns the empty array that stops parse2's loop.
     * A read error becomes a TSException carrying the IOException as its cause.
     */
    public static String[] readSplitLine(BufferedReader reader) throws TSException {
        try {
            String line = reader.readLine();
            if (line != null) {
                String[] splittedData = line.split(";", -1);
                return splittedData;
            }
        } catch (IOException e) {
            throw (TSException) TSException.errorWithDescription("Error while reading door index file", TSException.ParserErrorCode.CANT_READ_FILE)
                    .initCause(e);
        }

        return new String[0];
    }

    public static void parseTimestamp(String timeStampFromFile) {
        final DateFormat df = new SimpleDateFormat((-1 != timeStampFromFile.indexOf('-')) ? "hh:mm:ss a, MM-dd-yy" : "hh:mm:ss a, MM/dd/yy", new Locale("en", "US"));
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Without "@TS:" in the text, index 1 is out of range and that exception is not caught
        // here; in parseHeader it falls into the catch.
        String timeStampFromFile2 = timeStampFromFile.split("@TS:")[1];

        long timestamp;
        try {
            long milliseconds = df.parse(timeStampFromFile2).getTime();
            // Stored in whole seconds: 90,000 ms becomes 90.
            timestamp = TimeUnit.MILLISECONDS.toSeconds(milliseconds);
            final Tigershark tigershark = AppHolder.getInstance().getTigershark();
            if (tigershark != null) {
                tigershark.lastReachabilityTime = timestamp;
            }
        } catch (ParseException e) {
            Logger.logException(e);
        }
    }

    /**
     * The caller must supply at least nine fields; parse2 checks this before calling.
     */
    public final DoorContext parseDoorInfo(String[] data) {
        DoorContext doorInfo = new DoorContext(header);
        doorInfo.index = data[0];
        doorInfo.status = data[1];
        doorInfo.port = data[2];
        doorInfo.mac = data[3];
        doorInfo.doorId = data[4];
        doorInfo.doorUnit = data[5];
        doorInfo.dateStamp = data[6];
        doorInfo.reasons = data[7];
        doorInfo.web = "T".equals(data[8]);

        // optional tenth column
        if (data.length > 9) {
            doorInfo.altName = data[9];
        }
        return doorInfo;
    }

    /**
     * The inner try exists so the finally can close the reader on success, on a bad header, and on
     * a data error alike.
     */
    public final void parse2() {
        try {
            String[] data;
            String[] header;

            try {
                header = readSplitLine(this.reader);
                this.header = parseHeader(header);

                if (this.header == null) {
                    Logger.error("Error reading door info header, door info header has an incorrect format");
                    throw TSException.errorWithDescription("invalid header format", TSException.ParserErrorCode.INCORRECT_HEADER_FORMAT);
                }

                // entryCounter numbers data lines from 1 for the log messages; errorCounter counts
                // lines with too few fields.
                int entryCounter = 1, errorCounter = 0;
                data = readSplitLine(this.reader);
                // an empty array marks the end of the file
                while (data.length > 0) {
                    if (data.length >= 9) {
                        Logger.debug("get door info, line: %d, data: %s", entryCounter, Arrays.toString(data));
                        DoorContext door = parseDoorInfo(data);
                        doors.add(door);
                    } else {
                        Logger.error("invalid data format, line: %d, data: %s", entryCounter, Arrays.toString(data));
                        errorCounter++;
                    }

                    data = readSplitLine(this.reader);
                    entryCounter++;
                }

                // The data is rejected only when no line was usable and at least one was
                // malformed; a file with just a header yields an empty door list without error.
                if (this.doors.isEmpty() && errorCounter > 0) {
                    throw TSException.errorWithDescription("invalid data file format", TSException.ParserErrorCode.INCORRECT_DOOR_DESCRIPTION_FORMAT);
                }

                // The header gets the parser's own list instance, not a copy.
                this.header.doors = this.doors;
            } finally {
                // Close errors are ignored so they cannot replace an exception already leaving the
                // try.
                try {
                    this.reader.close();
                } catch (IOException e) {
                }
            }
        } catch (Throwable e) {
            // Lets TSException and other checked throwables leave parse2 without a throws clause;
            // callers still receive the original exception object.
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable is thrown unchanged; the
        // declared return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
