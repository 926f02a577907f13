package unnamed;

import android.content.Intent;

/**
 * A version, a result code and the intent that came with them.
 */
public final class ParcelableIntentData {
    public final int version;
    public final int resultCode;
    public final Intent intent;

    public ParcelableIntentData(int version, int resultCode, Intent intent) {
        this.version = version;
        this.resultCode = resultCode;
        this.intent = intent;
    }
}
