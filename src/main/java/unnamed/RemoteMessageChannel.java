/*
 * Channel that requests data as a list of Parcels for a path and sends commands with flags and a
 * Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.List;

public interface RemoteMessageChannel {
    void requestData(String path, MediaResultSender<List<Parcel>> responseSender);
    void dispatchCommand(String command, int flags, Bundle data);
}
