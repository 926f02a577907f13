/*
 * Base for a controller of one value row on a device properties page. The host sets the key, label
 * and model. Then bindView stores the value view, enables it unless the controller is a
 * PinRequiredSetting, and lets the subclass fill the view in onBindValue. Subclasses read parsed
 * properties through the model, which must be a DevicePropertiesBaseFragment, and write changes
 * back through it. After a successful write a confirmation snackbar may be shown, and showDialog
 * reuses or creates one error dialog held under a fixed fragment tag. Static helpers look up
 * feature flags on the app's current device info.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public abstract class AbstractValueField implements PropertyCellController {
    public View valueView;
    public TextView label;
    public CellDataModel model;
    public String key;

    public static DeviceInfo getDeviceInfo() {
        return AppHolder.getInstance().getTigershark().deviceInfo;
    }

    public static FeatureValue getFeature(String name) {
        final DeviceInfo devInfo = getDeviceInfo();
        return devInfo != null ? devInfo.featureForKey(name) : null;
    }

    /**
     * Returns false when no device is known. With preferPropSetting, a feature found under the
     * bare name decides the result. Otherwise, or when none is found, the lookup is narrowed to
     * entries matching the device's credential type. Example: a null credential type becomes
     * RDR_NONE, so the match map holds credentialType=RDR_NONE.
     */
    public static boolean isFeatureEnabled(final String name, boolean preferPropSetting) {
        final DeviceInfo devInfo = getDeviceInfo();

        if (devInfo == null) {
            return false;
        }

        DeviceInfo.CredentialType credentialType = devInfo.getCredentialType();

        if (credentialType == null) {
            credentialType = DeviceInfo.CredentialType.RDR_NONE;
        }

        FeatureValue featureValue = null;

        if (preferPropSetting) {
            featureValue = devInfo.featureForKey(name);
        }

        if (featureValue != null) {
            return featureValue.isEnabled();
        }

        // Capacity 2 with load factor 1 holds the single entry without resizing.
        final HashMap<String, String> match = new HashMap<>(2, 1f);
        match.put("credentialType", credentialType.name());
        featureValue = devInfo.featureForKey(name, match);
        return featureValue != null && featureValue.isEnabled();
    }

    @Override
    public final void setKey(String key) {
        this.key = key;
    }

    @Override
    public final void setLabel(TextView text) {
        label = text;
    }

    @Override
    public final void setModel(CellDataModel model) {
        this.model = model;
    }

    @Override
    public final void bindView(View view) {
        try {
            // valueView is assigned before anything else, so onBindValue, showMessage and
            // showDialog can all reach it.
            valueView = view;
            Logger.debug("Setting up value view");
            view.setEnabled(isEnabledForValue());
            onBindValue();
        } catch (ClassCastException e) {
            // A stored value of the wrong type blocks saving for the whole page.
            Logger.error("String cannot be cast to Integer.");
            // The catch also needs model to be a DevicePropertiesBaseFragment; both the save
            // action's visibility and the saveMenuHidden flag are switched off.
            final DevicePropertiesBaseFragment fragment = (DevicePropertiesBaseFragment) model;
            fragment.setSaveVisible(false);
            fragment.saveMenuHidden = true;
        }
    }

    /**
     * Subclasses may override this; by default, rows implementing PinRequiredSetting start
     * disabled.
     */
    public boolean isEnabledForValue() {
        return !(this instanceof PinRequiredSetting);
    }

    /**
     * The row's name; 0 leaves the row without one.
     */
    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * A nonzero value is recorded as the confirmation for every saved key, and getMessageRes picks
     * the snackbar text after a save; 0 turns either off.
     */
    public int getTitleRes() {
        return 0;
    }

    public int getMessageRes() {
        return 0;
    }

    @Override
    public OnValueClickListener getOnValueClickListener() {
        return null;
    }

    public abstract void onBindValue();

    @Override
    public String getUnit() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getValueText(CellDataModel model) {
        return null;
    }

    /**
     * Looks up any property on the page by key, not only this row's own key.
     */
    public final BoundedValue getParsedValue(String key) {
        return ((DevicePropertiesBaseFragment) model).findProperty(key);
    }

    /**
     * Records the confirmation title for every key in the map before applying it. showMessage runs
     * only when applyPropertiesAndReport returns true.
     */
    public final void saveMap(final HashMap map) {
        final int confirmation = getTitleRes();
        final DevicePropertiesBaseFragment model = (DevicePropertiesBaseFragment) this.model;
        if (confirmation != 0) {
            // Keys are treated as strings; a key of another type throws ClassCastException here.
            for (String s : (Set<String>) map.keySet()) {
                model.confirmationMessages.put(s, confirmation);
            }
        }
        if (model.applyPropertiesAndReport(map)) {
            showMessage();
        }
    }

    /**
     * Single-key form of saveMap: the same confirmation bookkeeping, then putPropertyValue decides
     * whether the message is shown.
     */
    public final void saveValue(String key, Serializable value) {
        final int confirmation = getTitleRes();
        final DevicePropertiesBaseFragment model = (DevicePropertiesBaseFragment) this.model;
        if (confirmation != 0) {
            model.confirmationMessages.put(key, confirmation);
        }
        if (model.putPropertyValue(key, value)) {
            showMessage();
        }
    }

    /**
     * Needs a bound valueView. The snackbar appears only when a message resource is set and the
     * view's context is a FragmentActivity, and it is anchored to that activity's content root.
     */
    public final void showMessage() {
        final int res = getMessageRes();
        final Context context = valueView.getContext();
        if (res != 0 && context instanceof FragmentActivity) {
            SnackbarStyler.showSnackbar(((FragmentActivity) context).findViewById(android.R.id.content), res);
        }
    }

    /**
     * If a fragment under the tag is already an ErrorMessages whose dialog is an AlertDialog, its
     * message and title are replaced in place, and only nonzero ids are applied. A found fragment
     * with any other dialog is left as is. Otherwise a new non-cancelable ErrorMessages carrying
     * the provider is shown under the same tag.
     */
    public final void showDialog(final ErrorMessages.DialogContentProvider provider) {
        final Context context = valueView.getContext();
        if (context instanceof FragmentActivity) {
            final FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            final Fragment fragment = fm.findFragmentByTag("wf0");

            if (fragment instanceof ErrorMessages) {
                final ErrorMessages errorDialog = (ErrorMessages) fragment;
                final Dialog dialog = errorDialog.getDialog();
                if (dialog instanceof AlertDialog) {
                    final int messageId = provider.messageRes;
                    if (messageId != 0) {
                        ((AlertDialog) dialog).setMessage(errorDialog.getString(messageId));
                    }
                    final int titleId = provider.titleRes;
                    if (titleId != 0) {
                        dialog.setTitle(titleId);
                    }
                }
            } else {
                final ErrorMessages msg = new ErrorMessages();
                msg.getArguments().putSerializable("PROVIDER", provider);
                msg.setCancelable(false);
                msg.show(fm, "wf0");
            }
        }
    }
}
