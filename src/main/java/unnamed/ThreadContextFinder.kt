package unnamed

public object ThreadContextFinder :
    Function2<PickerCallback<Any?>?, DateSelector.DateSelectorListener, PickerCallback<Any?>?> {
    override fun invoke(foundELement: PickerCallback<Any?>?, element: DateSelector.DateSelectorListener): PickerCallback<Any?>? {
        // Keeps the first PickerCallback met during the fold and ignores later ones.
        if (foundELement != null) return foundELement
        return if (element is PickerCallback<*>) element as PickerCallback<Any?> else null
    }
}
