/*
 * Runs a list screen for editing a connected device's properties, all kept in one static
 * DevicePropertiesManager shared by every instance. On a fresh create it requests the fetch
 * service; on a restore it reads the manager back from the bundle, and loadDeviceState then
 * reinitialises the properties and installs a PropertiesAdapter. Edits arrive through
 * putPropertyValue or applyProperties, which record the last change in static fields, refresh the
 * menu and list, and may revert changes and show a coupling warning on a visible configuration
 * screen. Saving, either from the options menu or through saveChanges for an imported file when
 * the PimConfigurationFragment state flag is set, validates first and may ask for confirmation
 * before the manager is handed to the update service. The static fields outlive instances until
 * onDestroy clears them.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.activity.BaseFragmentActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.activity.fragment.properties.cells.DevicePropertyCell;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.utils.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply the screen key and the loaded-properties handler; this class handles list
 * clicks and choices made in the import/export sheet.
 */
public abstract class DevicePropertiesBaseFragment extends BaseFragment3 implements CellDataModel, AdapterView.OnItemClickListener, ExportImportBottomSheet.OnMenuItemClickListener {
    /**
     * Fallback adapter for refreshViews when getListAdapter returns null. loadDeviceState sets it
     * and onDestroy clears it.
     */
    public static ListAdapter savedListAdapter;

    public MainActivity mainActivity;
    public MenuItem saveMenuItem;
    /**
     * Shared by all instances. onCreate replaces it with the restored copy, and onDestroy sets it
     * to null; onPrepareOptionsMenu checks for null before reading it.
     */
    public static DevicePropertiesManager devicePropertiesManager = new DevicePropertiesManager();
    /**
     * hasPendingChange, changedKey and changedValue record the last property that putPropertyValue
     * saw just change. loadDeviceState replays it on the "UI_CONFIGURE_READER_PROPERTIES" screen.
     */
    public static boolean hasPendingChange = false;
    public static String changedKey;
    public static Serializable changedValue;
    /**
     * saveChanges copies pendingConfig and importFileName into importedConfig and currentFileName,
     * but only while the import state flag is set.
     */
    public static ConfigRecord pendingConfig;
    public static String importFileName;
    /**
     * Maps a key to an Integer. It is saved and restored as two parallel lists and cleared by
     * resetProperties.
     */
    public final HashMap confirmationMessages = new HashMap();
    /**
     * Values are the messages that showRangeErrors displays. An empty map is the condition for a
     * save or import to go ahead.
     */
    public final HashMap validationErrors = new HashMap();
    /**
     * openExportOrDeviceInfo compares this with the action_export string to choose the export
     * screen; any other value opens the import screen.
     */
    public String currentAction = "";
    /**
     * When true at the end of onCreate the save item is hidden, which has an effect only if
     * saveMenuItem is already set.
     */
    public boolean saveMenuHidden;
    /**
     * Created lazily by registerUpdateService. onResume attaches it to this fragment and onPause
     * detaches it.
     */
    public PropertiesImportCallback completionCallback;
    public ConfigRecord importedConfig;
    public String currentFileName;
    /**
     * Built once per instance from the application's base context, which must therefore exist when
     * the fragment is constructed.
     */
    public final ConfigurationAnalytics analyticsTracker = new ConfigurationAnalytics(AppHolder.getInstance().getApplication().getBaseContext());
    public final DialogButtonListener dialogListener = new DialogButtonListener(this, 1);
    /**
     * Passed to the confirmation dialogs that saveChanges shows for PIM address or lock address
     * changes in an import.
     */
    public final ImportConfirmListener confirmListener = new ImportConfirmListener(this);
    /**
     * Passed with the DCS/channel instruction message when a manual save finds either property
     * just changed.
     */
    public final DcsConfirmListener cancelListener = new DcsConfirmListener(this);
    public final DialogButtonListener dialogCallback = new DialogButtonListener(this, 1);

    /**
     * Enables the options menu unless this is a ScreenFragment. The call runs during construction,
     * so an override of shouldShowMenu cannot rely on subclass fields yet.
     */
    public DevicePropertiesBaseFragment() {
        setHasOptionsMenu(shouldShowMenu());
    }

    /**
     * Looks up the smart-card feature for the device, passing the credential type name as the only
     * parameter. It returns false when there is no device info or no matching feature, and a null
     * credential type is treated as RDR_NONE.
     */
    public static boolean isSmartCardEnabled() {
        DeviceInfo deviceInfo = BitFieldProperty.getDeviceInfo();
        if (deviceInfo == null) {
            return false;
        }
        DeviceInfo.CredentialType credentialType = deviceInfo.getCredentialType();
        if (credentialType == null) {
            credentialType = DeviceInfo.CredentialType.RDR_NONE;
        }
        // Capacity 2 with load factor 1.0 holds the single entry without resizing.
        HashMap<String, String> hashMap = new HashMap<>(2, 1.0f);
        hashMap.put("credentialType", credentialType.name());
        FeatureValue featureValue = deviceInfo.featureForKey("PROP_RDR_SMART_CARD_ENABLED", hashMap);
        if (featureValue != null) {
            return featureValue.isEnabled();
        }
        return false;
    }

    /**
     * Stores the value and then reads the property's flags. It returns true only when the property
     * is both justChanged and isChanged, and in that case onPropertyChanged runs. A change that is
     * just-made but not isChanged still refreshes the UI and returns false. A null key or value
     * does nothing and returns false.
     */
    public final boolean putPropertyValue(String key, Serializable value) {
        boolean firstConfirmationMessage = false;
        if (value != null && key != null) {
            devicePropertiesManager.putProperty(key, value);
            BoundedValue property = devicePropertiesManager.getProperty(key);
            boolean justChanged = property.justChanged();
            if (justChanged) {
                changedKey = key;
                changedValue = value;
                hasPendingChange = true;
                // PROP_PIM_ADDR only invalidates the menu, because onPrepareOptionsMenu checks its
                // range to decide whether save is visible. Any other key also goes through
                // refreshViews, which notifies the adapter as well.
                if (key.equals("PROP_PIM_ADDR")) {
                    getBaseActivity().invalidateOptionsMenu();
                } else {
                    refreshViews();
                }
            }
            boolean isChanged = property.isChanged();
            if (isChanged && justChanged) {
                firstConfirmationMessage = true;
            }
            if (firstConfirmationMessage) {
                onPropertyChanged(key);
            }
        }
        return firstConfirmationMessage;
    }

