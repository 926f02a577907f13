/*
 * Indentation for a JSON pretty printer: each nested line starts with the line separator followed
 * by two spaces per nesting level, written from a prefilled 32-space buffer.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public final class IndentPrinter extends JsonStyledPrinter.InlineAwareStyle
{
    private static final long serialVersionUID = 1L;

    public static final IndentPrinter LINE_SEPARATOR;
    static {
        // Try to use the system line separator.
        String sep = "\n";
        try {
            // If reading the property throws, the "\n" default stays.
            sep = System.getProperty("line.separator");
        } catch (Throwable e) {
            // keep the default separator
        }
        LINE_SEPARATOR = new IndentPrinter(sep);
    }

    public final String newline;

    public final int indentWidth;
    public final char[] spaces;

    public IndentPrinter(String newline) {
        indentWidth = 2;
        spaces = new char[32];
        int offset = 0;
        // Sixteen copies of two spaces fill the 32-char buffer.
        for (int i = 0; i < 16; i++) {
            "  ".getChars(0, 2, spaces, offset);
            offset += 2;
        }
        this.newline = newline;
    }

    @Override
    public final void writeIndent(final JsonGenerator jsonGenerator, final int nesting) throws IOException {
        jsonGenerator.writeRaw(newline);
        if (nesting > 0) {
            int remSpaces = nesting * indentWidth;
            // Writes in buffer-sized chunks: nesting 20 needs 40 spaces, sent as 32 and then 8,
            // while exactly 32 goes out in one write.
            while (remSpaces > spaces.length) {
                jsonGenerator.writeRaw(spaces, 0, spaces.length);
                remSpaces -= spaces.length;
            }
            jsonGenerator.writeRaw(spaces, 0, remSpaces);
        }
    }
}
