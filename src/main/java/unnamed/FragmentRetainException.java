package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.RetainInstanceUsageViolation;

/**
 * Reported when the retain instance state of a fragment is requested.
 */
public final class FragmentRetainException extends RetainInstanceUsageViolation {
    public FragmentRetainException(@NonNull Fragment fragment) {
        // The message embeds the fragment's string form, so the report shows which fragment was
        // involved.
        super(fragment,
                "Attempting to get retain instance for fragment " + fragment);
    }
}