    public final BoundedValue findProperty(String key) {
        return devicePropertiesManager.getProperty(key);
    }

    /**
     * Returns early when isNonCouplingHidden is true, which includes having no activity or no
     * visible configuration screen, and also when there is no device info. Otherwise it always
     * reverts every changed property. On off-line or Co devices, an empty key or one of the listed
     * keys stops after the revert; every other case also shows the coupling warning.
     */
    public final void onPropertyChanged(String key) {
        if (isNonCouplingHidden()) {
            return;
        }
        DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        if (deviceInfo == null) {
            return;
        }
        if (deviceInfo.isAdOffLineDevice() || deviceInfo.isCoDevice()) {
            // Changes to these keys are reverted without showing the coupling warning
            ArrayList<String> ignoredKeys = new ArrayList<>();
            ignoredKeys.add("PROP_IPB_BLINKING");
            ignoredKeys.add("PROP_ENABLE_LED_INDICATION");
            ignoredKeys.add("PROP_BLINK_INTERIOR_LED_IN_PRIVACY_MODE");
            ignoredKeys.add("PROP_OCCUP_INDICATOR_BLINK_MODE_1");
            ignoredKeys.add("PROP_OCCUP_INDICATOR_BLINK_MODE_2");
            ignoredKeys.add("PROP_OFFLINE_LOCK_DOWN");
            if (TextUtils.isEmpty(key) || ignoredKeys.contains(key)) {
                Logger2.debug("Property Key -->" + key);
            }
            // This repeats the condition above: the debug log comes first, then the silent revert
            // and return, so refreshVisibleFragment is skipped.
            if (TextUtils.isEmpty(key) || ignoredKeys.contains(key)) {
                restoreChangedProperties();
                return;
            }
        }
        restoreChangedProperties();
        refreshVisibleFragment();
    }

    /**
     * Shows a new AlertDialogFragment under "FRAGMENT_TAG" with the given message id, text and
     * listener. It does nothing when a dialog under that tag is already showing, which keeps
     * repeated calls from stacking dialogs.
     */
    public final void showConfirmDialog(int messageId, String confirmMessage, DialogButtonListener dialogCallback) {
        AlertDialogFragment confirmDialog = (AlertDialogFragment) getBaseActivity().getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG");
        if (confirmDialog == null || !confirmDialog.getDialog().isShowing()) {
            AlertDialogFragment showFragment = new AlertDialogFragment();
            showFragment.setupDialog(confirmMessage, messageId, null);
            showFragment.clickListener = dialogCallback;
            if (getBaseActivity() != null) {
                showFragment.show(getBaseActivity().getSupportFragmentManager(), "FRAGMENT_TAG");
            }
        }
    }

