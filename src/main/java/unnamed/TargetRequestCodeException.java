/*
 * Fragment strict-mode violation for reading a target request code; its message names the fragment
 * by its string form.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.TargetFragmentUsageViolation;

public final class TargetRequestCodeException extends TargetFragmentUsageViolation {

  public TargetRequestCodeException(Fragment fragment) {
    super(fragment, "Attempting to get target request code from fragment " + fragment);
  }
}
