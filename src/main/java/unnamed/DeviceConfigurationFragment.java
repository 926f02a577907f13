/*
 * Runs the device configuration screen: two tabs of settings in a pager, plus a banner that stays
 * visible while the device is not coupled. onViewCreated picks the tab fragments by
 * deviceInfo.isPIMDevice() and sets the banner from MainActivity's nonCouplingWarning and
 * savedLockState, which this fragment both reads and writes. Confirming dialog 469 either opens
 * ChangeDefaultPasswordFragment or, through onDialogResult, starts pairDevice. pairDevice shows a
 * progress dialog, fetches the pairing service from the device manager and hands it a completion
 * callback that updates the banner and savedLockState. Back presses and onDestroy flip
 * MainActivity.isActive and back-navigation mode.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IPairingService;
import com.telmetia.tigershark.utils.User;
import com.telmetia.tigershark.view.LockableViewPager;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.Objects;

public class DeviceConfigurationFragment extends BaseFragment2 implements BackHandler,
                                                                          ConfirmDialogFragment.DialogResultListener {
    /**
     * Set from AppHolder in onViewCreated and null before that; onDestroy checks this field for
     * null before reading its deviceInfo.
     */
    public Tigershark tigershark;
    public TabPagerAdapter pagerAdapter;
    /**
     * Kept with an offscreen limit of 2, so with the two tabs added in onViewCreated neither tab
     * page is torn down while the other is shown.
     */
    public LockableViewPager pager;
    /**
     * Warning banner for an uncoupled device, where GONE means coupled. It is found in
     * onViewCreated, so updateTitle, isLayoutHidden and the pairing callback need the view to
     * exist first.
     */
    public View nonCouplingLayout;
    public static final int DEFAULT_CODE = 0;
    /**
     * Captured in onCreateOptionsMenu and null until the menu is built; onBackPressed checks it
     * for null before looking up the save item.
     */
    public Menu menu;
    /**
     * Activity-scoped, so other fragments of the same activity share its busyFlag. It is fetched
     * in onCreateView because onViewCreated observes it straight away.
     */
    public DarkModeViewModel viewModel;

    @Override
    public final void onConfirmPositive(final int dialogId, final Serializable dialogData) {
        // Only dialog 469 is handled. A fragment already registered under tag "ki" is reused,
        // otherwise a new one is made; either way its arguments are replaced to mark that it was
        // not opened from the hamburger menu.
        if (dialogId == 469) {
            FragmentManager fragmentManager = this.getBaseActivity().getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("ki");
            if (fragment == null) {
                fragment = new ChangeDefaultPasswordFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("is_from_hamburger_menu", Boolean.FALSE);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = this.getBaseActivity().getSupportFragmentManager().beginTransaction();
            // The whole activity container is replaced and the transaction goes onto the back
            // stack, so Back returns to this screen.
            transaction.replace(this.getBaseActivity().getContainerId(), fragment, "ki");
            transaction.addToBackStack("ki");
            transaction.commit();
        }
    }

    @Override
    public final void onDialogResult(final int dialogId, final Serializable dialogData) {
        if (dialogId == 469) {
            // Stored as the current epoch milliseconds before pairing starts, so the time is
            // written even when pairing then fails.
            Prefs.setCouplingChangeTime(System.currentTimeMillis());
            this.pairDevice();
        }
    }

    public final void pairDevice() {
        this.showProgressDialog(false);
        // A callback is built only when none is pending, and it is cleared once a result arrives.
        // A second call while pairing is still running therefore hands the same callback to the
        // service again.
        if (this.completionCallback == null) {
            this.completionCallback = new CachingServiceCompletionCallback(this) {

                @Override
                public final void onCachedComplete(final IDeviceService service,
                                                   final TSException error) {
                    DeviceConfigurationFragment.this.showProgressDialog(true);
                    // Success, ALREADY_PAIRED and either password-changed code all end the same
                    // way: banner hidden, savedLockState true and PimUtils.debugMode false. Only
                    // the snackbar text differs.
                    if (error == null) {
                        String successMsg = DeviceConfigurationFragment.this.getString(
                                R.string.IDS_STRING_PAIR_PDA_SUCCESS);
                        SnackbarStyler.showSnackbarMessage(DeviceConfigurationFragment.this.getView(), successMsg, 0);
                        DeviceConfigurationFragment.this.nonCouplingLayout.setVisibility(View.GONE);
                        ((MainActivity) DeviceConfigurationFragment.this.getBaseActivity()).savedLockState = true;
                        PimUtils.debugMode = false;
                    } else {
                        Logger2.log("onPairCompleted. service: %s %s", service, error.getMessage());

                        if (TSException.AuthErrorCode.ALREADY_PAIRED == error.getCode()) {
                            String alreadyPairedMsg = DeviceConfigurationFragment.this.getString(
                                    R.string.pair_already_paired);
                            SnackbarStyler.showSnackbarMessage(DeviceConfigurationFragment.this.getView(),
                                                                          alreadyPairedMsg, 0);
                            DeviceConfigurationFragment.this.nonCouplingLayout.setVisibility(View.GONE);
                            ((MainActivity) DeviceConfigurationFragment.this.getBaseActivity()).savedLockState = true;
                            PimUtils.debugMode = false;
                        } else if (
                                TSException.AuthErrorCode.PAIRING_PASS_CHANGED == error.getCode() ||
                                TSException.ErrorCode.PAIR_PASSWORD_CHANGED == error.getCode()) {
                            String paireDPassUpdatedMsg = DeviceConfigurationFragment.this.getString(
                                    R.string.pair_pass_updated);
                            SnackbarStyler.showSnackbarMessage(DeviceConfigurationFragment.this.getView(),
                                                                          paireDPassUpdatedMsg, 0);
                            DeviceConfigurationFragment.this.nonCouplingLayout.setVisibility(View.GONE);
                            ((MainActivity) DeviceConfigurationFragment.this.getBaseActivity()).savedLockState = true;
                            PimUtils.debugMode = false;
                        } else {
                            // Any other error shows the banner, clears savedLockState and opens
                            // dialog 1001. When additional data is present, that data becomes the
                            // dialog text and the error message becomes the second argument;
                            // otherwise the message is the text and the second argument is null.
                            DeviceConfigurationFragment.this.nonCouplingLayout.setVisibility(View.VISIBLE);
                            ((MainActivity) DeviceConfigurationFragment.this.getBaseActivity()).savedLockState = false;
                            DeviceConfigurationFragment.this.showConfirmDialog(1001, error.getAdditionalData() == null? error.getMessage(): (String) error.getAdditionalData(),
                                                                               error.getAdditionalData() == null?
                                                                               null :
                                                                               error.getMessage(), null);
                        }
                    }
                    // Clearing the field lets the next pairDevice call build a fresh callback.
                    DeviceConfigurationFragment.this.completionCallback = null;
                }
            };

        }

        this.getBaseActivity().getTigershark().getDeviceManager().getServiceForName(
                "PAIRING_SERVICE", new DeviceManager.ServiceCreatedCallback() {
                    @Override
                    public final void onStateServiceCreated(final DeviceManagerStateBase service) {
                        // Only an IPairingService can pair. Any other service is logged and sent
                        // down the error path with a null message.
                        if (service instanceof IPairingService) {
                            IPairingService stateService = (IPairingService) service;
                            stateService.pairWithDevice(DeviceConfigurationFragment.this.completionCallback);
                            return;
                        }
                        Logger2.log("Received service of not expected class: %s", service);
                        this.onStateServiceCreationError(null);
                    }

                    @Override
                    public final void onStateServiceCreationError(final String errorMessage) {
                        // The dialog is shown only while the fragment is attached to an activity,
                        // and its text comes from the application context. The progress dialog is
                        // dismissed either way.
                        if (DeviceConfigurationFragment.this.getActivity() != null) {
                            DeviceConfigurationFragment.this.showConfirmDialog(1001,
                                                                               AppHolder.getInstance().getApplication().
                                                                                       getApplicationContext().getString(
                                                                                       R.string.error_general), null, null);
                        }
                        DeviceConfigurationFragment.this.showProgressDialog(true);
                    }

                });
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    public DeviceConfigurationFragment() {
    }

    /**
     * Returns false on every call, whatever the state of the screen.
     */
    public final boolean isBackAllowed() {
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        // isActive is cleared on every back press. The press is consumed, with exit confirmation
        // dialog 1002, only when the save menu item exists and is visible; otherwise false lets
        // the caller handle it.
        MainActivity activity = (MainActivity) this.getBaseActivity();
        activity.isActive = false;
        boolean handled = false;
        if (this.menu != null && this.menu.findItem(R.id.save) != null &&
            this.menu.findItem(R.id.save).isVisible()) {
            this.showErrorDialog(1002, this.getString(R.string.update_properties_confirm_exit),
                                 new ConfirmExitListener(this));
            handled = true;
        }

        return handled;
    }

    public final boolean isLayoutHidden() {
        // Only GONE counts as hidden, so an INVISIBLE banner reports false.
        return this.nonCouplingLayout.getVisibility() == View.GONE;
    }

    public final void updateTitle() {
        // The banner text is copied from MainActivity. Its visibility follows savedLockState: true
        // gives GONE and false gives VISIBLE.
        String stringMessage = ((MainActivity) this.getBaseActivity()).nonCouplingWarning;
        TextView noncouplingText = this.nonCouplingLayout.findViewById(R.id.textview_title);
        noncouplingText.setText(stringMessage);

        if (this.getBaseActivity() instanceof MainActivity) {
            this.nonCouplingLayout.setVisibility(((MainActivity) this.getBaseActivity()).savedLockState ?
                                                 View.GONE :
                                                 View.VISIBLE);
        }

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {
        this.viewModel = (new ViewModelProvider(this.requireActivity())).get(
                DarkModeViewModel.class);
        return inflater.inflate(R.layout.fragment_device_configuration, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Back-navigation mode is turned off only when device info is known and the device is not
        // a PIM device. isActive is set back to true in every case.
        DeviceInfo deviceInfo = this.tigershark != null ? this.tigershark.deviceInfo : null;

        if (deviceInfo != null && !deviceInfo.isPIMDevice()) {
            ((MainActivity) this.getBaseActivity()).setBackNavigationMode(false);
        }

        ((MainActivity) this.getBaseActivity()).isActive = true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // The home arrow is forwarded to the activity's back handling, but the return value still
        // comes from super, so this method does not itself mark the item as consumed.
        if (item.getItemId() == android.R.id.home) {
            this.getBaseActivity().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back after returning from a screen pushed onto
        // the back stack, such as the password change screen.
        this.getBaseActivity().getSupportActionBar().setTitle(
                this.getString(R.string.IDS_STRING_DEVICE_CONFIGURATION));
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setHasOptionsMenu(true);
        this.viewModel.busyFlag.observe(this.getViewLifecycleOwner(), new ViewModelObserver(1, this));
        this.nonCouplingLayout = view.findViewById(R.id.vwDeviceConfigNonCouplingLayout);
        this.tigershark = AppHolder.getInstance().getTigershark();
        TabLayout tabLayout = view.findViewById(R.id.tblTabOptions);
        this.pager = view.findViewById(R.id.vwpDeviceOptions);
        this.pager.setOffscreenPageLimit(2);
        PimUtils.debugMode = false;
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        this.pagerAdapter = new TabPagerAdapter(this.getChildFragmentManager());
        // A PIM device gets DoorConfigurationFragment and ProgramListFragment plus a subtitle
        // naming the selected door. Any other or unknown device gets Ct5ConfigFragment and
        // ReaderPropertiesFragment. Both sets use the same two tab titles.
        if (this.tigershark != null && this.tigershark.deviceInfo != null && this.tigershark.deviceInfo.isPIMDevice()) {
            if (this.tigershark.deviceInfo != null) {
                this.getBaseActivity().getSupportActionBar().setSubtitle(this.getString(R.string.IDS_STRING_SELECTED_DOOR, this.tigershark.deviceInfo.getSelectedDoor()));
            }

            this.pagerAdapter.addFragment(new DoorConfigurationFragment(),
                                          this.getBaseActivity().getResources().getString(R.string.IDS_STRING_TAB_LOCK));
            this.pagerAdapter.addFragment(new ProgramListFragment(), this.getBaseActivity().getResources().getString(R.string.IDS_STRING_TAB_READER));
        } else {
            this.pagerAdapter.addFragment(new Ct5ConfigFragment(),
                                          this.getBaseActivity().getResources().getString(R.string.IDS_STRING_TAB_LOCK));
            this.pagerAdapter.addFragment(new ReaderPropertiesFragment(),
                                          this.getBaseActivity().getResources().getString(R.string.IDS_STRING_TAB_READER));
        }

        this.pager.setAdapter(this.pagerAdapter);
        // The tabs take their titles from the adapter, so the adapter has to be set first.
        tabLayout.setupWithViewPager(this.pager);
        ((MainActivity) this.getBaseActivity()).setBackNavigationMode(true);
        // Runs last because it needs nonCouplingLayout, which is found above.
        this.updateTitle();
    }

    /**
     * The dialog is picked by comparing the banner text with known warning strings. A missing
     * current user counts as a non-operator, and Objects.equals lets a null warning fall through
     * to the last branch. Operators get one of two information dialogs with id 1001. Other users
     * get one of two information dialogs, or confirmation dialog 1002 with a
     * CouplingConfirmListener built with id 0.
     */
    public final void showCouplingWarning() {
        User mCmpCredentials = AppHolder.getInstance().getTigershark().getUtils().currentUser;
        boolean isOperator =
                mCmpCredentials != null && mCmpCredentials.isOperator();
        if (isOperator) {
            if(Objects.equals(((MainActivity) this.getBaseActivity()).nonCouplingWarning, this.getString(R.string.rf_key_clear_warning_for_operator)))
                this.showErrorDialog(1001, this.getString(R.string.rf_key_clear_warning_popup_for_operator), null);
            else
                this.showErrorDialog(1001, this.getString(R.string.IDS_STRING_LOCK_NOT_COUPLED),
                                     null);
        } else {
            if(Objects.equals(((MainActivity) this.getBaseActivity()).nonCouplingWarning, this.getString(R.string.rf_key_clear_warning_message)))
                this.showErrorDialog(1001, this.getString(R.string.rf_key_clear_warning_popup_message), null);
            else if(Objects.equals(((MainActivity) this.getBaseActivity()).nonCouplingWarning, this.getString(R.string.coupling_rf_key_clear_warning_message)))
                this.showErrorDialog(1001, this.getString(R.string.coupling_rf_key_clear_warning_popup_message), null);
            else
                this.showErrorDialog(1002, this.getString(R.string.device_settings_confirm_coupling_popup_message),
                                     new CouplingConfirmListener(this, 0));
        }

    }

    public final void showProgressDialog(final boolean shouldDismiss) {
        // At most one progress dialog is looked for, under the tag "progress_dialog".
        Fragment fragment =
                this.getBaseActivity() != null ? this.getBaseActivity().getSupportFragmentManager().
                        findFragmentByTag("progress_dialog") : null;
        // dismissAllowingStateLoss still works when the callback arrives after the activity saved
        // its state. A hidden or absent dialog is left alone.
        if (shouldDismiss) {
            if (fragment instanceof DialogFragment &&
                !fragment.isHidden()) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        } else if (fragment == null) {
            // A new dialog is shown only when none is found, so repeated show calls do not stack.
            // It cannot be cancelled by the user, which leaves dismissal to
            // showProgressDialog(true).
            Bundle bundle = new Bundle();
            bundle.putString("progress_fragment_message_string",this.getString(R.string.IDS_STRING_PROGRESSBAR_TEXT13));
            bundle.putBoolean("progress_fragment_cancelable", false);
            ProgressDialogFragment progressDialog = new ProgressDialogFragment();
            progressDialog.setArguments(bundle);
            progressDialog.show(this.getBaseActivity().getSupportFragmentManager(),
                      "progress_dialog");
        }

    }
}
