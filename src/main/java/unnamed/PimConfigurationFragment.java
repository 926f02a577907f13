/*
 * Screen for configuring the connected device and coupling the phone to it. onCreateView gets the
 * activity-scoped DarkModeViewModel. onViewCreated then fills the pager with tabs chosen by device
 * type, draws the coupling header and turns on back navigation mode, which onDestroy turns off.
 * Pairing runs through pairWithDevice2: it shows a progress dialog and asks the DeviceManager for
 * the pairing service. The shared completionCallback then sets nonCouplingLayout and
 * MainActivity.savedLockState, the flag refreshHeader reads. Dialog id 469 leads to pairing or a
 * password screen, 1001 marks plain error popups and 1002 marks confirmations.
 */
package unnamed;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telmetia.tigershark.R;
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

public class PimConfigurationFragment extends BaseFragment2 implements BackHandler, ConfirmDialogFragment.DialogResultListener {


    public LockableViewPager viewPager;
    public TabLayout tabLayout;
    public Menu optionsMenu;
    public TabPagerAdapter pagerAdapter;
    /**
     * Static, so one value is shared by every instance and outlives any single fragment; the
     * accessors below log each read and write.
     */
    public static boolean stateFlag = false;
    public DarkModeViewModel viewModel;
    /**
     * Header that shows MainActivity.nonCouplingWarning; GONE means coupled and VISIBLE means not
     * coupled.
     */
    public View nonCouplingLayout;


    @Override
    public final boolean isDialogFragment() {
        return false;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so onBackPressed can check the save item; it stays null until the menu has been
        // created.
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Scoped to the activity, so this fragment shares one DarkModeViewModel with the
        // activity's other fragments; it must exist before onViewCreated observes busyFlag.
        ViewModelProvider viewModelFactory = new ViewModelProvider(requireActivity());
        viewModel = viewModelFactory.get(DarkModeViewModel.class);
        return inflater.inflate(R.layout.fragment_pim_configuration, container, false);
    }

