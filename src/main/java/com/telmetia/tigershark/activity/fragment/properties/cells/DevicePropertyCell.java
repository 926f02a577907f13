/*
 * Shows one device property as a row with a name, a value and a help icon. `bindCell` looks the
 * key up in `DevicePropertyRegistry`, creates the controller class it finds by reflection and
 * hands it the model. It then lets the controller label the name view and inflates the
 * controller's layout into the value stub. `onFinishInflate` must run before `bindCell`, because
 * it is what finds the three child views. The value text and click listener are copied from the
 * controller so that callers can read them through the getters.
 */
package com.telmetia.tigershark.activity.fragment.properties.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

import unnamed.ClickActionListener;
import unnamed.CellDataModel;
import unnamed.ColoredTextController;
import unnamed.DevicePropertyRegistry;
import unnamed.LockPropertiesFragment;
import unnamed.LockTypeProperty;
import unnamed.Logger;
import unnamed.OnValueClickListener;
import unnamed.PIMUniqueIdDevicePropertyCell;
import unnamed.PibPropertiesFragment;
import unnamed.PropertyCellController;
import unnamed.ScreenFragment;

public class DevicePropertyCell extends LinearLayout {

    public static final int DEFAULT_VALUE = 0;

    public TextView nameView;
    /**
     * Stays null until the first bind that has a controller inflates the stub; after that it holds
     * the controller's inflated layout.
     */
    public View valueView;
    /**
     * Set to null once inflated, because a `ViewStub` can only be inflated once; this is what
     * marks the first bind.
     */
    public ViewStub valueStub;
    public ImageView helpLinkView;

    public OnValueClickListener onValueClickListener;
    public PropertyCellController devicePropertyCellController;
    public String valueText;
    public CellDataModel cellDataModel;
    /**
     * Set only when the bound controller is a `PIMUniqueIdDevicePropertyCell`; binds with other
     * controllers leave the previous value in place.
     */
    public PIMUniqueIdDevicePropertyCell pimUniqueIdController;

    public PIMUniqueIdDevicePropertyCell getPimUniqueIdController() {
        return pimUniqueIdController;
    }

    /**
     * A null name hides the name view, so it takes no space, and any other name shows it.
     */
    public void setName(final CharSequence charSequence) {
        nameView.setText(charSequence);

        if (charSequence == null)
            nameView.setVisibility(GONE);
        else {
            // Matches either the literal text or the localized resource text, so the extra right
            // padding applies in both cases.
            if (charSequence.equals("PIV Format")
                    || charSequence.equals(nameView.getContext().getString(
                            R.string.IDS_STRING_PIV_CONFIG_FORMAT))) {
                // `setPadding` sets all four sides in pixels, so the left, top and bottom padding
                // also drop to 0 here.
                nameView.setPadding(0, 0, 50, 0);
            }
            nameView.setVisibility(VISIBLE);
        }
    }

    /**
     * Walks the hierarchy depth first and enables or disables every descendant before the view
     * itself, at any depth.
     */
    public static void setChildrenEnabled(final View view, final boolean enabled) {

        if (view instanceof ViewGroup) {
            for (int i = 0, childCount = ((ViewGroup) view).getChildCount(); i < childCount; i++) {
                setChildrenEnabled(((ViewGroup) view).getChildAt(i), enabled);
            }
        }
        view.setEnabled(enabled);
    }

    public void setName(final int resourceId) {
        final Context context = nameView.getContext();
        // A zero resource id or a missing context hides the name, the same as passing a null name.
        if (context == null || resourceId == 0) {
            setName(null);
        } else {
            setName(context.getResources().getText(resourceId));
        }
    }

    public TextView getmNameView() {
        return nameView;
    }

