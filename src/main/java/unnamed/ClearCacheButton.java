/*
 * Shows a property cell as a clickable button that clears the device cache. Binding styles the
 * text view and attaches the click listener. clearCache shows a progress dialog, disables the
 * button, asks for the clear-cache service by name and hands that service a completion callback.
 * Both the completion callback and the service-error path dismiss the dialog and re-enable the
 * button, then report the result as a snackbar or an error dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IClearCacheService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class ClearCacheButton extends AbstractValueField {
    /**
     * Created on the first clearCache and reused on later calls. It reads progressDialog and
     * valueView through the outer instance.
     */
    public CachingServiceCompletionCallback callback;
    /**
     * Created lazily from the clicked view's context and kept for later clicks.
     */
    public ProgressDialog progressDialog;

    @Override
    public final int getLayoutResId() {
        return R.layout.property_cell_text;
    }

    @Override
    public final void onBindValue() {
        ((TextView) valueView).setFocusable(false);
        ((TextView) valueView).setOnClickListener(new ClearCacheClickListener(this));
        ((TextView) valueView).setText(R.string.IDS_STRING_CLEAR_CACHE);
        ((TextView) valueView).setBackgroundResource(R.drawable.clickable_button_background);
        ((TextView) valueView).setTextColor(ContextCompat.getColor(((TextView) valueView).getContext(), R.color.textColorOnPrimary));
        ((TextView) valueView).setId(R.id.id_clear_cache);
    }

    public final void clearCache(final View view) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(view.getContext());
        }
        progressDialog.setMessage(progressDialog.getContext().getString(R.string.IDS_STRING_PROGRESSBAR_TEXT9));
        progressDialog.show();
        ((TextView) valueView).setEnabled(false);
        if (callback == null) {
            callback = new CachingServiceCompletionCallback((DevicePropertiesBaseFragment) model) {
                @Override
                public void onCachedComplete(IDeviceService device, TSException exception) {
                    progressDialog.dismiss();
                    ((TextView) valueView).setEnabled(true);
                    // A null exception means success. A not-in-program-mode error shows the
                    // lock-not-coupled dialog, and any other error shows the clear-cache error
                    // snackbar.
                    if (exception == null) {
                        SnackbarStyler.showSnackbar(view, R.string.IDS_STRING_CACHE_CLEARED);
                    } else if (exception.isNotInProgramModeError()) {
                        int id = R.string.IDS_STRING_LOCK_NOT_COUPLED;
                        showDialog(new ErrorMessages.DialogContentProvider(id));
                    } else {
                        SnackbarStyler.showSnackbar(view, R.string.clear_cache_error);
                    }
                }
            };
        }
        // The service is looked up by name, and the outcome arrives in one of the two callback
        // methods below.
        AppHolder.getInstance().getTigershark().getDeviceManager().getServiceForName("CLEAR_CACHE_SERVICE", new DeviceManager.ServiceCreatedCallback() {
            @Override
            public void onStateServiceCreated(DeviceManagerStateBase service) {
                // A service of any other type is logged and sent down the error path, so the
                // dialog is still dismissed and the button re-enabled.
                if (service instanceof IClearCacheService) {
                    ((IClearCacheService) service).clearCacheEntries(callback);
                } else {
                    Logger2.info("Received service of not expected class: %s", service);
                    onStateServiceCreationError(null);
                }
            }

            @Override
            public void onStateServiceCreationError(String error) {
                progressDialog.dismiss();
                ErrorMessages.DialogContentProvider dialog = new ErrorMessages.DialogContentProvider(R.string.error_general);
                showDialog(dialog);
                ((TextView) valueView).setEnabled(true);
            }
        });
    }
}
