/*
 * Returns the match's last character in upper case, e.g. "_a" becomes "A"; an empty match throws.
 */
package unnamed

import java.util.Locale

object UpperCaseMapper: Function1<MatchResult, String> {
    override fun invoke(holder: MatchResult): String {
        val defaultValue = holder.value.last().toString()
        return defaultValue.uppercase()
    }
}
