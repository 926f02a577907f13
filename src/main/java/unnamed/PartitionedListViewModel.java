package unnamed;

import androidx.lifecycle.MutableLiveData;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import java.util.ArrayList;
import java.util.List;

public final class PartitionedListViewModel extends AndroidViewModel {
    public final MutableLiveData<List<DoorContext>> checkedItems = new MutableLiveData<>();
    public final MutableLiveData<List<DoorContext>> uncheckedItems = new MutableLiveData<>();

    public PartitionedListViewModel(Application application) {
        super(application);
    }

    /**
     * Splits the given items into checked and unchecked lists and
     * publishes them through the two LiveData fields.
     *
     * @param items originating list set to divide in 2
     */
    public final void partitionItems(ArrayList<DoorContext> items) {
        // Each item goes into exactly one list, in input order. An empty input still publishes two
        // empty lists, replacing earlier values.
        ArrayList<DoorContext> checked = new ArrayList();
        ArrayList<DoorContext> unchecked = new ArrayList();
        items.iterator().forEachRemaining((item) -> {
            if (item.alreadyProgrammed) {
                checked.add(item);
            } else {
                unchecked.add(item);
            }
        });
        // Checked is set before unchecked, so an observer may briefly see the new checked list
        // beside the old unchecked one.
        checkedItems.setValue(checked);
        uncheckedItems.setValue(unchecked);
    }
}
