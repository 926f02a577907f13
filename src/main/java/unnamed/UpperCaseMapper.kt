package unnamed

import java.util.Locale

object UpperCaseMapper: Function1<ValueHolder, String> {
    override fun invoke(holder: ValueHolder): String {
        val defaultValue = getLastChar(holder.value).toString()
        // Locale.ROOT keeps case mapping independent of the device's language.
        return defaultValue.toUpperCase(Locale.ROOT)
    }
}
