/*
 * Handles the end of a device property import. It dismisses an AlertDialogFragment found under
 * FRAGMENT_TAG, resets the owner's properties on success and may log an NFC support analytics
 * event. It then picks a message and shows it as a snackbar on success or as a confirm dialog on
 * failure. The state it reads and changes lives on the owning DevicePropertiesBaseFragment, its
 * static devicePropertiesManager and the static state flag of PimConfigurationFragment. The
 * special-screen case changes the analytics rule and the success message, and it leaves the state
 * flag untouched.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.BaseFragmentActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import java.util.ArrayList;
import java.util.List;

public final class PropertiesImportCallback extends CachingServiceCompletionCallback {

    public final DevicePropertiesBaseFragment owner;

    public PropertiesImportCallback(DevicePropertiesBaseFragment owner, Fragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public final void onCachedComplete(IDeviceService deviceService, TSException tsException) {
        // dismissAllowingStateLoss does not throw when the callback arrives after the activity has
        // saved its state; any other fragment under the tag is left open.
        Fragment fragment = owner.getBaseActivity().getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_TAG");
        if (fragment instanceof AlertDialogFragment) {
            ((AlertDialogFragment) fragment).dismissAllowingStateLoss();
        }

        if (tsException == null) {
            owner.resetProperties();
        }

        boolean hasMobileIntegration = owner.isSpecialScreen();
        boolean showAnalytics = false;
        // On the special screen the analytics event depends only on smart card support. Otherwise
        // the NFC credential support property must also exist and hold a non-null true value.
        if (hasMobileIntegration) {
            showAnalytics = DevicePropertiesBaseFragment.isSmartCardEnabled();
        } else {
            if (DevicePropertiesBaseFragment.isSmartCardEnabled()) {
                BoundedValue supportAppleNfcCredential = owner.findProperty("PROP_SUPPORT_APPLE_NFC_CREDENTIAL");
                boolean propertyExists = supportAppleNfcCredential != null;
                boolean propertyValue = false;
                if (propertyExists && supportAppleNfcCredential.getValue() != null) {
                    propertyValue = supportAppleNfcCredential.getValue(false);
                }
                showAnalytics = propertyExists && propertyValue;
            }
        }

        if (showAnalytics) {
            String deviceName = PimUtils.getModelName();
            String readerType = PimUtils.getCredentialTypeName(owner.getActivity());
            // Boolean.TRUE.equals reports false for a null or non-Boolean value. This property
            // comes from the shared devicePropertiesManager, not from owner.findProperty.
            boolean isAppleNfcEnabled = Boolean.TRUE.equals(DevicePropertiesBaseFragment.devicePropertiesManager.getProperty("PROP_RDR_APPLE_NFC").getValue());
            AnalyticsLogger2 analyticsTracker = owner.analyticsTracker;
            ArrayList<Pair> params = new ArrayList<>();
            params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_device_name), deviceName));
            params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_reader_type), readerType));
            params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_apple_nfc_support),
                    String.valueOf(isAppleNfcEnabled)));
            analyticsTracker.logInfo(AnalyticsKeys.getString(R.string.analytics_apple_nfc), params);
        }

        String toastMessage;
        if (tsException == null) {
            if (hasMobileIntegration) {
                toastMessage = owner.getString(R.string.IDS_STRING_UPDATE_WAPMPROP_SUCCESS);
                owner.logExportEvent(hasMobileIntegration);
            } else {
                // The flag is read here and again below, before it is cleared. A true flag gives
                // the imported-successfully message and a reload through onPropertiesLoaded.
                if (PimConfigurationFragment.getStateFlag()) {
                    toastMessage = owner.getString(R.string.snackbar_message_properties_imported_successfully);
                } else {
                    toastMessage = owner.getString(R.string.IDS_STRING_UPDATE_PROP_SUCCESS);
                }

                owner.logExportEvent(hasMobileIntegration);
                if (PimConfigurationFragment.getStateFlag()) {
                    owner.onPropertiesLoaded(DevicePropertiesBaseFragment.devicePropertiesManager);
                }
                PimConfigurationFragment.setStateFlag(false);
                // engageRating runs only on a MainActivity, and only if the flag reads false after
                // being cleared.
                if (!PimConfigurationFragment.getStateFlag()) {
                    BaseFragmentActivity baseFragmentActivity = owner.getBaseActivity();
                    if (baseFragmentActivity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) baseFragmentActivity;
                        mainActivity.engageRating(owner.getString(R.string.properties_saved), true);
                    }
                }
            }
        } else {
            // Message priority: text carried in additionalData first, which is cast to String, so
            // any other type throws. Next come specific messages for the offline lockdown and
            // privacy secure codes, then a generic failure. The not-in-program-mode and
            // empty-password codes fall to the lock-not-coupled message. The lockdown and privacy
            // cases are the only failures that skip logImportFailure.
            if (tsException.getAdditionalData() != null) {
                toastMessage = (String) tsException.getAdditionalData();
                owner.logImportFailure(toastMessage, hasMobileIntegration);
            } else if ((TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE != tsException.getCode())
                    && (TSException.AuthErrorCode.NEW_PASS_EMPTY != tsException.getCode())
                    && (TSException.AuthErrorCode.OLD_PASS_EMPTY != tsException.getCode())) {
                if (TSException.ErrorCode.LOCK_IN_OFFLINE_LOCKDOWN_MODE == tsException.getCode()) {
                    toastMessage = owner.getString(R.string.offline_lockdown_disable_err_msg);
                } else if (TSException.ErrorCode.LOCK_IN_PRIVACY_SECURE_MODE == tsException.getCode()) {
                    toastMessage = owner.getString(R.string.offline_lockdown_enable_err_msg);
                } else {
                    toastMessage = owner.getString(R.string.IDS_STRING_UPDATE_PROP_FAILED);
                    owner.logImportFailure(toastMessage, hasMobileIntegration);
                }
            } else {
                toastMessage = owner.getString(R.string.IDS_STRING_LOCK_NOT_COUPLED);
                owner.logImportFailure(toastMessage, hasMobileIntegration);
            }
        }


        if (tsException == null) {
            View view = owner.getView();
            SnackbarStyler.showSnackbarMessage(view, toastMessage, -1);
        } else {
            // The dialog gets owner.dialogListener when the message is the lock-not-coupled text
            // or the code is lockdown or privacy secure; other failures get no listener. The test
            // compares text, so additionalData equal to that string also gets the listener.
            boolean noteAccessError = owner.getString(R.string.IDS_STRING_LOCK_NOT_COUPLED).equals(toastMessage);
            if (noteAccessError || (TSException.ErrorCode.LOCK_IN_OFFLINE_LOCKDOWN_MODE == tsException.getCode())
                    || (TSException.ErrorCode.LOCK_IN_PRIVACY_SECURE_MODE == tsException.getCode())) {
                owner.showConfirmDialog(1001, toastMessage, owner.dialogListener);
            } else {
                owner.showConfirmDialog(1001, toastMessage, null);
            }
        }
    }
}
