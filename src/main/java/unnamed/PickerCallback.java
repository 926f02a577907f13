package unnamed;

public interface PickerCallback<S> extends DateSelector.DateSelectorListener {
    void onSelected(Object item);

    String describeItem(DateSelector value);
}
