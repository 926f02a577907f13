/*
 * Picker fragment that keeps a theme id, a date selector and calendar constraints across
 * recreation and shows the selector's view. onCreate reads all three from the saved state, or from
 * the arguments on first creation. onSaveInstanceState writes them back under the same three keys,
 * so reads and writes must keep using matching keys and types.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.datepicker.OnSelectionChangedListener;

public final class DatePickerFragment<S> extends PickerFragment<S> {

    private static final String THEME_RES_ID_KEY = "THEME_RES_ID_KEY";
    private static final String DATE_SELECTOR_KEY = "DATE_SELECTOR_KEY";
    private static final String CALENDAR_CONSTRAINTS_KEY = "CALENDAR_CONSTRAINTS_KEY";

    public int themeResId;
    public Selection2<S> dateSelector;
    public com.google.android.material.datepicker.CalendarConstraints calendarConstraints;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over arguments; on first creation the fragment needs
        // arguments, since getInt is called on whichever bundle is chosen.
        Bundle argsOrState = savedInstanceState;
        if (argsOrState == null) {
            argsOrState = getArguments();
        }
        themeResId = argsOrState.getInt(THEME_RES_ID_KEY);
        // getParcelable returns null when the key is absent, which would leave dateSelector null
        // for onCreateView.
        dateSelector = argsOrState.getParcelable(DATE_SELECTOR_KEY);
        calendarConstraints = argsOrState.getParcelable(CALENDAR_CONSTRAINTS_KEY);
    }

    @NonNull
    @SuppressWarnings("RestrictTo")
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        inflater.cloneInContext(new ContextThemeWrapper(getContext(), themeResId));
        new OnSelectionChangedListener<S>() {
            @Override
            public final void onSelectionChanged(S selection){
                for (OnSelectionChangedListener<S> listener : onSelectionChangedListeners) {
                    listener.onSelectionChanged(selection);
                }
            }
        };
        // Depends on onCreate having already set dateSelector; the view shown is whatever the
        // selector itself builds.
        return dateSelector.getView();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors the reads in onCreate, so a recreated fragment gets the same theme, selector and
        // constraints back.
        outState.putInt(THEME_RES_ID_KEY, themeResId);
        outState.putParcelable(DATE_SELECTOR_KEY, dateSelector);
        outState.putParcelable(CALENDAR_CONSTRAINTS_KEY, calendarConstraints);
    }
}
