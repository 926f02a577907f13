package unnamed

internal object ThreadContextCounter :
    Function2<Any?, DateSelector.DateSelectorListener, Any?> {
    override fun invoke(countOrElement: Any?, element: DateSelector.DateSelectorListener): Any? {
        // A lone callback is returned as itself. A second one turns it into the count 2.
        if (element !is PickerCallback<*>) return countOrElement
        val oldValue = countOrElement as? Int ?: 1
        return if (oldValue == 0) element else oldValue + 1
    }
}
