package unnamed;

import androidx.fragment.app.Fragment;

public final class TargetRequestCodeException extends FragmentException {

  public TargetRequestCodeException(Fragment fragment) {
    // The message embeds the fragment's string form to identify it.
    super(1, fragment, "Attempting to get target request code from fragment " + fragment);
  }
}
