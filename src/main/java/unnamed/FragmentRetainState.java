package unnamed;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentRetainState extends FragmentException {
    public FragmentRetainState(Fragment fragment) {
        // Passes code 0 and the fragment to the base exception.
        super(0, fragment, Intrinsics.stringPlus("Attempting to set retain instance for fragment ", fragment));
    }
}
