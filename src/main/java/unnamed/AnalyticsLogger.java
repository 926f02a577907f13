package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * Logs the record of a programmed lock: a "door=time" line, then the lines of the door's
 * section ("[door]", "MaxUsers=...", ...).
 */
public final class AnalyticsLogger {
    public static void writeSection(String header, List<String> lines) {
        Logger2.info("%s\n%s", header, TextUtils.join("\n", lines));
    }
}
