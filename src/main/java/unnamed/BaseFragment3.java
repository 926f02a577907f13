/*
 * Base list fragment that ties a shared service callback to its visible lifetime and dismisses
 * dialogs it may have left open. On resume the callback is pointed at this fragment, and on pause
 * it is detached through resetFragment. Subclasses decide whether the instance is retained across
 * configuration changes. On destroy it finds dialog fragments by tag in the host activity's
 * fragment manager and dismisses each one found. showMessageDialog shows at most one alert at a
 * time under a single shared tag.
 */
package unnamed;

import android.content.DialogInterface;
import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.telmetia.tigershark.activity.BaseFragmentActivity;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;

public abstract class BaseFragment3 extends ListFragment {

    /**
     * Set from outside this class and may stay null, in which case pause and resume only log.
     */
    public CachingServiceCompletionCallback callback;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger2.debug(" onCreate fragment");
        // A retained instance, and so this callback field, survives activity recreation when the
        // subclass asks for it.
        if (shouldRetainInstance()) {
            setRetainInstance(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug(" onDestroy");
        // getBaseActivity casts getActivity, so this assumes the host is a BaseFragmentActivity
        // that is still attached.
        androidx.fragment.app.FragmentManager SupportFragmentManager = getBaseActivity().getSupportFragmentManager();
        int classInit = ConfirmDialogFragment.DIALOG_ID;
        Fragment confirmDialog = SupportFragmentManager.findFragmentByTag("vm");
        // The instanceof test also covers the case where no fragment has the tag and the lookup
        // returns null.
        if (confirmDialog instanceof ConfirmDialogFragment) {
            ((ConfirmDialogFragment) confirmDialog).dismissAllowingStateLoss();
        }
        Fragment progressDialog = SupportFragmentManager.findFragmentByTag("progress_dialog");
        if (progressDialog instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) progressDialog).dismissAllowingStateLoss();
        }
        Fragment alertDialog = SupportFragmentManager.findFragmentByTag("FRAGMENT_TAG");
        if (alertDialog instanceof AlertDialogFragment) {
            ((AlertDialogFragment) alertDialog).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug(new StringBuilder(" onPause ").append(callback != null).toString());
        // Copied to a local so the null check and the call use the same reference.
        CachingServiceCompletionCallback cachingServiceCompletionCallback = callback;
        if (cachingServiceCompletionCallback != null) {
            cachingServiceCompletionCallback.resetFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(new StringBuilder(" onResume ").append(callback != null).toString());
        CachingServiceCompletionCallback cachingServiceCompletionCallback = callback;
        if (cachingServiceCompletionCallback != null) {
            cachingServiceCompletionCallback.updateFragment(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger2.debug(" onStop");
    }

    /**
     * The cast is unchecked: a host of another type throws ClassCastException, and a detached
     * fragment yields null.
     */
    public final BaseFragmentActivity getBaseActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    public final void showMessageDialog(int resId, String message, String secondaryText, DialogInterface.OnClickListener onClickListener) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so nothing is shown.
        if (activity != null) {
            androidx.fragment.app.FragmentManager SupportFragmentManager = activity.getSupportFragmentManager();
            SupportFragmentManager.getClass();
            FragmentTransaction transaction = SupportFragmentManager.beginTransaction();
            // Only one alert under FRAGMENT_TAG at a time; if one is already present, this request
            // is dropped.
            if (activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG") == null) {
                // show can throw IllegalStateException, for example after the activity has saved
                // its state; the exception is logged and the dialog is skipped.
                try {
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.setupDialog(message, resId, null);
                    alertDialogFragment.clickListener = onClickListener;
                    // Not cancelable, so the user must press a button and the click listener
                    // handles the outcome.
                    alertDialogFragment.setCancelable(false);
                    alertDialogFragment.show(transaction, "FRAGMENT_TAG");
                } catch (IllegalStateException e) {
                    Logger2.error("Exception Occurred");
                }
            }
        }
    }

    /**
     * Return true to keep this fragment instance across configuration changes; it is read once in
     * onCreate.
     */
    public abstract boolean shouldRetainInstance();
}
