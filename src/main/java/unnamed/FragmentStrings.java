package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Builds a string from a prefix, the string form of a [Fragment] and a suffix.
 */
public final class FragmentStrings {

   /**
    * A null first argument throws. A null fragment is appended as "null".
    */
   public static String concatWithFragment(String first, Fragment f, String second) {
      return new StringBuilder(first)
            .append(f)
            .append(second)
            .toString();
   }
}
