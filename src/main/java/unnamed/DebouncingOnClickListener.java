package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.telmetia.tigershark.R;

/**
 * The door list's clear-search icon: empties the search field. Taps within half a second of the
 * last handled one are ignored.
 */
public final class DebouncingOnClickListener implements View.OnClickListener {
    public static final long DEBOUNCE_MILLIS = 500;

    public final DoorListFragment fragment;
    public long lastClickTime;

    public DebouncingOnClickListener(DoorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < DEBOUNCE_MILLIS || fragment.getView() == null) {
            return;
        }
        lastClickTime = now;
        EditText search = fragment.getView().findViewById(R.id.door_list_search_edit_text);
        search.getText().clear();
    }
}
