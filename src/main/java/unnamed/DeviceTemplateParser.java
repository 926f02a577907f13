/*
 * Reads a device template XML stream with an XmlPullParser into a ConfigRecord. parse walks the
 * start tags: deviceTemplate creates the record, while data, device, lockConfiguration and
 * readerConfiguration first call validate, which throws ParseException while no record exists,
 * then fill it in. The two configuration helpers consume tags up to their own end tag and collect
 * name/value pairs into one map that becomes the record's extras. The stream is closed when parse
 * finishes or fails.
 */
package unnamed;

import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Logic to handle parsing a device template file.
 */
public final class DeviceTemplateParser {

    /**
     * Closed at the end of parse, whether parsing succeeds or throws.
     */
    public final InputStream inputStream;
    /**
     * Null until a deviceTemplate start tag is seen; a second such tag replaces it with a fresh
     * record.
     */
    public ConfigRecord deviceInfo;
    public XmlPullParser parser;

    public DeviceTemplateParser(FileInputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Validates the device template file has a valid format for success parsing.
     */
    public void validate() throws ParseException {
        if (deviceInfo == null) {
            Logger2.error("DeviceInfo is null");
            throw new ParseException("invalid file format", 0);
        }
    }

    /**
     * Parses the file and populated the data structure.
     */
    public void parse() throws IOException, ParseException, XmlPullParserException {
        try (InputStreamReader reader = new InputStreamReader(inputStream)) {
            Logger2.info("start parsing device template file");
            // A parser set before parse keeps its own input; only a null one is created here and
            // bound to this stream.
            if (null == parser) {
                parser = Xml.newPullParser();
                parser.setInput(reader);
            }
            // Being at END_DOCUMENT before any tag is read counts as no data and throws an
            // IOException.
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                // file doesn't contain data
                throw new IOException();
            }

            // will hold the parsing properties name and value
            HashMap<String, String> property = new HashMap<>();

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();
                Logger2.info("parsing start tag: %s", name);

                if (name.equals("deviceTemplate")) {
                    deviceInfo = new ConfigRecord();
                } else if (name.equals("data")) {
                    validate();
                    parseData();
                } else if (name.equals("device")) {
                    validate();
                    // Attributes are read by position, not by name: index 0 goes to type, 1 to
                    // source and 2 to value, so reordering them in the file changes the mapping.
                    String subType = parser.getAttributeValue(0);
                    Logger2.info("parsing sub type: %s", subType);
                    deviceInfo.type = subType;
                    String credType = parser.getAttributeValue(1);
                    Logger2.info("parsing cred type: %s", credType);
                    deviceInfo.source = credType;
                    String localType = parser.getAttributeValue(2);
                    Logger2.info("parsing locale type: %s", localType);
                    deviceInfo.value = localType;
                } else if (name.equals("lockConfiguration")) {
                    validate();
                    // start parsing lockconfiguration
                    Logger2.info("start parsing lock configuration");
                    parseLockConfiguration(property);
                } else if (name.equals("readerConfiguration")) {
                    validate();
                    // start parsing readerConfiguration
                    Logger2.info("start parsing reader configuration");
                    parseReaderConfiguration(property);
                } else {
                    // Unknown tags are an error only at depth 1, the root level; unknown tags
                    // nested deeper are ignored.
                    if (parser.getDepth() == 1) {
                        Logger2.error("invalid file format");
                        throw new ParseException("invalid file format", 0);
                    }
                }
                // The same map instance is assigned after every handled tag, so extras ends up
                // holding the properties of both configuration sections, with later duplicate
                // names overwriting earlier ones.
                deviceInfo.extras = property;
            }
            Logger2.info("end parsing device template file");
        } finally {
            // Failures on close are ignored so they do not replace the parse result or its
            // exception.
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Helper method to parse lock configuration. All the tag within lockConfiguration tags would be added into the property hashmap.
     */
    public void parseLockConfiguration(HashMap property) throws IOException, XmlPullParserException {
        // Stops at the matching lockConfiguration end tag; each inner start tag is read with
        // nextText, which requires a text-only element, and stored under its tag name.
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals("lockConfiguration"))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                String value = parser.nextText();
                Logger2.info("parsing property name: %s, value: %s", name, value);
                property.put(name, value);
            }
        }
    }

    /**
     * Helper method to parse reader configuration. All the tag within readerconfiguration tags would be added into the property hashmap.
     */
    public void parseReaderConfiguration(HashMap property) throws IOException, XmlPullParserException {
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals("readerConfiguration"))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                String value = parser.nextText();
                // For the beeper tone property, On becomes 1 and Off becomes 0; any other value is
                // stored as written.
                if (name.equals("PROP_RDR_BEEPER_TONE_NORMAL_OP")) {
                    if (value.equals("On")) {
                        value = "1";
                    } else if (value.equals("Off")) {
                        value = "0";
                    }
                }
                Logger2.info("parsing property name: %s, value: %s", name, value);

                property.put(name, value);
            }
        }
    }

    /**
     * Helper method to parse data tag.
     */
    public void parseData() throws ParseException {
        try {
            // Attributes are taken by position: 0 and 1 must be integers, 2 becomes the record's
            // name and 3 must be a long. A non-numeric value is logged and rethrown as
            // ParseException, and the version numbers and timestamp are only logged.
            int version = Integer.parseInt(parser.getAttributeValue(0));
            Logger2.info("parsing major version: %d", version);

            int minorVersion = Integer.parseInt(parser.getAttributeValue(1));
            Logger2.info("parsing minor version: %d", minorVersion);

            String generatedAt = parser.getAttributeValue(2);
            Logger2.info("parsing generated by: %s", generatedAt);

            deviceInfo.name = generatedAt;

            long timestamp = Long.parseLong(parser.getAttributeValue(3));
            Logger2.info("parsing timestamp: %d", timestamp);
        } catch (NumberFormatException e) {
            Logger2.error("Exception parsing data: " + e.getMessage());

            // wrong attribute value
            throw new ParseException("invalid file format", 0);
        }
    }
}