    /**
     * For each changed property: if the current value equals the previous one as a
     * case-insensitive string, the property goes back to its initial value; otherwise it goes back
     * to its previous value. With previous "5" and current "5" it takes the initial value; with
     * previous "5" and current "7" it becomes "5". One refresh follows the whole loop.
     */
    public final void restoreChangedProperties() {
        Iterator it = devicePropertiesManager.getChangedProperties().getPropertiesIterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Serializable previousValue = devicePropertiesManager.getProperty(key).getPreviousValue();
            Serializable value = devicePropertiesManager.getProperty(key).getValue();
            Serializable valueForAb = devicePropertiesManager.getProperty(key).getInitialValue();
            if (previousValue != null && value != null && value.toString().equalsIgnoreCase(previousValue.toString())) {
                devicePropertiesManager.putProperty((String) entry.getKey(), valueForAb);
            } else {
                devicePropertiesManager.putProperty((String) entry.getKey(), previousValue);
            }
        }
        refreshViews();
    }

    /**
     * Checks a visible DeviceConfigurationFragment first and returns its layout-hidden flag.
     * Failing that, it checks a visible PimConfigurationFragment and returns its non-coupling
     * flag. In every other case it returns true, so callers skip the coupling revert and warning.
     */
    public final boolean isNonCouplingHidden() {
        if (getBaseActivity() != null) {
            FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
            Fragment configurationFragment = fragmentManager.findFragmentByTag(DeviceConfigurationFragment.class.getName());
            if (configurationFragment instanceof DeviceConfigurationFragment && configurationFragment.isVisible()) {
                return ((DeviceConfigurationFragment) configurationFragment).isLayoutHidden();
            }
            Fragment fragment = fragmentManager.findFragmentByTag(PimConfigurationFragment.class.getName());
            if (fragment instanceof PimConfigurationFragment && fragment.isVisible()) {
                return ((PimConfigurationFragment) fragment).isNonCouplingHidden();
            }
        }
        return true;
    }

    /**
     * Shows the coupling warning on the visible DeviceConfigurationFragment, or if there is none,
     * on the visible PimConfigurationFragment. The warning is suppressed while a
     * ConfirmDialogFragment tagged "vm" is added. Once the device configuration screen is visible
     * the method returns, so the PIM screen is never checked as well.
     */
    public final void refreshVisibleFragment() {
        FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(DeviceConfigurationFragment.class.getName());
        if (fragment instanceof DeviceConfigurationFragment && fragment.isVisible()) {
            Fragment fragment2 = getBaseActivity().getSupportFragmentManager().findFragmentByTag("vm");
            if (!(fragment2 instanceof ConfirmDialogFragment)) {
                ((DeviceConfigurationFragment) fragment).showCouplingWarning();
                return;
            } else if (!((ConfirmDialogFragment) fragment2).isAdded()) {
                ((DeviceConfigurationFragment) fragment).showCouplingWarning();
                return;
            } else {
                return;
            }
        }
        Fragment fragment3 = fragmentManager.findFragmentByTag(PimConfigurationFragment.class.getName());
        if (fragment3 instanceof PimConfigurationFragment && fragment3.isVisible()) {
            Fragment fragment4 = getBaseActivity().getSupportFragmentManager().findFragmentByTag("vm");
            if (!(fragment4 instanceof ConfirmDialogFragment)) {
                ((PimConfigurationFragment) fragment3).showCouplingWarning();
            } else if (!((ConfirmDialogFragment) fragment4).isAdded()) {
                ((PimConfigurationFragment) fragment3).showCouplingWarning();
            }
        }
    }

    /**
     * Menu invalidation falls back to mainActivity, which applyProperties sets, when no base
     * activity is attached. The adapter falls back to savedListAdapter, and only a
     * PropertiesAdapter is notified.
     */
    public final void refreshViews() {
        if (getBaseActivity() != null) {
            getBaseActivity().invalidateOptionsMenu();
        } else {
            this.mainActivity.invalidateOptionsMenu();
        }
        ListAdapter adapter = getListAdapter();
        if (adapter == null) {
            adapter = savedListAdapter;
        }
        if (adapter instanceof PropertiesAdapter) {
            ((PropertiesAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * When validationErrors is empty the changes go to the update service; otherwise the errors
     * are shown and nothing is sent.
     */
    public void applyOrShowErrors() {
        if (this.validationErrors.size() == 0) {
            registerUpdateService();
            return;
        }
        showRangeErrors();
    }

    /**
     * Creates completionCallback if needed so that onResume and onPause can attach and detach it.
     * It then requests UPDATE_PROPERTIES_SERVICE with a listener that holds the manager current at
     * this call.
     */
    public final void registerUpdateService() {
        DevicePropertiesManager propertiesManager = devicePropertiesManager;
        if (this.completionCallback == null) {
            DevicePropertiesBaseFragment target = this;
            this.completionCallback = new PropertiesImportCallback(target, target);
        }
        AppHolder.getInstance().getTigershark().getDeviceManager().getServiceForName("UPDATE_PROPERTIES_SERVICE", new UpdatePropertiesListener(this, propertiesManager));
    }

    /**
     * Does nothing while a "u10" dialog exists, which prevents duplicates. A single error equal to
     * the range instruction message gets a simple message dialog with id 1001. Anything else, for
     * example two errors, gets an InfoDialogFragment listing every message.
     */
    public final void showRangeErrors() {
        BaseFragmentActivity activity = getBaseActivity();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("u10") == null) {
            HashMap errors = this.validationErrors;
            if (errors.size() == 1 && errors.values().contains(activity.getString(R.string.IDS_STRING_WAPM_RANGE_INSTR_MSG))) {
                showMessageDialog(1001, activity.getString(R.string.IDS_STRING_WAPM_RANGE_INSTR_MSG), null, null);
            } else {
                Collection list = errors.values();
                InfoDialogFragment dialog = new InfoDialogFragment();
                if (list == null) {
                    list = new ArrayList();
                }
                dialog.messages = new ArrayList(list);
                dialog.show(activity.getSupportFragmentManager(), "u10");
            }
        }
    }

    /**
     * A fresh create fetches the properties from the device. A restore rebuilds them from the
     * bundle without contacting the device.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // onPrepareData runs before the fetch request, so subclasses can prepare state that
            // the results will need.
            onPrepareData();
            Activity activity = getBaseActivity();
            if (activity != null) {
                Application application = activity.getApplication();
                if (application instanceof Tigershark) {
                    // The inherited callback is created only once, so an existing callback is
                    // kept.
                    if (callback == null) {
                        DevicePropertiesBaseFragment target = this;
                        callback = new PropertiesLoadedCallback(target, target);
                    }
                    AppHolder.getInstance().getTigershark().getDeviceManager().getServiceForName("FETCH_DEVICE_PROPERTIES_SERVICE", new FetchPropertiesListener(this));
                }
            }
        } else {
            // Replaces the shared static manager with the deserialised copy before loadDeviceState
            // rebuilds the adapter from it. Confirmation messages are restored only when both
            // lists exist, are non-empty and have the same length, pairing them by index.
            DevicePropertiesManager deviceProperties = (DevicePropertiesManager) savedInstanceState.getSerializable("DEVICE_PROPERTIES_BUNDLE_KEY");
            devicePropertiesManager = deviceProperties;
            loadDeviceState();
            ArrayList<String> keys = savedInstanceState.getStringArrayList("CONFIRMATION_MESSAGES_KEYS");
            ArrayList<Integer> values = savedInstanceState.getIntegerArrayList("CONFIRMATION_MESSAGES_VALUES");
            if (keys != null && values != null && !keys.isEmpty() && keys.size() == values.size()) {
                for (int i = 0; i < keys.size(); i++) {
                    this.confirmationMessages.put((String) keys.get(i), (Integer) values.get(i));
                }
            }
        }
        if (this.saveMenuHidden) {
            setSaveVisible(false);
        }
    }

    /**
     * Hook that is called only on a fresh create, before the fetch is requested; by default it
     * does nothing.
     */
    public void onPrepareData() {
    }

    /**
     * Receives the fetched manager; each subclass decides how to show it.
     */
    public abstract void onPropertiesLoaded(DevicePropertiesManager manager);

    /**
     * Returns without touching savedListAdapter when there is no activity. For an application of
     * another type it only copies the current adapter into savedListAdapter. An empty screen key
     * falls back to "UI_DEVICE_PROPERTIES" for the feature handler lookup, but the adapter still
     * receives the raw screen key.
     */
    public final void loadDeviceState() {
        FeatureHandler handler;
        Activity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        Application application = activity.getApplication();
        if (application instanceof Tigershark) {
            handler = null;
            DeviceInfo deviceInfo = ((Tigershark) application).deviceInfo;
            if (deviceInfo != null) {
                String screenKey = getScreenKey();
                if (TextUtils.isEmpty(screenKey)) {
                    screenKey = "UI_DEVICE_PROPERTIES";
                }
                handler = getFeatureHandler(deviceInfo, screenKey);
            }
            // Properties are reinitialised before the new adapter is built, so the adapter starts
            // from the reset values.
            resetProperties();
            DevicePropertiesBaseFragment target = this;
            PropertiesAdapter adapter2 = new PropertiesAdapter(handler, target, getScreenKey());
            setListAdapter(adapter2);
            // Replays the last recorded change after the adapter is installed, so the refresh it
            // triggers reaches the new adapter.
            if (getScreenKey().equals("UI_CONFIGURE_READER_PROPERTIES") && hasPendingChange) {
                putPropertyValue(changedKey, changedValue);
            }
        }
        savedListAdapter = getListAdapter();
    }

    /**
     * Dismisses the "vm", "FRAGMENT_TAG" and "u10" dialogs. State loss is allowed because the view
     * can be torn down after state has been saved.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("vm");
        if (fragment instanceof ConfirmDialogFragment) {
            ((ConfirmDialogFragment) fragment).dismissAllowingStateLoss();
        }
        Fragment message = fragmentManager.findFragmentByTag("FRAGMENT_TAG");
        if (message instanceof AlertDialogFragment) {
            ((AlertDialogFragment) message).dismissAllowingStateLoss();
        }
        Fragment dialog = fragmentManager.findFragmentByTag("u10");
        if (dialog instanceof InfoDialogFragment) {
            ((InfoDialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /**
     * The instance is retained, so its non-static fields survive configuration changes.
     */
    @Override
    public final boolean shouldRetainInstance() {
        return true;
    }

    /**
     * Clears the import state flag and all static state, so the next instance starts with no
     * pending change, no fallback adapter and no manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PimConfigurationFragment.setStateFlag(false);
        hasPendingChange = false;
        changedValue = null;
        changedKey = null;
        savedListAdapter = null;
        devicePropertiesManager = null;
    }

    /**
     * The click listener is wired here because the list view exists only after the view hierarchy
     * is created.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnItemClickListener(this);
        getListView().setDividerHeight(0);
        getListView().setBackgroundColor(ContextCompat.getColor(getBaseActivity(), R.color.colorOnPrimary));
    }

    /**
     * Pairs with onPause: the pending update callback is attached while the fragment is resumed
     * and detached otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        PropertiesImportCallback callback2 = this.completionCallback;
        if (callback2 != null) {
            callback2.updateFragment(this);
        }
    }

    /**
     * Forwards the click to the value click listener of the row's cell. For a LinearLayout row,
     * its first child is cast to DevicePropertyCell. Then, when a PimConfigurationFragment is
     * present, it clears focus from the unique-id edit text in the list's second visible child,
     * since getChildAt counts visible rows, not adapter positions.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof DevicePropertyCell) {
            OnValueClickListener listener1 = ((DevicePropertyCell) view).getOnValueClickListener();
            if (listener1 != null) {
                listener1.onValueClick(this);
            }
        } else if (view instanceof LinearLayout) {
            View v = ((LinearLayout) view).getChildAt(0);
            OnValueClickListener listener2 = ((DevicePropertyCell) v).getOnValueClickListener();
            if (listener2 != null) {
                listener2.onValueClick(this);
            }
        }
        Fragment base = getBaseActivity().getSupportFragmentManager().findFragmentByTag(PimConfigurationFragment.class.getName());
        if (base instanceof PimConfigurationFragment) {
            View control = getListView().getChildAt(1);
            if (control instanceof DevicePropertyCell) {
                DevicePropertyCell cell = (DevicePropertyCell) control;
                if (cell.getPimUniqueIdController() != null) {
                    View editText = cell.getPimUniqueIdController().editText;
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.properties_sections_list_fragment, menu);
    }

    /**
     * Import/export opens the bottom sheet. Any id other than save goes to the superclass. Save
     * hides the save item, and if a "FRAGMENT_TAG" dialog was present it only dismisses that
     * dialog and stops. Otherwise it clears the import flag and validates.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.import_export) {
            ExportImportBottomSheet sheet = new ExportImportBottomSheet();
            sheet.mMenuItemClickListener = this;
            sheet.show(getBaseActivity().getSupportFragmentManager(), "ActionImportExportFragment");
            return true;
        } else if (id != R.id.save) {
            return super.onOptionsItemSelected(item);
        } else {
            setSaveVisible(false);
            Fragment confirmDialog = getActivity().getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG");
            if (confirmDialog instanceof AlertDialogFragment) {
                ((AlertDialogFragment) confirmDialog).dismissAllowingStateLoss();
            }
            if (confirmDialog != null) {
                return true;
            }
            if (PimConfigurationFragment.getStateFlag()) {
                PimConfigurationFragment.setStateFlag(false);
            }
            BoundedValue door1Address = findProperty("PROP_PIB_DOOR1_RS485_ADDR");
            BoundedValue door2Address = findProperty("PROP_PIB_DOOR2_RS485_ADDR");
            BoundedValue dcsProperty = findProperty("PROP_PIM_DCS");
            BoundedValue channelProperty = findProperty("PROP_PIM_CHANNEL_NUM");
            // A DCS or channel change that has a previous value and was just made triggers the
            // instruction dialog with cancelListener, or the range errors if there are any. This
            // check comes before the lock address and apply branches.
            if ((dcsProperty.getPreviousValue() != null && dcsProperty.justChanged()) || (channelProperty.getPreviousValue() != null && channelProperty.justChanged())) {
                if (this.validationErrors.size() == 0) {
                    showMessageDialog(1002, getString(R.string.IDS_STRING_DCS_INSTR_MSG), null, this.cancelListener);
                } else {
                    showRangeErrors();
                }
            } else if (AppHolder.getInstance().getTigershark().deviceInfo.isPIBDevice() && door1Address.getValue().equals(door2Address.getValue())) {
                showMessageDialog(1001, getString(R.string.dialog_message_same_lock_address), null, null);
            } else {
                applyOrShowErrors();
            }
            return true;
        }
    }

    public abstract String getScreenKey();

    /**
     * Returns null when the device has no feature for the screen key. Subclasses may override the
     * lookup.
     */
    public FeatureHandler getFeatureHandler(DeviceInfo deviceInfo, String screenKey) {
        FeatureHandler featureHandler = null;
        FeatureValue handlerValue = deviceInfo.featureForKey(screenKey);
        if (handlerValue != null) {
            featureHandler = handlerValue.getHandler();
        }
        return featureHandler;
    }

    /**
     * Used to report the device type as "PIM" in analytics.
     */
    public final boolean isSpecialScreen() {
        return (this instanceof DoorConfigurationFragment) || (this instanceof ProgramListFragment);
    }

    /**
     * Applies each imported text value to the matching BitFieldProperty and stores it back; keys
     * whose property is of another type are ignored. Device-specific adjustments follow, then the
     * update request and a refresh.
     */
    public final void applyImportedConfig() {
        ConfigRecord configRecord = this.importedConfig;
        DevicePropertiesManager manager = devicePropertiesManager;
        for (String key : configRecord.extras.keySet()) {
            BoundedValue property = manager.getProperty(key);
            if (property instanceof BitFieldProperty) {
                // The MIFARE Plus flag is stored inverted in the imported file
                if (key.equals("PROP_RDR_SMART_14443_SECURE_MIFARE_PLUS") && configRecord.extras.get(key).equals("Enabled")) {
                    ((BitFieldProperty) property).setDtfValue("Disabled");
                } else if (key.equals("PROP_RDR_SMART_14443_SECURE_MIFARE_PLUS") && configRecord.extras.get(key).equals("Disabled")) {
                    ((BitFieldProperty) property).setDtfValue("Enabled");
                } else {
                    ((BitFieldProperty) property).setDtfValue(configRecord.extras.get(key));
                }
                manager.putReadyProperty(key, property);
            }
        }
        DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        if (deviceInfo != null && deviceInfo.isWRI400Connected()) {
            // Integer division by 15: an imported 60 becomes 4, and 20 becomes 1.
            int heartBeatSeconds = ((Integer) devicePropertiesManager.getProperty("PROP_WAPM_HEARTBEAT_VAL").getValue()).intValue();
            devicePropertiesManager.putProperty("PROP_WAPM_HEARTBEAT_VAL", heartBeatSeconds / 15);
        }
        DeviceInfo deviceInfo1 = AppHolder.getInstance().getTigershark().deviceInfo;
        if (deviceInfo1 != null && deviceInfo1.isCT5000Connected()) {
            devicePropertiesManager.putProperty("PROP_LOCK_TYPE", 0);
        }
        // Without AD993 support the ADA flag keeps its initial value. On a Co device a
        // non-technician cannot change the lock type, and on CT5000 the lock type is forced to 0.
        if (!isAd993Supported()) {
            devicePropertiesManager.putProperty("PROP_ADA_COMPLIANT_IPB", devicePropertiesManager.getProperty("PROP_ADA_COMPLIANT_IPB").getInitialValue());
        }
        DeviceInfo deviceInfo2 = AppHolder.getInstance().getTigershark().deviceInfo;
        User user = AppHolder.getInstance().getTigershark().getUtils().currentUser;
        if (user != null && !user.isTechnician() && deviceInfo2 != null && deviceInfo2.isCoDevice()) {
            devicePropertiesManager.putProperty("PROP_LOCK_TYPE", devicePropertiesManager.getProperty("PROP_LOCK_TYPE").getInitialValue());
        }
        registerUpdateService();
        refreshViews();
    }

    /**
     * Returns false when the property or its value is missing; otherwise returns its Boolean
     * value, defaulting to FALSE.
     */
    public final boolean isAd993Supported() {
        BoundedValue lockTypeProperty = findProperty("PROP_SUPPORT_AD993_IPB");
        if (lockTypeProperty == null || lockTypeProperty.getValue() == null) {
            return false;
        }
        return ((Boolean) lockTypeProperty.getValue(Boolean.FALSE)).booleanValue();
    }

    /**
     * Only works in import mode. Outside it, the method resets importedConfig to an empty record
     * and the file name to "". In import mode it dismisses any open alert, checks the file,
     * reports no changes or asks to confirm address changes, and otherwise applies the file.
     */
    public final void saveChanges() {
        if (PimConfigurationFragment.getStateFlag()) {
            this.importedConfig = pendingConfig;
            this.currentFileName = importFileName;
            FragmentManager manager = getBaseActivity().getSupportFragmentManager();
            Fragment confirmDialog = manager.findFragmentByTag("FRAGMENT_TAG");
            if (confirmDialog instanceof AlertDialogFragment) {
                ((AlertDialogFragment) confirmDialog).dismissAllowingStateLoss();
            }
            if (this.validationErrors.size() == 0) {
                boolean isFileCorrupted;
                try {
                    Map<String, String> extras = this.importedConfig.extras;
                    DeviceInfo connectedDevice = AppHolder.getInstance().getTigershark().deviceInfo;
                    Iterator it = extras.entrySet().iterator();
                    // The file counts as corrupted when any value is blank after trimming, except
                    // PROP_LOCK_TYPE on CT5000. A non-numeric WRI400 heartbeat also counts. So
                    // does any ClassCastException or NullPointerException from the lookup and cast
                    // below. A plain value mismatch is only logged.
                    while (true) {
                        if (!it.hasNext()) {
                            isFileCorrupted = false;
                            break;
                        }
                        Map.Entry entry = (Map.Entry) it.next();
                        if (connectedDevice != null && connectedDevice.isCT5000Connected() && ((String) entry.getKey()).equals("PROP_LOCK_TYPE")) {
                            continue;
                        }
                        if (((String) entry.getValue()).trim().isEmpty()) {
                            isFileCorrupted = true;
                            break;
                        }
                        // On WRI400 the heartbeat must be numeric; otherwise the catch below treats
                        // the file as corrupted.
                        if (connectedDevice != null && connectedDevice.isWRI400Connected() && ((String) entry.getKey()).equals("PROP_WAPM_HEARTBEAT_VAL")) {
                            Integer.parseInt((String) entry.getValue());
                        }
                        if (!((String) entry.getKey()).equals("PROP_LINKED_PIM_INFO") && !((String) entry.getKey()).equals("PROP_REMOTE_RELEASE") && (!AppHolder.getInstance().getTigershark().deviceInfo.isPIM485Device() || !((String) entry.getKey()).equals("PROP_PIM_OUTPUT_TYPE")) && !((String) entry.getKey()).equals("PROP_WAPM_CM_DENYACT") && !((String) entry.getKey()).equals("PROP_RDR_CARD_READ_RETRIES") && !((String) entry.getValue()).equals(((BitFieldProperty) devicePropertiesManager.getProperty((String) entry.getKey())).getDtfValue())) {
                            Logger2.debug("Check for file corrupted " + ((String) entry.getKey()));
                        }
                    }
                } catch (ClassCastException | NullPointerException | NumberFormatException e) {
                    isFileCorrupted = true;
                }
                // The corruption message is passed as the differences text of a failed analytics
                // entry and is also shown to the user. Clearing the flag ends import mode.
                if (isFileCorrupted) {
                    boolean isSpecialScreen = isSpecialScreen();
                    String importDirName = getString(R.string.dialog_message_import_file_corrupted, this.currentFileName);
                    logImportFailure(importDirName, isSpecialScreen);
                    String string = getString(R.string.dialog_message_import_file_corrupted, this.currentFileName);
                    showConfirmDialog(1001, string, null);
                    PimConfigurationFragment.setStateFlag(false);
                    return;
                }
                Map<String, String> extras = this.importedConfig.extras;
                User user = AppHolder.getInstance().getTigershark().getUtils().currentUser;
                DeviceInfo connectedDevice = AppHolder.getInstance().getTigershark().deviceInfo;
                // True when every compared imported value already matches the device
                boolean value = false;
                // Skipped keys leave the flag unchanged. Each compared key that matches sets it to
                // true, and the first mismatch sets it to false and stops. With extras {A:"1"} and
                // a device value "1" for A the result is true. If every key is skipped, the result
                // stays false and the import goes ahead.
                for (Map.Entry<String, String> keyParam : extras.entrySet()) {
                    if (keyParam.getKey().equals("PROP_RDR_SMART_14443_SECURE_MIFARE_PLUS") || keyParam.getKey().equals("PROP_WAPM_DOOR_HELD_OPEN") || keyParam.getKey().equals("PROP_RDR_CARD_READ_RETRIES") || keyParam.getKey().equals("PROP_LINKED_PIM_INFO") || keyParam.getKey().equals("PROP_REMOTE_RELEASE") || (AppHolder.getInstance().getTigershark().deviceInfo.isPIM485Device() && keyParam.getKey().equals("PROP_PIM_OUTPUT_TYPE"))) {
                        continue;
                    }
                    // On devices that are not PIM485, this key is removed from the manager instead
                    // of being compared.
                    if (keyParam.getKey().equals("PROP_WAPM_CM_DENYACT") && !AppHolder.getInstance().getTigershark().deviceInfo.isPIM485Device()) {
                        devicePropertiesManager.removeProperty("PROP_WAPM_CM_DENYACT");
                        continue;
                    }
                    if ((keyParam.getKey().equals("PROP_LOCK_TYPE") && connectedDevice != null && ((connectedDevice.isCoDevice() && user != null && !user.isTechnician()) || connectedDevice.isCT5000Connected())) || (keyParam.getKey().equals("PROP_ADA_COMPLIANT_IPB") && !isAd993Supported())) {
                        continue;
                    }
                    // These count as equal: imported "000" against device "0" for
                    // PROP_RS485_ADDRESS, and on WRI400 an imported heartbeat of "60" against a
                    // device value of "4", because 60 / 15 = 4.
                    if (!keyParam.getValue().equals(((BitFieldProperty) devicePropertiesManager.getProperty(keyParam.getKey())).getDtfValue())
                            && (!keyParam.getKey().equals("PROP_RS485_ADDRESS") || !keyParam.getValue().equals("000") || !((BitFieldProperty) devicePropertiesManager.getProperty(keyParam.getKey())).getDtfValue().equals("0"))
                            && (!keyParam.getKey().equals("PROP_WAPM_HEARTBEAT_VAL") || connectedDevice == null || !connectedDevice.isWRI400Connected() || !String.valueOf(Integer.parseInt(keyParam.getValue()) / 15).equals(((BitFieldProperty) devicePropertiesManager.getProperty(keyParam.getKey())).getDtfValue()))) {
                        value = false;
                        break;
                    }
                    value = true;
                }
                if (value) {
                    String value2 = getString(R.string.IDS_STRING_UPDATE_NO_CHANGES);
                    SnackbarStyler.showSnackbarMessage(getView(), value2, -1);
                    PimConfigurationFragment.setStateFlag(false);
                    return;
                }
                // An imported PIM DCS, RSD address, channel or address that differs from the
                // current value as a string shows a confirmation with confirmListener instead of
                // applying the file.
                boolean hasPimAddressChange = false;
                for (Map.Entry<String, String> entry : this.importedConfig.extras.entrySet()) {
                    if (("PROP_PIM_DCS".equals(entry.getKey()) || "PROP_PIM_RSD_ADDR".equals(entry.getKey()) || "PROP_PIM_CHANNEL_NUM".equals(entry.getKey()) || "PROP_PIM_ADDR".equals(entry.getKey())) && !entry.getValue().equals(devicePropertiesManager.getProperty(entry.getKey()).getValue().toString())) {
                        hasPimAddressChange = true;
                        break;
                    }
                }
                if (hasPimAddressChange) {
                    String text2 = getString(R.string.IDS_STRING_CONFIRM_INSTR_MSG);
                    showMessageDialog(1002, text2, null, this.confirmListener);
                    return;
                }
                // The same check for the two door lock addresses, which is made only when no PIM
                // address changed.
                boolean hasLockAddressChange = false;
                for (Map.Entry<String, String> entry : this.importedConfig.extras.entrySet()) {
                    if (("PROP_PIB_DOOR1_RS485_ADDR".equals(entry.getKey()) || "PROP_PIB_DOOR2_RS485_ADDR".equals(entry.getKey())) && !entry.getValue().equals(devicePropertiesManager.getProperty(entry.getKey()).getValue().toString())) {
                        hasLockAddressChange = true;
                        break;
                    }
                }
                if (hasLockAddressChange) {
                    String text = getString(R.string.dialog_message_import_lock_address);
                    showMessageDialog(1002, text, null, this.confirmListener);
                    return;
                }
                applyImportedConfig();
            } else {
                // Range errors block the import entirely.
                showRangeErrors();
            }
        } else {
            this.importedConfig = new ConfigRecord();
            this.currentFileName = "";
        }
    }

    /**
     * On legacy devices import/export is hidden. Save is shown when the manager has changes. On
     * the PIM configuration screen with a PIM device, PROP_PIM_ADDR must also be within 1..65534,
     * so 0 or 65535 hides save. When the manager is null, save visibility is left as it is.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        boolean PIMDev;
        super.onPrepareOptionsMenu(menu);
        DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        if (deviceInfo != null && deviceInfo.isLegacyDevice()) {
            MenuItem importExport = menu.findItem(R.id.import_export);
            importExport.setVisible(false);
        }
        this.saveMenuItem = menu.findItem(R.id.save);
        if (devicePropertiesManager != null) {
            boolean z = true;
            if (getBaseActivity().getSupportFragmentManager().findFragmentByTag(PimConfigurationFragment.class.getName()) instanceof PimConfigurationFragment) {
                boolean hasChanges = false;
                DevicePropertiesManager devicePropertiesManager2 = devicePropertiesManager;
                if (devicePropertiesManager2 != null && devicePropertiesManager2.hasChanges()) {
                    hasChanges = true;
                }
                if (!hasChanges) {
                    PIMDev = false;
                } else {
                    DeviceInfo deviceInfo2 = AppHolder.getInstance().getTigershark().deviceInfo;
                    boolean isPimActive = true;
                    if (deviceInfo2 != null && deviceInfo2.isPIMDevice()) {
                        BoundedValue addressProperty = findProperty("PROP_PIM_ADDR");
                        int address = ((Integer) addressProperty.getValue(0)).intValue();
                        if (address < 1 || address > 65534) {
                            isPimActive = false;
                        }
                    }
                    if (isPimActive) {
                        PIMDev = true;
                    } else {
                        PIMDev = false;
                    }
                }
            } else {
                DevicePropertiesManager devicePropertiesManager3 = devicePropertiesManager;
                if (devicePropertiesManager3 == null || !devicePropertiesManager3.hasChanges()) {
                    z = false;
                }
                PIMDev = z;
            }
            setSaveVisible(PIMDev);
        }
        MenuItem importExport2 = menu.findItem(R.id.import_export);
        if (importExport2 != null && importExport2.getItemId() == R.id.import_export) {
            // Import/export is enabled only when the list adapter exists and has rows.
            importExport2.setEnabled((getListAdapter() == null || getListAdapter().isEmpty()) ? false : true);
        }
    }

    /**
     * Does nothing until onPrepareOptionsMenu has captured the save item.
     */
    public final void setSaveVisible(boolean visible) {
        MenuItem menuItem = this.saveMenuItem;
        if (menuItem != null && menuItem.getItemId() == R.id.save) {
            this.saveMenuItem.setVisible(visible);
        }
    }

    /**
     * Detaches the callback so it does not act on a paused fragment.
     */
    @Override
    public final void onPause() {
        super.onPause();
        PropertiesImportCallback callback2 = this.completionCallback;
        if (callback2 != null) {
            callback2.resetFragment();
        }
    }

    /**
     * Clears both message maps. It copies PROP_WAPM_RANGE_MIN into the device's low address and
     * selected door, and PROP_WAPM_RANGE_MAX into the high address, with 0 as the default. Every
     * property is reinitialised. A ConcurrentModificationException is logged, and the properties
     * not yet reached stay as they were.
     */
    public final void resetProperties() {
        DeviceInfo deviceInfo;
        try {
            this.confirmationMessages.clear();
            this.validationErrors.clear();
            Iterator it = devicePropertiesManager.getPropertiesIterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if ("PROP_WAPM_RANGE_MIN".equals(entry.getKey())) {
                    int lowAddress = ((Integer) ((BoundedValue) entry.getValue()).getValue(0)).intValue();
                    DeviceInfo deviceInfo2 = AppHolder.getInstance().getTigershark().deviceInfo;
                    if (deviceInfo2 != null) {
                        deviceInfo2.setWapmLowAddress(lowAddress);
                        deviceInfo2.setSelectedDoor(lowAddress);
                    }
                }
                if ("PROP_WAPM_RANGE_MAX".equals(entry.getKey()) && (deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo) != null) {
                    deviceInfo.setWapmHighAddress(((Integer) ((BoundedValue) entry.getValue()).getValue(0)).intValue());
                }
                ((BoundedValue) entry.getValue()).reinit();
            }
            getBaseActivity().invalidateOptionsMenu();
        } catch (ConcurrentModificationException e) {
            Logger2.error("Concurrent modification exception occurred while performing an action.");
        }
    }

    /**
     * Stores every entry and remembers the activity for refreshViews. It refreshes once if any
     * property just changed. When a coupling screen is visible, it then reverts all changed
     * properties and shows the warning.
     */
    public final void applyProperties(HashMap arrayOfProps, MainActivity activity) {
        this.mainActivity = activity;
        boolean hasChanges = false;
        boolean propertySet = false;
        for (Map.Entry entry : (Set<Map.Entry>) arrayOfProps.entrySet()) {
            boolean b = devicePropertiesManager.putProperty((String) entry.getKey(), (Serializable) entry.getValue());
            if (!propertySet && b) {
                propertySet = true;
            }
            if (!hasChanges) {
                BoundedValue property = devicePropertiesManager.getProperty((String) entry.getKey());
                if (property.justChanged()) {
                    hasChanges = true;
                }
            }
        }
        if (hasChanges) {
            refreshViews();
            if (!isNonCouplingHidden()) {
                restoreChangedProperties();
                refreshVisibleFragment();
            }
        }
    }

    /**
     * Same flow as applyProperties without recording the activity. It returns true if any
     * putProperty call returned true.
     */
    public final boolean applyPropertiesAndReport(HashMap arrayOfProps) {
        boolean propertyChanged = false;
        boolean hasChanges = false;
        for (Map.Entry entry : (Set<Map.Entry>) arrayOfProps.entrySet()) {
            boolean b = devicePropertiesManager.putProperty((String) entry.getKey(), (Serializable) entry.getValue());
            if (!propertyChanged && b) {
                propertyChanged = true;
            }
            if (!hasChanges) {
                BoundedValue property = devicePropertiesManager.getProperty((String) entry.getKey());
                if (property.justChanged()) {
                    hasChanges = true;
                }
            }
        }
        if (hasChanges) {
            refreshViews();
            if (!isNonCouplingHidden()) {
                restoreChangedProperties();
                refreshVisibleFragment();
            }
        }
        return propertyChanged;
    }

    /**
     * Confirmation messages are written as two lists built in one pass over the map, so index i of
     * each list belongs to the same entry when onCreate pairs them.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("DEVICE_PROPERTIES_BUNDLE_KEY", devicePropertiesManager);
        ArrayList<String> confirmationKeys = new ArrayList<>();
        ArrayList<Integer> confirmationValues = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) this.confirmationMessages.entrySet()) {
            confirmationKeys.add((String) entry.getKey());
            confirmationValues.add((Integer) entry.getValue());
        }
        outState.putStringArrayList("CONFIRMATION_MESSAGES_KEYS", confirmationKeys);
        outState.putIntegerArrayList("CONFIRMATION_MESSAGES_VALUES", confirmationValues);
    }

    /**
     * Reads the device info before checking the flag, so device info must exist even for special
     * screens. A special screen gives "PIM"; a PIB or PIM device gives "N/A"; anything else gives
     * "Direct".
     */
    public static String getDeviceType(boolean isSpecialScreen) {
        boolean isPIMConnected = AppHolder.getInstance().getTigershark().deviceInfo.isPIMDevice();
        boolean isPIB = AppHolder.getInstance().getTigershark().deviceInfo.isPIBDevice();
        if (isSpecialScreen) {
            return "PIM";
        }
        return (isPIB || isPIMConnected) ? "N/A" : "Direct";
    }

    /**
     * The log type is "Import" while the import flag is set and "Manual" otherwise. The import
     * source comes from the imported record's name: a name containing the marker text maps to one
     * label, any other non-null name to "Android", and no import to "N/A". The entry is recorded
     * as a failure.
     */
    public final void logImportFailure(String differences, boolean isSpecialScreen) {
        String mLogType;
        String accessControlMode = PimUtils.getCredentialTypeName(getActivity());
        ConfigurationAnalytics analyticsTracker = this.analyticsTracker;
        if (PimConfigurationFragment.getStateFlag()) {
            mLogType = "Import";
        } else {
            mLogType = "Manual";
        }
        String mDeviceType = getDeviceType(isSpecialScreen);
        String mImportSource = "N/A";
        if (PimConfigurationFragment.getStateFlag() && this.importedConfig != null) {
            String deviceName = this.importedConfig.name;
            if (deviceName != null && deviceName.contains("Utility Software")) {
                mImportSource = "Pidion";
            } else if (deviceName != null) {
                mImportSource = "Android";
            }
        }
        analyticsTracker.logConfigurationChange(accessControlMode, mLogType, mDeviceType, mImportSource, false, differences);
    }

    /**
     * Builds the same fields as logImportFailure but records a success, with "N/A" as the
     * differences text.
     */
    public final void logExportEvent(boolean isSpecialScreen) {
        String mLogType;
        String accessControlMode = PimUtils.getCredentialTypeName(getActivity());
        String mDeviceType = getDeviceType(isSpecialScreen);
        ConfigurationAnalytics analyticsTracker = this.analyticsTracker;
        if (PimConfigurationFragment.getStateFlag()) {
            mLogType = "Import";
        } else {
            mLogType = "Manual";
        }
        String mImportSource = "N/A";
        if (PimConfigurationFragment.getStateFlag() && this.importedConfig != null) {
            String deviceName = this.importedConfig.name;
            if (deviceName != null && deviceName.contains("Utility Software")) {
                mImportSource = "Pidion";
            } else if (deviceName != null) {
                mImportSource = "Android";
            }
        }
        analyticsTracker.logConfigurationChange(accessControlMode, mLogType, mDeviceType, mImportSource, true, "N/A");
    }

    /**
     * XOR with true negates the instance check.
     */
    public boolean shouldShowMenu() {
        return true ^ (this instanceof ScreenFragment);
    }

    /**
     * The export action opens ExportFragment with the manager under "DeviceProperties". Any other
     * action opens PropertyImportFragment with the device info under "device_info". Both paths
     * require the activity to be a MainActivity.
     */
    public final void openExportOrDeviceInfo() {
        if (TextUtils.equals(this.currentAction, getString(R.string.action_export))) {
            Bundle packer = new Bundle();
            packer.putSerializable("DeviceProperties", devicePropertiesManager);
            ((MainActivity) getBaseActivity()).showFragment(ExportFragment.class, "ExportDeviceConfigurationFragment", packer);
            return;
        }
        Bundle activityBundle = new Bundle();
        activityBundle.putSerializable("device_info", AppHolder.getInstance().getTigershark().deviceInfo);
        ((MainActivity) getBaseActivity()).showFragment(PropertyImportFragment.class, "v91", activityBundle);
    }
}
