package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Lifecycle callback that also listens for the cancellation of a dialog.
 */
public abstract class LifecycleDialogCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {

    /**
     * Subclasses receive the chosen DialogChoice together with the request code that was passed
     * in.
     */
    public abstract void onChoiceSelected(DialogChoice choice, int requestCode);
}
