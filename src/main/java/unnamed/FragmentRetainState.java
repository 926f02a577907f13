package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.RetainInstanceUsageViolation;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentRetainState extends RetainInstanceUsageViolation {
    public FragmentRetainState(Fragment fragment) {
        // Passes the fragment and the message to the base violation.
        super(fragment, Intrinsics.stringPlus("Attempting to set retain instance for fragment ", fragment));
    }
}
