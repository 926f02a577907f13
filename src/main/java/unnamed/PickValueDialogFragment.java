/*
 * Shows a dialog with one NumberPicker per adapter slot and writes the chosen value into a target
 * fragment. onViewCreated restores state, builds pickers with ids 0 to getPickerCount()-1, and
 * calls updatePickers, which reads ranges and values from the ValueDataAdapter. Each wheel change
 * goes to the adapter's updateValue and then redraws every picker from the adapter. The done
 * button writes the adapter's key and number into the DevicePropertiesBaseFragment found by
 * targetFragmentTag, may first show an ErrorMessages dialog, and then dismisses. The adapter, tag,
 * provider and message id survive recreation through the saved-instance bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telmetia.tigershark.R;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PickValueDialogFragment extends DialogFragment implements NumberPicker.OnValueChangeListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewCreated; both sides must
     * use the same constant.
     */
    private static final String VALUE_DATA_ADAPTER_BUNDLE_KEY = "VALUE_DATA_ADAPTER_BUNDLE_KEY";
    private static final String TARGEN_FRAGMENT_TAG_BUNDLE_KEY = "TARGEN_FRAGMENT_TAG_BUNDLE_KEY";
    private static final String INFO_DIALOG_CONTENT_PROVIDER = "INFO_DIALOG_CONTENT_PROVIDER";
    private static final String CONFIRMATION_MESSAGE_RES_ID_KEY = "CONFIRMATION_MESSAGE_RES_ID_KEY";

    /**
     * Tag looked up in this dialog's fragment manager when done is pressed; while it is null, the
     * done button does nothing.
     */
    public String targetFragmentTag;

    /**
     * Zero means no confirmation message is recorded for the property.
     */
    public int confirmationMessageResId;

    /**
     * Content for the info dialog shown on done; when it is null, no info dialog is shown.
     */
    public ErrorMessages.DialogContentProvider infoDialogProvider;

    /**
     * Serializable so the whole adapter can go into the saved-instance bundle. Every pickerId
     * argument is a picker index from 0 to getPickerCount()-1, which is also the picker's view id.
     */
    public interface ValueDataAdapter extends Serializable {
        String getKey();

        Number getNumber();

        String getTitle(Context context);

        int getPickerCount();

        int getMinValue(int pickerId);

        int getMaxValue(int pickerId);

        NumberPicker.Formatter getFormatter(int pickerId);

        int getValue(int pickerId);

        void updateValue(int pickerId, int oldVal, int newVal);
    }

    public ValueDataAdapter valueDataAdapter = null;

    /**
     * IllegalStateException from the fragment transactions here, show and dismiss, for example
     * after state has been saved, is logged instead of crashing.
     */
    public final View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (valueDataAdapter != null && targetFragmentTag != null) {
                    if (view.getId() == R.id.done_button) {
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        // The "wf0" lookup keeps a second info dialog from stacking on top of one
                        // that is already shown.
                        if (fm.findFragmentByTag("wf0") == null && infoDialogProvider != null) {
                            ErrorMessages fragment = new ErrorMessages();
                            Bundle bundle = fragment.getArguments();
                            bundle.putSerializable("PROVIDER", infoDialogProvider);
                            fragment.setCancelable(false);
                            fragment.show(fm, "wf0");
                        }

                        // getFragmentManager is the manager holding this dialog, so the target
                        // must have been added there under targetFragmentTag.
                        Fragment targetFragment = getFragmentManager().findFragmentByTag(targetFragmentTag);
                        if (targetFragment instanceof DevicePropertiesBaseFragment) {
                            DevicePropertiesBaseFragment devicePropertiesBaseFragment = (DevicePropertiesBaseFragment) targetFragment;
                            String propertyKey = valueDataAdapter.getKey();
                            Number propertyValue = valueDataAdapter.getNumber();

                            if (confirmationMessageResId != 0) {
                                devicePropertiesBaseFragment.confirmationMessages.put(propertyKey, confirmationMessageResId);
                            }

                            // The value is stored first, then the views are rebuilt and the list
                            // is invalidated so that visible rows redraw with it.
                            devicePropertiesBaseFragment.putPropertyValue(propertyKey, propertyValue);
                            devicePropertiesBaseFragment.refreshViews();
                            devicePropertiesBaseFragment.getListView().invalidateViews();
                        }

                        dismiss();
                    }
                }
            } catch (IllegalStateException exc) {
                Logger2.logException(exc);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's own root layout params are not resolved
        // against a parent.
        View layout = inflater.inflate(R.layout.pick_value_dialog_fragment, null, false);
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(VALUE_DATA_ADAPTER_BUNDLE_KEY, valueDataAdapter);
        outState.putString(TARGEN_FRAGMENT_TAG_BUNDLE_KEY, targetFragmentTag);
        outState.putSerializable(INFO_DIALOG_CONTENT_PROVIDER, infoDialogProvider);
        outState.putInt(CONFIRMATION_MESSAGE_RES_ID_KEY, confirmationMessageResId);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        if (valueDataAdapter != null) {
            valueDataAdapter.updateValue(picker.getId(), oldValue, newValue);
            // Reapplies every picker from the adapter, so changes the adapter makes to other slots
            // in updateValue become visible.
            updatePickers();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //
        // Restoring fields states
        //
        if (savedInstanceState != null) {
            // Fields are filled from the bundle only while still null, so values set on this
            // instance before the view is built take precedence.
            if (valueDataAdapter == null) {
                Object dataContainer = savedInstanceState.getSerializable(VALUE_DATA_ADAPTER_BUNDLE_KEY);
                if (dataContainer instanceof ValueDataAdapter) {
                    this.valueDataAdapter = (ValueDataAdapter) dataContainer;
                }
            }

            if (this.targetFragmentTag == null) {
                this.targetFragmentTag = savedInstanceState.getString(TARGEN_FRAGMENT_TAG_BUNDLE_KEY, null);
            }

            // Without the key, the current message id is kept instead of being reset to 0.
            if (savedInstanceState.containsKey(CONFIRMATION_MESSAGE_RES_ID_KEY)) {
                this.confirmationMessageResId = savedInstanceState.getInt(CONFIRMATION_MESSAGE_RES_ID_KEY, 0);
            }

            // Overwritten unconditionally, so a bundle without the provider leaves
            // infoDialogProvider null and suppresses the info dialog.
            this.infoDialogProvider = (ErrorMessages.DialogContentProvider) savedInstanceState.getSerializable(INFO_DIALOG_CONTENT_PROVIDER);
        }

        View pickersContainer = getView().findViewById(R.id.pickers_container);

        if (valueDataAdapter != null && pickersContainer instanceof LinearLayout) {
            // Each picker gets its index as view id; updatePickers later finds it with
            // findViewById(i).
            for (int i = 0; i < valueDataAdapter.getPickerCount(); i++) {
                NumberPicker picker = new NumberPicker(pickersContainer.getContext());
                picker.setId(i);
                picker.setOnValueChangedListener(this);
                picker.setFormatter(valueDataAdapter.getFormatter(i));
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so values change only through the wheel.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Half of default_margin, truncated to an int; for example, 17.0 px gives 8.5,
                // which becomes 8 px on every side.
                int offset = Float.valueOf(pickersContainer.getContext().getResources().getDimension(R.dimen.default_margin) / 2).intValue();
                params.setMargins(offset, offset, offset, offset);

                ((ViewGroup) pickersContainer).addView(picker, params);
                pickersContainer.forceLayout();

                // Invokes NumberPicker's hidden changeValueByOne(true) through reflection.
                try {
                    // picker is a plain NumberPicker, so getDeclaredMethod searches only that
                    // class. If the method is absent, the exception is logged and the loop goes on
                    // with the next picker.
                    Method changeValueByOne = picker.getClass()
                            .getDeclaredMethod("changeValueByOne", boolean.class);

                    changeValueByOne.setAccessible(true);
                    changeValueByOne.invoke(picker, true);
                } catch (NoSuchMethodException | IllegalAccessException |
                        IllegalArgumentException | InvocationTargetException e) {
                    Logger2.logException(e);
                }
            }
        }

        // Runs after all pickers exist and applies the ranges, displayed labels, current values
        // and dialog title from the adapter.
        updatePickers();

        View doneButton = view.findViewById(R.id.done_button);
        if (doneButton instanceof Button) {
            doneButton.setOnClickListener(doneClickListener);
        }
    }

    /**
     * Pushes the adapter's state into each picker. A seconds component is shown as 15-second steps
     * when the adapter is a TimeRangeAdapter, isWRI() is false and allowsAnySeconds() is false.
     * The two WAPM keys get labels scaled by 100. Every other slot uses the adapter's range
     * directly. Needs the view to exist, since it calls getView().
     */
    public void updatePickers() {
        final View pickersContainer = getView().findViewById(R.id.pickers_container);

        if (valueDataAdapter != null && pickersContainer instanceof ViewGroup) {
            for (int i = 0; i < valueDataAdapter.getPickerCount(); i++) {
                NumberPicker picker = (NumberPicker) pickersContainer.findViewById(i);
                boolean timeUnitsProceed = false;
                if (valueDataAdapter instanceof TimeRangeAdapter) {
                    ArrayList items = ((TimeRangeAdapter) valueDataAdapter).items;
                    TimeUnit unit = i <= items.size() ? ((TimeRangeAdapter.Component) items.get(i)).timeUnit : null;

                    if (unit == TimeUnit.SECONDS
                            && !AppHolder.getInstance().getTigershark().deviceInfo.isWRI()
                            && !((TimeRangeAdapter) valueDataAdapter).allowsAnySeconds()) {
                        // Labels 0, 15, 30 and 45 for wheel positions 0 to 3.
                        String[] values = new String[4];
                        for (int m = 0; m < values.length; m++) {
                            values[m] = Integer.toString(m * 15);
                        }

                        picker.setMinValue(0);
                        picker.setMaxValue(3);
                        picker.setDisplayedValues(values);
                        // Integer division maps seconds to a position; for example, 37 gives 2,
                        // which shows "30".
                        picker.setValue(valueDataAdapter.getValue(i) / 15);
                        timeUnitsProceed = true;
                    }
                }

                if (!timeUnitsProceed) {
                    if (valueDataAdapter.getKey().equals("PROP_WAPM_FIRST_VAL") ||
                            valueDataAdapter.getKey().equals("PROP_WAPM_DELAY_VAL")) {
                        // The array holds one label per position in the adapter's range; with min
                        // 1 and max 5 it has 5 entries.
                        String[] values = new String[valueDataAdapter.getMaxValue(i) - valueDataAdapter.getMinValue(i) + 1];

                        for (int m = valueDataAdapter.getMinValue(i); m <= values.length; m++) {
                            // With min 1 the loop fills values[0] to values[4] with "100" to
                            // "500", so position m shows m*100.
                            values[m - 1] = Integer.toString(m * 100);
                        }

                        picker.setDisplayedValues(values);
                    }

                    // The range is set from the adapter on every refresh, so a changed min or max
                    // takes effect on the next value change.
                    picker.setMinValue(valueDataAdapter.getMinValue(i));
                    picker.setMaxValue(valueDataAdapter.getMaxValue(i));
                    picker.setValue(valueDataAdapter.getValue(i));
                }

                // Wrapping lets the wheel roll from max back to min; postInvalidate schedules a
                // redraw after the changes.
                picker.setWrapSelectorWheel(true);
                picker.postInvalidate();
            }

            // The title is set once, after all pickers are updated, from the adapter's current
            // state.
            getDialog().setTitle(valueDataAdapter.getTitle(pickersContainer.getContext()));
        }
    }
}
