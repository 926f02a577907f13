package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telmetia.tigershark.activity.BaseFragmentActivity;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;

/**
 * BaseFragment2 class.
 * <p>
 * Base fragment that keeps its service completion callback attached and shows
 * alert dialogs to the user.
 */

public abstract class BaseFragment2 extends Fragment {

	/**
	 * This is reattached to this fragment in onResume and reset in onPause. When it is null, both
	 * steps are skipped.
	 */
	public CachingServiceCompletionCallback completionCallback;

	/**
	 * Return true if this fragment is an AboutFragment.
	 *
	 * @return true or false
	 */
	public boolean isDialogFragment() {
		return this instanceof AboutFragment;
	}

	/**
	 * Gets the base activity of the current fragment.
	 *
	 * @return BaseFragmentActivity The current fragment activity
	 */
	public final BaseFragmentActivity getBaseActivity() {
		return (BaseFragmentActivity) getActivity();
	}

	/**
	 * Retains the fragment instance when {@link #shouldRetainInstance()} asks for it.
	 *
	 * @param savedInstanceState Stored information about the current fragment
	 *                           activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (shouldRetainInstance()) {
			// retain this fragment
			setRetainInstance(true);
		}
	}

	/**
	 * Return true if the fragment should not be destroyed when orientation is
	 * changed.
	 *
	 * @return true or false
	 */
	public boolean shouldRetainInstance() {
		return this instanceof SettingsFragment;
	}

	/**
	 * Dismisses a progress dialog that is still attached.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// dismissAllowingStateLoss is used because state may already be saved by now, and a plain
		// dismiss would throw IllegalStateException at that point.
		final FragmentManager fm = getBaseActivity().getSupportFragmentManager();
		final Fragment lastFragment = fm.findFragmentByTag("progress_dialog");

		if (lastFragment instanceof ProgressDialogFragment) {
			((ProgressDialogFragment) lastFragment).dismissAllowingStateLoss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		Logger2.debug("onPause");

		if (completionCallback != null) {
			completionCallback.resetFragment();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		Logger2.debug("onResume");

		if (completionCallback != null) {
			completionCallback.updateFragment(this);
		}
	}

	public final void showErrorDialog(int errorNumber, String errorMessage, DialogInterface.OnClickListener onClickListener) {
		// Create and show the dialog.
		final FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
		// All three dialog methods share the tag "FRAGMENT_TAG". While such a fragment is
		// attached, this method and showConfirmDialog show nothing.
		String TAG = "FRAGMENT_TAG";
		Fragment prev = this.getActivity().getSupportFragmentManager().findFragmentByTag(TAG);
		AlertDialogFragment errorDialog = null;
		if (prev == null) {
			try {
				errorDialog = new AlertDialogFragment();
				errorDialog.setupDialog(errorMessage, errorNumber, null);
				errorDialog.clickListener = onClickListener;
				errorDialog.setCancelable(false);
				errorDialog.show(ft, TAG);
			} catch (IllegalStateException e) {
				Logger2.error("Exception occurred");
			}

		}
	}

	public final void showConfirmDialog(int errorNumber, String errorMessage, String errorBackgroundMessage, DialogInterface.OnClickListener onClickListener) {
		// Create and show the dialog.
		final FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
		String TAG = "FRAGMENT_TAG";
		Fragment prev = this.getActivity().getSupportFragmentManager().findFragmentByTag(TAG);
		AlertDialogFragment errorDialog = null;
		if (prev == null) {
			try {
				errorDialog = new AlertDialogFragment();
				// Confirm dialogs always use number 1001 and also carry the background message.
				errorDialog.setupDialog(errorMessage, 1001, errorBackgroundMessage);
				errorDialog.clickListener = onClickListener;
				errorDialog.setCancelable(false);
				errorDialog.show(ft, TAG);
			} catch (IllegalStateException e) {
				Logger2.error("Exception Occurred");
			}

		}
	}

	public final void showDetailedDialog(final String errorMessage, final String titleMsg, final String bodyMsg, final DialogInterface.OnClickListener
			onClickListener) {

		if (this.getBaseActivity() != null) {
			// Create and show the dialog.
			final FragmentTransaction ft = this.getBaseActivity().getSupportFragmentManager().beginTransaction();
			String TAG = "FRAGMENT_TAG";
			Fragment prev = this.getBaseActivity().getSupportFragmentManager().findFragmentByTag(TAG);
			AlertDialogFragment errorDialog = null;
			// Unlike the other two methods, this replaces a tagged dialog that is no longer
			// showing. The tagged fragment is cast to AlertDialogFragment.
			if (prev == null || !((AlertDialogFragment) prev).getDialog().isShowing()) {
				try {

					errorDialog = new AlertDialogFragment();
					// Detailed dialogs use number 1004, carry their own button texts, and are left
					// cancelable.
					errorDialog.setupDialog(errorMessage, 1004, null);
					errorDialog.clickListener = onClickListener;
					errorDialog.positiveButtonText = titleMsg;
					errorDialog.negativeButtonText = bodyMsg;
					errorDialog.show(ft, TAG);

				} catch (Exception e) {
					Logger2.exception(e);
				}
			}
		}
	}

}
