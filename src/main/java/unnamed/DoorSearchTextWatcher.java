/*
 * Filters the door list on each edit. afterTextChanged rebuilds the matching list from the full
 * list and stores it in the shared ObjectRef. If the fragment still has a view, it then swaps in a
 * fresh adapter over that list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Ref;

/**
 * Shows only the doors whose name contains the search text (any case); the doors shown are kept
 * in the holder.
 */
public final class DoorSearchTextWatcher implements TextWatcher {
    public final Ref.ObjectRef<List<DoorContext>> filtered;
    public final List<DoorContext> doors;
    public final DoorListFragment fragment;

    public DoorSearchTextWatcher(Ref.ObjectRef<List<DoorContext>> filtered, List<DoorContext> doors,
            DoorListFragment fragment) {
        this.filtered = filtered;
        this.doors = doors;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed and lowered with Locale.ROOT, so matching ignores case and
        // surrounding spaces. Empty text is contained in every name, so all named doors show.
        String text = s.toString().trim().toLowerCase(Locale.ROOT);
        List<DoorContext> shown = new ArrayList<>();
        for (DoorContext door : doors) {
            String name = door.getDoorName();
            // A door without a name is never shown while filtering, even when the text is empty.
            if (name != null && name.toLowerCase(Locale.ROOT).contains(text)) {
                shown.add(door);
            }
        }
        filtered.element = shown;
        View view = fragment.getView();
        if (view != null) {
            RecyclerView list = view.findViewById(R.id.door_list_recycle_view);
            // A fresh adapter starts with no marked row, because selectedPosition lives in the
            // adapter.
            list.setAdapter(new DoorListAdapter(shown, new DoorSelectionListener(fragment)));
        }
    }
}
