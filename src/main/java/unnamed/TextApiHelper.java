/*
 * Static pass-throughs to platform text APIs: a TextView's first-baseline-to-top height setter,
 * its text metrics params, and the digit strings of ICU DecimalFormatSymbols.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public final class TextApiHelper {
  public static void setFirstBaselineToTopHeight(TextView textView, int firstBaselineToTopHeight) {
    textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
  }

  public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
    return textView.getTextMetricsParams();
  }

  public static String[] getDigitStrings(DecimalFormatSymbols formatSymbols) {
    return formatSymbols.getDigitStrings();
  }
}
