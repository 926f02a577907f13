/*
 * Strict-mode violation for giving a fragment a target fragment; its message names the target, the
 * request code and the fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.TargetFragmentUsageViolation;
import kotlin.jvm.internal.Intrinsics;

public final class SetTargetFragmentException extends TargetFragmentUsageViolation {
    public SetTargetFragmentException(Fragment fragment, Fragment targetFragment, int requestCode) {
        super(fragment, "Attempting to set target fragment " + targetFragment + " with request code " + requestCode + " for fragment " + fragment);
        // Java requires the super call first, so a null fragment is turned into "null" in the
        // message before these checks reject it.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(targetFragment, "targetFragment");
    }
}