    @Override
    public final void onDestroy() {
        // Undoes onViewCreated and onBackPressed: back navigation mode goes off and the activity
        // is marked active again.
        super.onDestroy();
        ((MainActivity) getBaseActivity()).setBackNavigationMode(false);
        ((MainActivity) getBaseActivity()).isActive = true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Sends the toolbar's up arrow to the activity's back handling; the super result is still
        // returned, so the item is not reported as consumed here.
        if (item.getItemId() == android.R.id.home) {
            getBaseActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only a PIB device changes the title; a null deviceInfo gets the PIM title.
        DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        if (deviceInfo != null && deviceInfo.isPIBDevice()) {
            getBaseActivity().getSupportActionBar()
                    .setTitle(getString(R.string.IDS_STRING_PIB_CONFIGURATION));
        } else {
            getBaseActivity().getSupportActionBar()
                    .setTitle(getString(R.string.IDS_STRING_PIM_CONFIGURATION));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and optionsMenu stays null.
        setHasOptionsMenu(true);

        // The observation is tied to the view lifecycle, so it ends when the view is destroyed
        // even if the fragment lives on.
        viewModel.busyFlag.observe(getViewLifecycleOwner(), new ViewModelObserver(1, this));
        nonCouplingLayout = view.findViewById(R.id.vwPIMConfigNonCouplingLayout);
        tabLayout = view.findViewById(R.id.tblPimOptions);
        viewPager = view.findViewById(R.id.vwpPimOptions);
        // Keeps up to two pages on each side of the current one alive, which covers every page
        // this screen adds.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // First tab: PibConfigFragment for PIB devices, Ct5ConfigFragment for CT5000, WRI or
        // legacy devices, and PimConfigFragment otherwise, including when deviceInfo is null.
        DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        if (deviceInfo != null && deviceInfo.isPIBDevice()) {
            pagerAdapter.addFragment(new PibConfigFragment(), getBaseActivity().
                    getResources().getString(R.string.IDS_STRING_PIB_TAB));
        } else if (deviceInfo != null && (deviceInfo.isCT5000() || deviceInfo.isWRI() ||
                deviceInfo.isLegacyDevice())) {
            pagerAdapter.addFragment(new Ct5ConfigFragment(), getBaseActivity().
                    getResources().getString(R.string.IDS_STRING_CT5_WRI));
        }
        else {
            pagerAdapter.addFragment(new PimConfigFragment(), getBaseActivity().
                    getResources().getString(R.string.IDS_STRING_PIM_TAB));
        }

        // A PIM400-TD2, PIB, CT5000, WRI or legacy device gets one tab and a hidden tab strip.
        // Every other device, and a null deviceInfo, also gets a Link tab and a visible strip. For
        // example, a null deviceInfo yields PimConfigFragment plus LinkFragment.
        if (deviceInfo != null && (deviceInfo.getModelName().equals("PIM400-TD2") ||
                deviceInfo.isPIBDevice() || deviceInfo.isCT5000() || deviceInfo.isWRI() ||
                deviceInfo.isLegacyDevice()))
        {
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setVisibility(View.GONE);
        } else {
            pagerAdapter.addFragment(new LinkFragment(), getBaseActivity().
                    getResources().getString(R.string.IDS_STRING_LINK));
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }

        // refreshHeader uses nonCouplingLayout, so it can only run after the findViewById above.
        refreshHeader();
        ((MainActivity) getBaseActivity()).setBackNavigationMode(true);
    }

    public final boolean isNonCouplingHidden() {
        // Only GONE counts as hidden; an INVISIBLE header returns false.
        return nonCouplingLayout.getVisibility() == View.GONE;
    }

    @Override
    public final void onDialogResult(int nDialogId, Serializable cookie) {
        // For dialog 469 the coupling change time is stamped with the current clock before pairing
        // starts.
        if (nDialogId == 469) {
            Prefs.setCouplingChangeTime(System.currentTimeMillis());
            pairWithDevice2();
        }
    }



    @Override
    public final void onConfirmPositive(int dialogID, Serializable data) {
        // On the positive-confirm path, the same id 469 opens the change-password screen instead
        // of pairing.
        if (dialogID == 469) {
            androidx.fragment.app.FragmentManager mFragmentManager = getBaseActivity().getSupportFragmentManager();
            String mFragmentTag = "ki";
            // A fragment already tagged ki is reused; otherwise a new
            // ChangeDefaultPasswordFragment is created.
            Fragment mFragment = mFragmentManager.findFragmentByTag(mFragmentTag);
            if (mFragment == null) mFragment = new ChangeDefaultPasswordFragment();
            Bundle args = new Bundle();
            args.putSerializable("is_from_hamburger_menu", false);
            mFragment.setArguments(args);
            mFragmentManager = getBaseActivity().getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            // Replaces the whole activity container and records the step on the back stack under
            // the same tag, so back returns to this screen.
            mFragmentTransaction.replace(getBaseActivity().getContainerId(), mFragment, mFragmentTag);
            mFragmentTransaction.addToBackStack(mFragmentTag);
            mFragmentTransaction.commit();
        }
    }

    /**
     * The order matters: the progress dialog is shown first, completionCallback is created if
     * absent, and only then is the pairing service requested, because that service is handed the
     * callback.
     */
    public final void pairWithDevice2()
    {
        // false means show; a progress dialog is added only if none is tagged progress_dialog yet.
        showProgress(false);

        // An existing callback is kept, so a repeated call before an outcome arrives reuses it.
        // The outcome handler and the wrong-service branch set it back to null.
        if (completionCallback == null) {
            completionCallback = new CachingServiceCompletionCallback(this)
            {
                @Override
                public void onCachedComplete(final IDeviceService service, final TSException e)
                {
                    // hides the progress bar
                    showProgress(true);

                    // either the pair passed
                    if (e == null)
                    {
                        // Success, already paired and pass changed all end the same way: the
                        // header is hidden and savedLockState is true, so a later refreshHeader
                        // keeps the header hidden.
                        String successMessage = getString(R.string.IDS_STRING_PAIR_PDA_SUCCESS);
                        SnackbarStyler.showSnackbarMessage(getView(), successMessage, 0);
                        nonCouplingLayout.setVisibility(View.GONE);
                        ((MainActivity) getBaseActivity()).savedLockState = true;
                    }
                    // or the pair failed
                    else
                    {
                        Logger.log("onPairCompleted. service: %s %s", service, e.getMessage());

                        // or the device is already paired
                        if (TSException.AuthErrorCode.ALREADY_PAIRED == e.getCode()) {
                            String failMsg = getString(R.string.pair_already_paired);
                            SnackbarStyler.showSnackbarMessage(getView(), failMsg, 0);
                            nonCouplingLayout.setVisibility(View.GONE);
                            ((MainActivity) getBaseActivity()).savedLockState = true;
                        }
                        // or the pairing passcode changed
                        else if (TSException.AuthErrorCode.PAIRING_PASS_CHANGED == e.getCode() || TSException.ErrorCode.PAIR_PASSWORD_CHANGED == e.getCode()) {
                            String failMsg = getString(R.string.pair_pass_updated);
                            SnackbarStyler.showSnackbarMessage(getView(), failMsg, 0);
                            nonCouplingLayout.setVisibility(View.GONE);
                            ((MainActivity) getBaseActivity()).savedLockState = true;
                        }
                        else {
                            // Any other error shows the header and clears savedLockState, so
                            // refreshHeader will keep showing it.
                            nonCouplingLayout.setVisibility(View.VISIBLE);
                            ((MainActivity) getBaseActivity()).savedLockState = false;
                            // shows a popup to the user

                            String errorMessage = (e.getAdditionalData() == null ? e.getMessage() : (String) e.getAdditionalData());
                            // When the exception carries additional data, that data is the main
                            // text and the exception message becomes the second text. Otherwise
                            // the message is the main text and the second is null. For example,
                            // additional data X with message M gives (X, M).
                            String encryptedMessage = (e.getAdditionalData() == null ? null : e.getMessage());
                            showConfirmDialog(1001, errorMessage, encryptedMessage, null);
                        }
                    }

                    // Cleared after every outcome, so the next pairWithDevice2 call builds a new
                    // callback.
                    completionCallback = null;
                }
            };
        }

        DeviceManager mgr = getBaseActivity().getTigershark().getDeviceManager();
        // The service is looked up by name and then checked by type, because the callback only
        // receives a DeviceManagerStateBase.
        mgr.getServiceForName("PAIRING_SERVICE", new DeviceManager.ServiceCreatedCallback()
        {
            @Override
            public void onStateServiceCreated(DeviceManagerStateBase stateBase)
            {
                // if the state base is pairing
                if (stateBase instanceof IPairingService)
                {
                    ((IPairingService) stateBase).pairWithDevice(completionCallback);
                }
                // otherwise
                else
                {
                    Logger.log("Received service of not expected class: %s", stateBase);
                    // Reuses the error path, so a service of the wrong type shows the general
                    // error and hides the progress dialog.
                    onStateServiceCreationError(null);

                    completionCallback = null;
                }
            }

            @Override
            public void onStateServiceCreationError(String s) {
                // The popup is skipped when the fragment is detached; its text comes from the
                // application context, which needs no attached fragment.
                if (PimConfigurationFragment.this.getActivity() != null) {
                    showConfirmDialog(1001, AppHolder.getInstance().getApplication().getApplicationContext().getString(R.string.error_general), null, null);
                }
                // The progress dialog is hidden whether or not the popup was shown.
                showProgress(true);
            }
        });
    }



    /**
     * Picks the popup by the text that MainActivity.nonCouplingWarning holds. Operators get the
     * operator RF-key clear popup when the warning matches the operator message, and the
     * lock-not-coupled text otherwise. Other users get one of two RF-key clear popups on a match,
     * or else a confirmation (id 1002) wired to CouplingConfirmListener. Objects.equals lets a
     * null warning fall through to that last branch.
     */
    public final void showCouplingWarning()
    {

        User mUser = AppHolder.getInstance().getTigershark().getUtils().currentUser;
        // A null current user is treated as a non-operator.
        if ((mUser != null && mUser.isOperator())) {
            if (Objects.equals((((MainActivity)getBaseActivity()).nonCouplingWarning), getString(R.string.rf_key_clear_warning_for_operator))) {
                String rfKeyClearWarningForOperator = getString(R.string.rf_key_clear_warning_popup_for_operator);
                showErrorDialog(1001, rfKeyClearWarningForOperator, null);
            }
            else
            {
                String rfKeyClearWarningForOperator = getString(R.string.IDS_STRING_LOCK_NOT_COUPLED);
                showErrorDialog(1001, rfKeyClearWarningForOperator, null);
            }
        } else if (Objects.equals((((MainActivity)getBaseActivity()).nonCouplingWarning), getString(R.string.rf_key_clear_warning_message))) {
            String rfkeyclearwarning = getString(R.string.rf_key_clear_warning_popup_message);
            showErrorDialog(1001, rfkeyclearwarning, null);
        } else if (Objects.equals((((MainActivity)getBaseActivity()).nonCouplingWarning), getString(R.string.coupling_rf_key_clear_warning_message))) {
            String rfkeyclearwarning = getString(R.string.coupling_rf_key_clear_warning_popup_message);
            showErrorDialog(1001, rfkeyclearwarning, null);
        } else {
            String couplingMessage = getString(R.string.device_settings_confirm_coupling_popup_message);
            showErrorDialog(1002, couplingMessage, new CouplingConfirmListener(this));
        }
    }


    public final void showProgress(boolean bHide)
    {
        // The lookup by tag lets repeated calls find a dialog that is already shown; with no
        // activity, f is null and the hide branch does nothing.
        Fragment f = getBaseActivity() == null ? null :
                getBaseActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
        if (bHide)
        {
            if (f instanceof androidx.fragment.app.DialogFragment && !f.isHidden())
            {
                androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) f;
                // dismissAllowingStateLoss avoids an exception if this runs after the activity has
                // saved its state, as a late pairing result may.
                dialog.dismissAllowingStateLoss();
            }
        }
        else
        {
            if (f == null)
            {
                Bundle bundle = new Bundle();
                bundle.putString("progress_fragment_message_string", getString(R.string.IDS_STRING_PROGRESSBAR_TEXT13));
                // Not cancelable, so the user cannot dismiss the dialog while pairing runs.
                bundle.putBoolean("progress_fragment_cancelable", false);
                ProgressDialogFragment dialog = new ProgressDialogFragment();
                dialog.setArguments(bundle);
                dialog.show(getBaseActivity().getSupportFragmentManager(), "progress_dialog");
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        ((MainActivity) getBaseActivity()).isActive = false;
        KeyboardUtils.hideKeyboard(getView());
        // Back is consumed, by returning true, only when the menu exists and its save item is
        // visible; ConfirmExitListener then handles the choice. Otherwise false lets normal back
        // handling continue. isActive is set false in both cases.
        if (optionsMenu != null && optionsMenu.findItem(R.id.save) != null && optionsMenu.findItem(R.id.save).isVisible()) {
            String msg = getString(R.string.update_properties_confirm_exit);
            showErrorDialog(1002, msg, new ConfirmExitListener(this));
            return true;
        }
        return false;
    }

    public static boolean getStateFlag() {
        Logger.log("GET VALUE::" + stateFlag);
        return stateFlag;
    }

    public static void setStateFlag(boolean stateFlag) {
        PimConfigurationFragment.stateFlag = stateFlag;
        Logger.log("SET VALUE::" + stateFlag);
    }
    /**
     * Copies the activity's current warning into the header title, then shows the header unless
     * savedLockState is true.
     */
    public final void refreshHeader() {
        String nonCoupleStatusMsg = ((MainActivity) getBaseActivity()).nonCouplingWarning;
        TextView nonCoupleStatusTV = nonCouplingLayout.findViewById(R.id.textview_title);
        nonCoupleStatusTV.setText(nonCoupleStatusMsg);
        if (getBaseActivity() instanceof MainActivity) {
            // For example, savedLockState true after a successful pairing gives GONE, and false
            // after a failed one gives VISIBLE.
            int i = (((MainActivity) getBaseActivity()).savedLockState) ? View.GONE : View.VISIBLE;
            nonCouplingLayout.setVisibility(i);
        }
    }
}
