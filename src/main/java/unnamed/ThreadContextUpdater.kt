package unnamed

internal object ThreadContextUpdater : Function2<ThreadContextState, DateSelector.DateSelectorListener, ThreadContextState> {
    override fun invoke(state: ThreadContextState, element: DateSelector.DateSelectorListener): ThreadContextState {
        if (element is PickerCallback<*>) {
            @Suppress("UNCHECKED_CAST")
            element as PickerCallback<Any?>

            // Each callback is stored with the value it replaced, in fold order, so restore can
            // undo them in reverse.
            val oldValue = element.describeItem(state.context)
            val i = state.index
            state.values[i] = oldValue
            state.callbacks[i] = element
            state.index = i + 1
        }
        return state
    }
}
