package unnamed;

import java.util.HashMap;

/**
 * The stages a lock programming run reports with its progress. The program-lock screen shows
 * PREPARING and SENDING as "sending data", IDLE as it is, and PROGRESS with its percentage; the
 * services report their programming, SMT and database steps as PROGRESS.
 *
 * <p>Also the registered-mode firmware tables, by model name: the lowest firmware version a model
 * accepts (three-digit fields, 1.2.3 as 1002003) and the reader technology named in the downgrade
 * message.
 */
public final class ProgressStages {
    public static final String IDLE = "";
    public static final String PREPARING = "Preparing";
    public static final String SENDING = "Sending";
    public static final String PROGRESS = "Programming";
    public static final String PROGRAMMING = PROGRESS;
    public static final String SMT = PROGRESS;
    public static final String DATABASE = PROGRESS;

    public static final HashMap<String, Integer> firmwareVersions = new HashMap<>();
    public static final HashMap<String, String> techByModel = new HashMap<>();
}
