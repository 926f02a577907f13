package unnamed;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

/**
 * Audit retrieval state shared within an activity; retrieving flips on each finished retrieval.
 */
public final class AuditViewModel extends ViewModel {
    public final MutableLiveData<Boolean> retrieving = new MutableLiveData<>();

    public AuditViewModel() {
        retrieving.setValue(false);
    }
}
