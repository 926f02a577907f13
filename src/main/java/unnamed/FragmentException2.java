/*
 * Base unchecked exception that keeps a reference to the Fragment it concerns.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Thrown for errors related to a fragment.
 */
public abstract class FragmentException2 extends RuntimeException {
    public final Fragment fragment;

    public FragmentException2(Fragment fragment, String message) {
        super(message);
        // The superclass constructor runs before this check, and a null fragment then throws.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }
}