    /**
     * Creates the controller registered for the given key and binds the cell's views to it.
     * Without a registered controller the key itself is shown as the name.
     *
     * @param key is the device property key which should map to a registered controller
     * @param cellDataModel is the model for the device property
     * @param privilegesString is handed to the controller
     */
    public final void bindCell(final String key, final CellDataModel cellDataModel,
            final String privilegesString) {
        this.cellDataModel = cellDataModel;

        // The registry maps property keys to controller classes; an unknown key yields null, and
        // the cell then falls back to showing the raw key.
        final Class<?> clazz = (Class<?>) DevicePropertyRegistry.cellClasses.get(key);
        PropertyCellController tmpController = null;

        if (clazz != null) {
            try {
                // `newInstance` needs an accessible no-argument constructor; if instantiation
                // fails, the error is logged and the controller stays null.
                tmpController = (PropertyCellController) clazz.newInstance();
            } catch (final InstantiationException | IllegalAccessException e) {
                Logger.error(e);
            }
        }

        devicePropertyCellController = tmpController;

        if (devicePropertyCellController != null) {
            // The controller receives `privilegesString` through `setKey`, not the registry key.
            devicePropertyCellController.setKey(privilegesString);
            devicePropertyCellController.setModel(this.cellDataModel);

            setupNameView(devicePropertyCellController);

            final int layoutResourceId = devicePropertyCellController.getLayoutResId();
            final PropertyCellController fCellController = devicePropertyCellController;

            // Only the first successful bind inflates and calls `bindView`; later binds keep the
            // existing `valueView` and skip both steps.
            if (valueStub != null) {

                valueStub.setLayoutResource(layoutResourceId);
                valueView = valueStub.inflate();
                valueStub = null;

                fCellController.bindView(valueView);
                valueView.requestLayout();
                valueView.postInvalidate();
            }
            valueText = devicePropertyCellController.getValueText();
            onValueClickListener = devicePropertyCellController.getOnValueClickListener();

            /*
             * Use the secondary text color while a screen, settings or PIB properties fragment
             * is shown
             */
            final PropertyCellController controller = fCellController;
            // The fragment lookups use the class name as the tag; `instanceof` is false when no
            // fragment has that tag.
            if (valueView.getContext() instanceof MainActivity) {
                final boolean screenFragment = ((MainActivity) valueView.getContext())
                        .getSupportFragmentManager().findFragmentByTag(
                                ScreenFragment.class.getName()) instanceof ScreenFragment;
                final boolean settingsFragment = ((MainActivity) valueView.getContext())
                        .getSupportFragmentManager().findFragmentByTag(
                                LockPropertiesFragment.class.getName()) instanceof LockPropertiesFragment;
                final boolean pibPropertiesFragment = ((MainActivity) valueView.getContext())
                        .getSupportFragmentManager().findFragmentByTag(
                                PibPropertiesFragment.class.getName()) instanceof PibPropertiesFragment;
                if ((screenFragment || settingsFragment || pibPropertiesFragment)
                        && controller instanceof ColoredTextController) {
                    ((TextView) ((ColoredTextController) controller).valueView)
                            .setTextColor(
                                    ContextCompat.getColor(valueView.getContext(),
                                            R.color.textColorOnSecondary));
                }
            }

            // A `LockTypeProperty` row shows the help icon and makes it clickable.
            if (devicePropertyCellController instanceof LockTypeProperty) {
                helpLinkView.setVisibility(VISIBLE);
                helpLinkView.setOnClickListener(new ClickActionListener(this, 1));
            }
            if (devicePropertyCellController instanceof PIMUniqueIdDevicePropertyCell) {
                pimUniqueIdController =
                        (PIMUniqueIdDevicePropertyCell) devicePropertyCellController;
            }

            // A disabled value view also drops the click listener taken from the controller above,
            // so callers get null.
            if (!valueView.isEnabled()) {
                onValueClickListener = null;
            }

            setChildrenEnabled(this, valueView.isEnabled());

            // `setChildrenEnabled` above may have disabled the help icon together with the rest of
            // the row, so it is turned back on here to keep it usable.
            if (devicePropertyCellController instanceof LockTypeProperty) {
                helpLinkView.setEnabled(true);
            }
        } else {
            setName(key);
        }
    }

    /**
     * The label view is given to the controller first; a non-empty description wins, otherwise the
     * title resource is used, and a title id of 0 hides the name.
     */
    private void setupNameView(final PropertyCellController fCellController) {
        fCellController.setLabel(nameView);
        String name = fCellController.getDescription();
        if (TextUtils.isEmpty(name)) {
            setName(fCellController.getTitleResId());
        } else {
            setName(name);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // These ids must exist in the inflated row layout; `bindCell` dereferences the name view
        // and help icon without null checks.
        nameView = (TextView) findViewById(R.id.property_name);
        valueStub = (ViewStub) findViewById(R.id.property_value);
        helpLinkView = (ImageView) findViewById(R.id.help_link);
    }

    /**
     * This two-argument constructor is the one used when the row is inflated from XML.
     */
    public DevicePropertyCell(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PropertyCellController getDevicePropertyCellController() {
        return devicePropertyCellController;
    }

    public OnValueClickListener getOnValueClickListener() {
        return onValueClickListener;
    }
}
