/*
 * Runs the app's main screen. It has a navigation drawer whose menu comes from MainMenuViewModel,
 * one content frame whose screens are swapped through showFragment, and several container-less
 * fragments added and removed by tag. Device discovery and reachability events reach it through
 * relays on the application object. It joins those relays in onResume and leaves them in onPause
 * and onDestroy. When an event calls for it, it returns to the root screen unless a dialog-style
 * fragment is on top of the back stack. Confirmation and dialog results arrive as numeric request
 * codes and are routed by code to whichever fragment is found by tag. Theme recreation and process
 * death are survived through a ViewModel, the saved-instance bundle and work posted to the main
 * looper.
 */
package com.telmetia.tigershark.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import apptentive.com.android.feedback.Apptentive;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.utils.AuthSession;
import com.telmetia.tigershark.utils.User;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import unnamed.ActivityHelper;
import unnamed.AlertDialogFragment;
import unnamed.AppHolder;
import unnamed.BackArrowListener;
import unnamed.BaseFragment2;
import unnamed.CDCSerialDriver;
import unnamed.ConfirmDialogFragment;
import unnamed.DarkModeViewModel;
import unnamed.DateTimeSourceRunnable;
import unnamed.DeferredActionRunnable;
import unnamed.DeferredTask2;
import unnamed.DeviceConfigurationFragment;
import unnamed.DeviceSettingsFragment2;
import unnamed.DeviceSettingsFragment3;
import unnamed.DiscoveryReachabilityInfo;
import unnamed.DrawerToggle;
import unnamed.ExportFragment;
import unnamed.FactoryDefaultResetFragment;
import unnamed.FirmwareUpdateFragment;
import unnamed.InAppRatingVersion;
import unnamed.InfoDialogFragment;
import unnamed.LockAuditRetrievalController;
import unnamed.LockClassPreference;
import unnamed.Logger2;
import unnamed.LogoutConfirmListener;
import unnamed.MainMenuViewModel;
import unnamed.MenuAdapter;
import unnamed.MenuItemChangeListener;
import unnamed.MenuListCallback;
import unnamed.MenuModel;
import unnamed.PimConfigurationFragment;
import unnamed.PimUtils;
import unnamed.PositiveClickListener;
import unnamed.PostExecuteRunnable;
import unnamed.PreloadRunnable;
import unnamed.Prefs;
import unnamed.ProgramListFragment;
import unnamed.ProgramLockFragment;
import unnamed.ProgramLockFragment2;
import unnamed.ProgressDialogFragment;
import unnamed.PropertyImportFragment;
import unnamed.RateNowDismissListener;
import unnamed.RatingDialogClickListener;
import unnamed.RatingRunnable;
import unnamed.ReaderPropertiesFragment;
import unnamed.SnackbarStyler;
import unnamed.ThemeAnalytics;
import unnamed.UpdateTimeFragment;
import unnamed.UsbDeviceHandler;

public class MainActivity extends BaseFragmentActivity implements ConfirmDialogFragment.DialogResultListener, DeviceManager.DiscoveryCallback,
        DeviceManager.DiscoveryReachabilityCallback, MenuAdapter.OnMenuItemClickListener, CDCSerialDriver.Listener,
        View.OnClickListener {

    public static final int defaultValue = 0;
    /**
     * The three-button dialog last built by showThreeButtonDialog. It is kept so that a later call
     * can dismiss a dialog that is still showing before creating a new one.
     */
    public Dialog customDialog;
    /**
     * showFragment clears this flag at the start of every call, before it looks up or creates the
     * fragment.
     */
    public boolean fragmentTransactionPending = false;
    public boolean isActive = true;
    /**
     * Wall-clock milliseconds taken at the last onStop, or -1 on a fresh start. It is written to
     * and read back from the instance bundle under "background_timer_start_time".
     */
    public long backgroundStartTime = -1L;
    /**
     * onDestroy cancels this task with interruption when it is set, so a restore still in
     * doInBackground does not keep running against a destroyed activity.
     */
    public RestoreStateTask restoreTask;
    /**
     * Set in onStop and cleared in onCreate and at the end of every discovery event. While it is
     * true, an auto-launched discovery does not open the device info fragment, so returning from
     * the background does not pop that screen up again.
     */
    public boolean wasInBackground = false;
    /**
     * The signed-in user's bundle. It comes from the launch intent's "user_bundle" extra on a
     * fresh start, or from the saved state inside RestoreStateTask, and onSaveInstanceState stores
     * it again.
     */
    public Bundle savedUserBundle;
    /**
     * Copied into recreateStateHolder.lockState just before a theme-driven recreate.
     */
    public boolean savedLockState = false;
    public boolean isPaused = false;
    public int lastRequestCode = -1;
    public ActivityHelper activityHelper;
    /**
     * onBackPressed resets this to -1 after a real back navigation.
     */
    public int lastBackPressedId = -1;
    public KeyguardManager keyguardManager;
    /**
     * ViewModel that outlives recreation. Its state string moves among "initiated_state",
     * "recreated_state" and "new_state", and it also carries the lock state and warning text
     * across recreate().
     */
    public DarkModeViewModel recreateStateHolder;
    /**
     * Carried across recreation through recreateStateHolder. When the holder's copy is empty, the
     * string resource is used instead.
     */
    public String nonCouplingWarning;
    public DrawerLayout drawerLayout;
    public AppCompatTextView navigationHeaderView;
    public MainMenuViewModel mainViewModel;
    public DrawerToggle drawerToggle;
    /**
     * Cleared on every onResume, so the theme analytics in onConfigurationChanged fire at most
     * once per resumed period.
     */
    public boolean analyticsThemeLogged = false;
    public boolean hasPendingAction;

    @Override
    public final void onPreCreate() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public final Fragment createFragment() {
        // DeviceSettingsFragment2 in main_frame is the screen that goToDevicesFragment2 and
        // processDiscoveryEvent treat as the root.
        return new DeviceSettingsFragment2();
    }

    @Override
    public final String getFragmentTag() {
        return "lw";
    }

    @Override
    public final int getContainerId() {
        return R.id.main_frame;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tbHeader);
        setSupportActionBar(toolbar);
        // After setSupportActionBar the support action bar is non-null, so this call cannot hit a
        // null bar.
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationHeaderView = (AppCompatTextView) findViewById(R.id.navigation_header_view);
        User user = getTigershark().getUtils().currentUser;
        // With no current user the header text is left empty rather than null.
        String name = user != null ? user.name : "";
        navigationHeaderView.setText(name);
        ((AppCompatTextView) findViewById(R.id.footer_view)).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.navigation_recyclerview);
        // Without an item animator, menu updates such as a moved highlight redraw at once instead
        // of cross-fading.
        recyclerView.setItemAnimator(null);

        MenuAdapter adapter = new MenuAdapter(this, this);
        recyclerView.setAdapter(adapter);
        ViewModelProvider factory = new ViewModelProvider(this);
        mainViewModel = factory.get(MainMenuViewModel.class);

        // The serial driver singleton. Its initialized flag is taken as the cable being connected
        // and is passed to loadMenus. The activity also registers itself as the driver's listener.
        CDCSerialDriver cdcSerialDriver = CDCSerialDriver.getInstance(this, null);
        boolean cableConnected = cdcSerialDriver.initialized;
        cdcSerialDriver.listener = this;
        mainViewModel.menuListLiveData.observe(this, new MenuListCallback(adapter));
        mainViewModel.selectedMenuLiveData.observe(this, new MenuItemChangeListener(this, adapter));

        // With no current user, only the role name is rebuilt from the saved bundle, which is
        // enough for loadMenus. If there is no saved user bundle either, no menus are loaded here.
        if (user == null) {
            Bundle userBundle = savedInstanceState != null ? savedInstanceState.getBundle("user_saved_instance_bundle") : null;
            if (userBundle != null) {
                User restoredUser = new User();
                restoredUser.name = userBundle.getString("user_role_name");
                mainViewModel.loadMenus(cableConnected, restoredUser);
            }
        } else {
            mainViewModel.loadMenus(cableConnected, user);
        }

        // The toggle gets the serial driver as well as the drawer and toolbar. It must be added as
        // a drawer listener and synced before the hamburger indicator reflects the drawer state.
        drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar, cdcSerialDriver);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        wasInBackground = false;

        // This static flag tells processDiscoveryEvent that the activity came back from saved
        // state, so an auto-launched device info screen is suppressed.
        LockAuditRetrievalController.mainActivityRecreated = savedInstanceState != null;

        if (savedInstanceState != null) {
            backgroundStartTime = savedInstanceState.getLong("background_timer_start_time");

            Logger2.debug("background start time while retrieving from SavedInstance State " + backgroundStartTime);

            // Preloading runs on a plain background thread so it does not block the restore on the
            // main thread.
            new Thread(new PreloadRunnable()).start();

            DeferredTask2 deferredTask2 = new DeferredTask2(0, this, savedInstanceState);
            // Posting to the current looper delays the deferred restore until onCreate and the
            // rest of the current main-thread message have finished.
            new Handler(Looper.myLooper()).post(deferredTask2);
        } else {
            // A fresh start has no background period to measure, so the timer goes back to the -1
            // sentinel.
            backgroundStartTime = -1L;

            String userBundleKey = "user_bundle";
            Bundle extras = getIntent().getExtras();
            // Launch extras are optional. Without them savedUserBundle stays null until a restore
            // sets it.
            if (extras != null) {
                Bundle receivedBundle = extras.getBundle(userBundleKey);
                savedUserBundle = receivedBundle;
            }
            Logger2.debug("SavedInstance :: Screen created first");
        }
        activityHelper = new ActivityHelper(this);

        factory = new ViewModelProvider(this);
        // A second lookup through a new provider on the same owner returns the same ViewModel
        // store, so recreateStateHolder keeps its values across recreate().
        recreateStateHolder = factory.get(DarkModeViewModel.class);
        nonCouplingWarning = TextUtils.isEmpty(recreateStateHolder.nonCouplingWarning)
                ? getString(R.string.device_config_non_coupling_warning_message) : recreateStateHolder.nonCouplingWarning;

        Logger2.debug("Mainactivity onCreate()");
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        // The drawer restores its open or closed state before onPostCreate, so the toggle is
        // synced again here to match it.
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The restore task is cancelled before the activity leaves both relays, so no callback
        // outlives the activity.
        if (restoreTask != null) {
            restoreTask.cancel(true);
        }
        getTigershark().reachabilityRelay.callbacks.remove(this);
        getTigershark().discoveryRelay.callbacks.remove(this);
        Logger2.debug("Mainactivity onDestroy()");
    }

    @Override
    public final void onResume() {
        // The activity registers only if it is not already in the list, because onPause may have
        // left it registered during an automatic audit. When it does register, the last known
        // reachability is replayed at once, so a device that went unreachable while paused still
        // sends the user back to the root screen.
        Tigershark.ReachabilityCallbackRelay reachRelay = getTigershark().reachabilityRelay;
        ArrayList<DeviceManager.DiscoveryReachabilityCallback> callbacks = reachRelay.callbacks;
        if (!callbacks.contains(this)) {
            callbacks.add(this);

            DiscoveryReachabilityInfo reachabilityInfo = reachRelay.reachability;
            if (reachabilityInfo != null) {
                processReachabilityEvent(reachabilityInfo);
            }
        }

        // Discovery registration goes through addDiscoveryCallback on the application object,
        // while removal in onPause and onDestroy edits discoveryRelay.callbacks directly.
        getTigershark().addDiscoveryCallback(this);
        super.onResume();
        Logger2.debug("onResume()");
        DeferredActionRunnable deferredActionRunnable = new DeferredActionRunnable(0, this);
        // Deferred actions are posted, not run inline, so they execute after super.onResume and
        // the resumed fragments have settled.
        new Handler(Looper.myLooper()).post(deferredActionRunnable);

        // log light mode & dark count.
        analyticsThemeLogged = false;
        // This static flag is true only between onResume and onPause of this activity.
        UsbDeviceHandler.permissionReceiverRegistered = true;
    }

    @Override
    public final void processDiscoveryEvent(DeviceInfo deviceInfo, boolean autoLaunch) {
        Logger2.debug("processDiscoveryEvent()");

        // For a discovery that was not auto-launched, automatic audit retrieval is switched off
        // and the user is sent back to the root. Both steps are skipped when a dialog-style
        // fragment is on top of the back stack.
        if (!autoLaunch && !shouldConsumeBack()) {
            LockAuditRetrievalController.autoRetrieveAudit = false;
            goToDevicesFragment2();
        }

        Fragment deviceSettingsFragment2 = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        boolean showHostedInfo = true;
        User user = getTigershark().getUtils().currentUser;
        // The hosted-info preference is keyed by the user's name in lower case and defaults to
        // true. With no user, it counts as enabled.
        if (user != null) {
            String key = user.name.toLowerCase();
            showHostedInfo = Prefs.getPrefs().getBoolean(key, true);
        }

        // The device info fragment opens only when all of these hold: the discovery was
        // auto-launched, the root fragment is showing, the user has the preference on, no
        // automatic audit is running, the activity was not recreated, and it has not just come
        // back from the background.
        if (autoLaunch && deviceSettingsFragment2 instanceof DeviceSettingsFragment2 && showHostedInfo && !LockAuditRetrievalController.autoRetrieveAudit && !LockAuditRetrievalController.mainActivityRecreated && !wasInBackground) {
            showDeviceInfoFragment(deviceInfo, false);
        }

        // The background marker is consumed by the first discovery event after a return, so later
        // events are treated normally.
        wasInBackground = false;
    }


    public final void goToDevicesFragment2() {
        Logger2.debug("goToDevicesFragment()");
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
            // pop the back stack unless the main fragment is already shown
            if (!(fragment instanceof DeviceSettingsFragment2) && getSupportFragmentManager()
                    .getBackStackEntryCount() > 0) {

                clearBackStack();
                Logger2.warn("------------------- BackStack cleared! -------------------");
            }
        } catch (IllegalStateException ex) {
            Logger2.error("Can't show %s", DeviceSettingsFragment2.class.getSimpleName());
        }
    }

    @Override
    public final void processReachabilityEvent(DiscoveryReachabilityInfo reachabilityInfo) {
        Logger2.debug("processReachabilityEvent()");
        // Only a lost device triggers navigation. A reachable event leaves the current screen
        // alone, and a dialog-style top fragment also blocks the jump back.
        if (!reachabilityInfo.reachable) {
            if (!shouldConsumeBack()) {
                goToDevicesFragment2();
            }
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The user bundle may be null here. It is stored anyway, and onCreate checks for null when
        // it reads the bundle back.
        outState.putBundle("user_saved_instance_bundle", savedUserBundle);
        outState.putLong("background_timer_start_time", backgroundStartTime);

        CDCSerialDriver cdcSerialDriver = CDCSerialDriver.getInstance(this, null);
        // Cable status, screen title and device model name are stored with the state, next to the
        // user bundle and background timer.
        outState.putBoolean("background_state_cable_connection_status", cdcSerialDriver.initialized);

        // the current screen title
        String fragmentTag = getSupportActionBar() != null ? getSupportActionBar().getTitle().toString() : " ";
        outState.putString("background_state_screen_name", fragmentTag);
        outState.putString("background_state_device_name", PimUtils.getModelName());
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger2.debug("onStart()");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger2.debug("onStop()");
        // Taken on every stop, so backgroundStartTime always holds the start of the latest
        // background period.
        backgroundStartTime = new Date().getTime();
        Logger2.debug("saveBackgroundTransitionTime: %s", backgroundStartTime);
        wasInBackground = true;
    }

    @Override
    public final void onPause() {
        // During automatic audit retrieval the activity stays registered while paused, so
        // discovery and reachability events still reach it.
        if (!LockAuditRetrievalController.autoRetrieveAudit) {
            getTigershark().reachabilityRelay.callbacks.remove(this);
            getTigershark().discoveryRelay.callbacks.remove(this);
        }
        super.onPause();

        // Pending preference changes are committed on every pause, so they persist even if the
        // process is killed while in the background.
        Prefs.commit();

        Logger2.debug("onPause()");
        // Cleared together with the callbacks, so the flag is false whenever the activity is not
        // in the foreground.
        UsbDeviceHandler.permissionReceiverRegistered = false;
    }

    /**
     * Returns the page currently shown by the DeviceConfigurationFragment pager, found by its
     * class name as tag. It returns null when that fragment is not present.
     */
    public final Fragment getCurrentPagerFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DeviceConfigurationFragment.class.getName());
        Fragment currentFragment = null;
        if (fragment instanceof DeviceConfigurationFragment) {
            DeviceConfigurationFragment pager = (DeviceConfigurationFragment) fragment;
            currentFragment = pager.pagerAdapter.getItem(pager.pager.getCurrentItem());
        }

        return currentFragment;
    }

    /**
     * Returns true only when the top back-stack entry is a BaseFragment2 that reports itself as a
     * dialog fragment. An empty stack or any other fragment gives false. The lookup works because
     * showFragment uses the same tag as both the entry name and the fragment tag.
     */
    public final boolean shouldConsumeBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Logger2.debug("getBackStackEntryCount() = %d", fragmentManager.getBackStackEntryCount());
        Fragment fragment;
        if (fragmentManager.getBackStackEntryCount() == 0) {
            fragment = null;
        } else {
            // Index count - 1 is the most recent entry. With a count of 3, entry 2 is read, and
            // its name is then used as a fragment tag.
            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            Logger2.debug("tag = %s", tag);
            fragment = fragmentManager.findFragmentByTag(tag);
        }

        boolean consumesBack = false;

        if (fragment instanceof BaseFragment2) {
            BaseFragment2 baseFragment2 = (BaseFragment2) fragment;
            consumesBack = baseFragment2.isDialogFragment();
        }

        return consumesBack;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1002 is the same code the logout confirmation in onClick is set up with. On success the
        // first menu item is selected.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {

            mainViewModel.selectMenuItem(0);

            // After a theme recreation, the first successful result resets the state to
            // "new_state" and closes the drawer.
            if (recreateStateHolder.state.equals("recreated_state")) {
                recreateStateHolder.state = "new_state";
                drawerLayout.closeDrawer(Gravity.START);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // An open drawer takes the back press for itself, and the fragment back stack is left
        // untouched.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
            // After the real back navigation, the first menu item is selected again and the last
            // back id is reset.
            mainViewModel.selectMenuItem(0);
            lastBackPressedId = -1;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Android defines 16 as UI_MODE_NIGHT_NO and 32 as UI_MODE_NIGHT_YES. A configuration with
        // an undefined night mode is ignored.
        int nightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean themeModeKnown = nightMode == 16 || nightMode == 32;
        // A stored "system_theme" of -1 means the app follows the system theme. An explicitly
        // chosen theme still recreates when the holder is in "initiated_state".
        boolean followsSystemTheme = Prefs.getInt("system_theme") == -1;
        boolean initiated = recreateStateHolder.state.equals("initiated_state");
        if (themeModeKnown && (followsSystemTheme || initiated)) {
            MainMenuViewModel viewModel = mainViewModel;
            // Every highlighted item writes its name into selectedItem, so when several are
            // highlighted, the last one in list order is remembered.
            ArrayList<MenuModel> menuItems = (ArrayList<MenuModel>) viewModel.menuListLiveData.getValue();
            if (menuItems != null) {
                // remember the selected menu item across the recreation
                for (MenuModel menuModel : menuItems) {
                    if (menuModel.highlightText) {
                        viewModel.selectedItem = menuModel.name;
                    }
                }
            }

            // dismiss open dialogs before the activity is recreated
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Every dialog with a known tag is dismissed before recreate(). The confirm, info and
            // progress dialogs use dismissAllowingStateLoss because the state may already be
            // saved.
            Fragment alertFragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG");
            if (alertFragment instanceof AlertDialogFragment) {
                ((AlertDialogFragment) alertFragment).dismiss();
            }
            Fragment directProgrammingFragment = fragmentManager.findFragmentByTag("DIRECT_PROGRAMMING_FRAGMENT_TAG");
            if (directProgrammingFragment instanceof AlertDialogFragment) {
                ((AlertDialogFragment) directProgrammingFragment).dismiss();
            }
            Fragment confirmFragment = fragmentManager.findFragmentByTag("vm");
            if (confirmFragment instanceof ConfirmDialogFragment) {
                ((ConfirmDialogFragment) confirmFragment).dismissAllowingStateLoss();
            }
            Fragment infoFragment = fragmentManager.findFragmentByTag("u10");
            if (infoFragment instanceof InfoDialogFragment) {
                ((InfoDialogFragment) infoFragment).dismissAllowingStateLoss();
            }
            Fragment progressFragment = fragmentManager.findFragmentByTag("progress_dialog");
            if (progressFragment instanceof ProgressDialogFragment) {
                ProgressDialogFragment progressDialog = (ProgressDialogFragment) progressFragment;
                // The progress dialog is dismissed only while it is still added, so a fragment
                // already on its way out is not dismissed again.
                if (progressDialog.isAdded()) {
                    progressDialog.dismissAllowingStateLoss();
                }
            }

            // The lock state and warning text go into the ViewModel, and the state is marked
            // "recreated_state" so onActivityResult can finish the transition.
            recreateStateHolder.lockState = savedLockState;
            recreateStateHolder.nonCouplingWarning = nonCouplingWarning;
            recreateStateHolder.state = "recreated_state";

            int currentMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            int previousMode = Prefs.getInt("prev_theme");
            // A mode is logged only on a real change. For example, with "prev_theme" 16 and a
            // current mode of 32, 32 is stored and the dark-mode count is tracked. With
            // "prev_theme" already 32, nothing is tracked, but the flag is still set.
            if (!analyticsThemeLogged) {
                ThemeAnalytics themeAnalytics = new ThemeAnalytics(this);
                if (currentMode == 16 && previousMode != currentMode) {
                    Prefs.putInt(currentMode, "prev_theme");
                    themeAnalytics.trackUiMode(getString(R.string.analytics_light_mode_user_count));
                } else if (currentMode == 32 && previousMode != currentMode) {
                    Prefs.putInt(currentMode, "prev_theme");
                    themeAnalytics.trackUiMode(getString(R.string.analytics_dark_mode_user_count));
                }
                analyticsThemeLogged = true;
            }
            // The activity is recreated only when the night mode is known and the theme setting
            // allows it. Every other configuration change keeps the current instance.
            recreate();
        }
    }

    public final void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, which leaves the
        // root fragment in main_frame.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Looks for FirmwareUpdateFragment first and falls back to LockClassPreference. The result is
     * delivered only if the fragment found implements the dialog result listener.
     */
    public final void dispatchToFragment(int requestId, Serializable serializable) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(FirmwareUpdateFragment.class.getName());
        if (f == null) {
            f = getSupportFragmentManager().findFragmentByTag(LockClassPreference.class.getName());
        }
        if (f instanceof ConfirmDialogFragment.DialogResultListener) {
            ((ConfirmDialogFragment.DialogResultListener) f).onDialogResult(requestId, serializable);
        }
    }

    /**
     * Sends a confirm-positive, not a dialog result, to the current pager page. It logs when the
     * page cannot take it, including when no pager exists.
     */
    public final void dispatchToCurrentPager(int requestId, Serializable serializable) {
        Fragment fragment = getCurrentPagerFragment();
        if (fragment instanceof ConfirmDialogFragment.DialogResultListener) {
            ((ConfirmDialogFragment.DialogResultListener) fragment).onConfirmPositive(requestId, serializable);
        } else {
            Logger2.error("Missing %s", ReaderPropertiesFragment.class.getSimpleName());
        }
    }

    /**
     * When both ProgramLockFragment and ProgramLockFragment2 are present, ProgramLockFragment gets
     * the result.
     */
    public final void dispatchToDialogFragments(int requestId, Serializable serializable) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(ProgramLockFragment.class.getName());
        Fragment fragment2 = manager.findFragmentByTag(ProgramLockFragment2.class.getName());
        if (fragment instanceof ProgramLockFragment) {
            ((ProgramLockFragment) fragment).onDialogResult(requestId, serializable);
        } else if (fragment2 instanceof ProgramLockFragment2) {
            ((ProgramLockFragment2) fragment2).onDialogResult(requestId, serializable);
        } else {
            Logger2.error("Missing %s", ProgramLockFragment.class.getSimpleName());
        }
    }

    @Override
    public final void onConfirmPositive(int requestId, Serializable serializable) {
        Logger2.debug("MainActivity onConfirmPositive: %d", requestId);

        // Routes a positive confirmation by request code to the fragment that owns that code, each
        // found by its class-name tag. Codes 472 to 474 look for the target and return early with
        // a log when it is missing. Any code not listed is only logged.
        switch (requestId) {
            case 457:
            case 9999: {
                Fragment f = getSupportFragmentManager().findFragmentByTag(FirmwareUpdateFragment.class.getName());
                // fall back to LockClassPreference when no FirmwareUpdateFragment is found
                if (f == null) {
                    f = getSupportFragmentManager().findFragmentByTag(LockClassPreference.class.getName());
                }
                if (f instanceof ConfirmDialogFragment.DialogResultListener) {
                    ((ConfirmDialogFragment.DialogResultListener) f).onConfirmPositive(requestId, serializable);
                }
                break;
            }
            case 461:
                // Code 461 needs no owner fragment and simply pops the top back-stack entry.
                getSupportFragmentManager().popBackStack();
                break;
            case 462:
            case 468:
            case 471: {
                FragmentManager manager = getSupportFragmentManager();
                Fragment fragment = manager.findFragmentByTag(ProgramLockFragment.class.getName());
                Fragment fragment2 = manager.findFragmentByTag(ProgramLockFragment2.class.getName());
                if (fragment instanceof ProgramLockFragment) {
                    ((ProgramLockFragment) fragment).onConfirmPositive(requestId, serializable);
                } else if (fragment2 instanceof ProgramLockFragment2) {
                    ((ProgramLockFragment2) fragment2).onConfirmPositive(requestId, serializable);
                } else {
                    Logger2.error("Missing %s", ProgramLockFragment.class.getSimpleName());
                }
                break;
            }
            case 465:
            case 466:
                dispatchToCurrentPager(requestId, serializable);
                break;
            case 467: {
                // For code 467 the payload must be the target fragment's tag as a String. The same
                // payload is then passed on unchanged.
                String fragmentTag = (String) serializable;
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment instanceof ConfirmDialogFragment.DialogResultListener) {
                    ((ConfirmDialogFragment.DialogResultListener) fragment).onConfirmPositive(requestId, serializable);
                } else {
                    Logger2.error("Missing %s", fragmentTag);
                }
                return;
            }
            case 469: {
                Fragment f2 = getSupportFragmentManager().findFragmentByTag(DeviceSettingsFragment3.class.getName());
                Fragment f3 = getSupportFragmentManager().findFragmentByTag(DeviceConfigurationFragment.class.getName());
                Fragment f4 = getSupportFragmentManager().findFragmentByTag(PimConfigurationFragment.class.getName());
                // For code 469 DeviceSettingsFragment3 is tried first here. onDialogResult checks
                // the same three fragments in a different order.
                if (f2 instanceof DeviceSettingsFragment3) {
                    ((DeviceSettingsFragment3) f2).onConfirmPositive(requestId, serializable);
                } else if (f3 instanceof DeviceConfigurationFragment) {
                    ((DeviceConfigurationFragment) f3).onConfirmPositive(requestId, serializable);
                } else if (f4 instanceof PimConfigurationFragment) {
                    ((PimConfigurationFragment) f4).onConfirmPositive(requestId, serializable);
                }
                break;
            }
            case 472:
            case 473: {
                Fragment fragment5 = getSupportFragmentManager().findFragmentByTag(FactoryDefaultResetFragment.class.getName());
                if (!(fragment5 instanceof FactoryDefaultResetFragment)) {
                    Logger2.error("Missing %s", FactoryDefaultResetFragment.class.getSimpleName());
                    return;
                }
                ((FactoryDefaultResetFragment) fragment5).onConfirmPositive(requestId, serializable);
                break;
            }
            case 474: {
                Fragment fragment3 = getSupportFragmentManager().findFragmentByTag(DeviceSettingsFragment3.class.getName());
                if (!(fragment3 instanceof DeviceSettingsFragment3)) {
                    Logger2.error("Missing %s", DeviceSettingsFragment3.class.getSimpleName());
                    return;
                }
                ((DeviceSettingsFragment3) fragment3).onConfirmPositive(requestId, serializable);
                break;
            }
            default:
                Logger2.error("Unhandled confirm dialog type: %d", requestId);
        }
    }

    /**
     * Schedules the rating prompt only when the user has not chosen "never" and this version is
     * not yet rated. Otherwise the event goes straight to Apptentive.engage.
     */
    public final void engageRating(String event, boolean interaction) {
        InAppRatingVersion ratingInfo = PimUtils.getRatingInfo();
        boolean isRatingNow = !Prefs.getBool("rate_now_never_status") && !ratingInfo.versionRated;
        if (isRatingNow) {
            int delay = 0;
            if (interaction) {
                // After a user interaction the prompt waits 1850 ms. Otherwise it is posted with a
                // delay of 0 and runs on the next main-loop pass.
                delay = 1850;
            }
            Handler handler = new Handler(Looper.getMainLooper());
            RatingRunnable ratingRunnable = new RatingRunnable(this, ratingInfo, event);
            handler.postDelayed(ratingRunnable, delay);
        } else {
            Apptentive.engage(event);
        }
    }

    @Override
    public final void onDialogResult(int code, Serializable params) {
        // Unlike onConfirmPositive, unknown codes are silently ignored here.
        switch (code) {
            case 457:
                dispatchToFragment(code, params);
                break;
            case 462:
            case 468:
            case 471:
                dispatchToDialogFragments(code, params);
                break;
            case 465:
            case 466: {
                Fragment currentFragment = getCurrentPagerFragment();
                if (currentFragment instanceof ConfirmDialogFragment.DialogResultListener) {
                    ((ConfirmDialogFragment.DialogResultListener) currentFragment).onDialogResult(code, params);
                    return;
                }
                Logger2.error("Missing %s", ReaderPropertiesFragment.class.getSimpleName());
                return;
            }
            case 467: {
                String fragmentTag = (String) params;
                Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                // For code 467 the fragment named by the payload tag wins. If it cannot take the
                // result, the page currently shown in the PIM configuration pager is tried, and
                // only then is the miss logged.
                Fragment pimPager = getSupportFragmentManager().findFragmentByTag(PimConfigurationFragment.class.getName());
                Fragment pagerFragment = null;
                if (pimPager instanceof PimConfigurationFragment) {
                    PimConfigurationFragment libPager = (PimConfigurationFragment) pimPager;
                    pagerFragment = libPager.pagerAdapter.getItem(libPager.viewPager.getCurrentItem());
                }

                if (f instanceof ConfirmDialogFragment.DialogResultListener) {
                    ((ConfirmDialogFragment.DialogResultListener) f).onDialogResult(code, params);
                    return;
                }
                if (pagerFragment instanceof ConfirmDialogFragment.DialogResultListener) {
                    ((ConfirmDialogFragment.DialogResultListener) pagerFragment).onDialogResult(code, params);
                    return;
                }
                Logger2.error("Missing %s", fragmentTag);
                return;
            }
            case 469: {
                FragmentManager manager = getSupportFragmentManager();
                Fragment f2 = manager.findFragmentByTag(DeviceSettingsFragment3.class.getName());
                Fragment f3 = manager.findFragmentByTag(DeviceConfigurationFragment.class.getName());
                Fragment f4 = manager.findFragmentByTag(PimConfigurationFragment.class.getName());
                // For code 469 the order is DeviceConfigurationFragment, then
                // PimConfigurationFragment, then DeviceSettingsFragment3. If none is found,
                // nothing is logged.
                if (f3 instanceof DeviceConfigurationFragment) {
                    ((DeviceConfigurationFragment) f3).onDialogResult(code, params);
                    return;
                }
                if (f4 instanceof PimConfigurationFragment) {
                    ((PimConfigurationFragment) f4).onDialogResult(code, params);
                    return;
                }
                if (f2 instanceof DeviceSettingsFragment3) {
                    ((DeviceSettingsFragment3) f2).onDialogResult(code, params);
                }
                return;
            }
            case 470: {
                Fragment currentFragment = getCurrentPagerFragment();
                // Code 470 is accepted only by a reader-properties or program-list page of the
                // device configuration pager.
                if (currentFragment instanceof ReaderPropertiesFragment) {
                    ((ReaderPropertiesFragment) currentFragment).onDialogResult(code, params);
                } else if (currentFragment instanceof ProgramListFragment) {
                    ((ProgramListFragment) currentFragment).onDialogResult(code, params);
                } else {
                    Logger2.error("Missing %s", ReaderPropertiesFragment.class.getSimpleName());
                }
                break;
            }
            default:
                break;
        }
    }

    public final boolean isFragmentVisible(String fragmentTag) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // A fragment that is present but hidden or detached counts as not visible.
        return f != null && f.isVisible();
    }

    public final void showFragment(Class<? extends Fragment> fragmentClass, String fragmentTag,
                             Bundle args) {
        fragmentTransactionPending = false;
        // An existing fragment with the tag is reused. Otherwise one is created reflectively,
        // which needs a public no-argument constructor, and a failure to create it leaves f null.
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (f == null) {
            try {
                f = fragmentClass.newInstance();
            } catch (java.lang.InstantiationException | IllegalAccessException | IllegalStateException ex) {
                Logger2.error("Cant instantiate fragment %s", fragmentClass);
            }
        }

        if (f != null) {
            if (args != null) {
                f.setArguments(args);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag is used both as the fragment tag and as the back-stack entry name, which is
            // what shouldConsumeBack relies on to resolve the top entry.
            transaction.replace(R.id.main_frame, f, fragmentTag);
            transaction.addToBackStack(fragmentTag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            // commitAllowingStateLoss lets navigation proceed even after onSaveInstanceState, at
            // the cost of the transaction possibly being lost when state is restored.
            transaction.commitAllowingStateLoss();
        } else {
            // The snackbar is anchored to the first child of the content root, which is the
            // inflated activity layout.
            View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            SnackbarStyler.showSnackbarMessage(contentView, getString(R.string.fragment_loading_error), Snackbar.LENGTH_SHORT);
        }
    }

    public final void showFragmentIfAllowed(Class<? extends Fragment> fragmentClass, String fragmentTag, boolean check) {
        // The fragment is shown only when check is false. Otherwise the call does nothing.
        if (!check) {
            showFragment(fragmentClass, fragmentTag, null);
        }
    }

    public final void removeInfoDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(ProgramLockFragment2.class.getName());
        // Removal is skipped once the activity is destroyed, because a transaction cannot run
        // then.
        if (fragment != null && !isDestroyed()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public final void onLockConnectedCompleted(boolean isProgramming) {
        Logger2.debug("onActionsOnLockConnectedCompleted");
        FragmentManager fm = getSupportFragmentManager();
        // The audit controller is removed first. Then any existing ProgramLockFragment2 is
        // replaced by a fresh instance, so only one copy runs per call.
        Fragment visibleFragment = fm.findFragmentByTag(LockAuditRetrievalController.class.getSimpleName());
        if (visibleFragment != null && !isDestroyed()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(visibleFragment);
            transaction.commitAllowingStateLoss();
        }
        Logger2.debug("performAutoProgram");
        fm = getSupportFragmentManager();

        Fragment processingFragmentDialog = fm.findFragmentByTag(ProgramLockFragment2.class.getName());
        if (processingFragmentDialog != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(processingFragmentDialog);
            transaction.commitAllowingStateLoss();
        }
        // The new instance is added without a container under its class name, so removeInfoDialog
        // and the result routing can find it by that tag.
        processingFragmentDialog = Fragment.instantiate(this, ProgramLockFragment2.class.getName());
        ((ProgramLockFragment2) processingFragmentDialog).shouldRun = isProgramming;
        FragmentTransaction addTransaction = fm.beginTransaction();
        addTransaction.add(processingFragmentDialog, ProgramLockFragment2.class.getName());
        addTransaction.commitAllowingStateLoss();
    }

    public final void showDeviceInfoFragment(DeviceInfo deviceInfo, boolean isProg) {
        FragmentManager fm = getSupportFragmentManager();
        // An earlier controller with the same tag is removed first, so there is at most one after
        // the add.
        Fragment removeFragment = fm.findFragmentByTag(LockAuditRetrievalController.class.getSimpleName());
        if (removeFragment != null) {
            FragmentTransaction removeTransaction = fm.beginTransaction();
            removeTransaction.remove(removeFragment);
            removeTransaction.commitAllowingStateLoss();
        }

        Fragment deviceSettingsFragment = new LockAuditRetrievalController();
        Bundle args = new Bundle();
        args.putSerializable("DEVICE_INFO_KEY", deviceInfo);
        // The device and whether the start was manual travel as fragment arguments, so they
        // survive recreation of the fragment.
        args.putBoolean("STARTED_MANUALLY", isProg);
        deviceSettingsFragment.setArguments(args);
        FragmentTransaction addTransaction = fm.beginTransaction();
        addTransaction.add(deviceSettingsFragment,
                LockAuditRetrievalController.class.getSimpleName());
        addTransaction.commitAllowingStateLoss();
    }

    public final void showPairingFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Same replace-by-tag pattern as showDeviceInfoFragment: any earlier instance is removed
        // before a new one is added without a container.
        Fragment removeFragment = fm.findFragmentByTag(UpdateTimeFragment.class.getSimpleName());
        if (removeFragment != null) {
            FragmentTransaction removeTransaction = fm.beginTransaction();
            removeTransaction.remove(removeFragment);
            removeTransaction.commitAllowingStateLoss();
        }

        UpdateTimeFragment deviceSettingsFragment = new UpdateTimeFragment();
        FragmentTransaction addTransaction = fm.beginTransaction();
        addTransaction.add(deviceSettingsFragment,
                UpdateTimeFragment.class.getSimpleName());
        addTransaction.commitAllowingStateLoss();
    }

    public final void setBackNavigationMode(boolean isBack) {
        // Called before onCreate has built the drawer, this does nothing.
        if (drawerLayout == null || drawerToggle == null) {
            return;
        }

        if (isBack) {
            // DrawerLayout lock mode 1 is LOCK_MODE_LOCKED_CLOSED, so the drawer cannot be swiped
            // open while the back arrow shows.
            drawerLayout.setDrawerLockMode(1);
            drawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            int IconId = R.drawable.icon_back;
            ActionBar actionBar = getSupportActionBar();
            Fragment fragmentNew = getSupportFragmentManager().findFragmentByTag(DeviceSettingsFragment3.class.getName());
            boolean deviceSettings = fragmentNew instanceof DeviceSettingsFragment3 && fragmentNew.isVisible();
            // A close icon replaces the back arrow when the visible screen is
            // DeviceSettingsFragment3, the export fragment or the import fragment.
            if (deviceSettings) {
                IconId = R.drawable.ic_action_close;
            } else {
                fragmentNew = getSupportFragmentManager().findFragmentByTag("ExportDeviceConfigurationFragment");
                FragmentManager manager = getSupportFragmentManager();
                Fragment f = manager.findFragmentByTag("v91");
                if (fragmentNew instanceof ExportFragment && fragmentNew.isVisible() ||
                        (f instanceof PropertyImportFragment && f.isVisible()))
                    IconId = R.drawable.ic_action_close;
            }

            actionBar.setHomeAsUpIndicator(IconId);
            drawerToggle.setToolbarNavigationClickListener(new BackArrowListener(1, this));
        } else {
            // Lock mode 0 is LOCK_MODE_UNLOCKED, so the drawer can be swiped again and the
            // hamburger indicator returns.
            drawerLayout.setDrawerLockMode(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.setToolbarNavigationClickListener(null);
        }
    }

    public final void logDateTimeSource(String location, String source, boolean isPim) {
        if (source == null) {
            // A missing source is logged as the "not available" string rather than null.
            source = getString(R.string.analytics_set_date_and_time_source_na);
        }
        // Logging is posted to the current looper, so it runs after the calling code returns.
        new Handler(Looper.myLooper()).post(new DateTimeSourceRunnable(this, location, source, isPim));
    }

    public final void showThreeButtonDialog(String message, String positiveButton, String negativeButton, String dismissButton) {
        // Only one custom dialog is kept at a time, so a visible one is dismissed before its field
        // is replaced.
        if (customDialog != null && customDialog.isShowing()) customDialog.dismiss();
        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.custom_dialog_with_three_buttons);
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog is made 150 px narrower than the screen. For example, a width of 1080 px
        // gives 930 px.
        int width = displayMetrics.widthPixels - 150;
        customDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialog.getWindow().setGravity(Gravity.CENTER);
        // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog window to the windows behind it,
        // even though the dialog itself cannot be cancelled by an outside touch.
        customDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        TextView messageText = (TextView) customDialog.findViewById(R.id.tvDialogInfo);
        messageText.setText(message);

        TextView positiveButtonElement = (TextView) customDialog.findViewById(R.id.tvDialogPositive);
        TextView negativeButtonElement = (TextView) customDialog.findViewById(R.id.tvDialogNegative);
        TextView dismissButtonElement = (TextView) customDialog.findViewById(R.id.tvDialogNeutral);

        positiveButtonElement.setText(positiveButton);
        negativeButtonElement.setText(negativeButton);
        dismissButtonElement.setText(dismissButton);

        positiveButtonElement.setOnClickListener(new PositiveClickListener(1, this));
        negativeButtonElement.setOnClickListener(new RatingDialogClickListener(this));
        dismissButtonElement.setOnClickListener(new RateNowDismissListener(this));
        customDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The footer acts as the logout entry. Its confirmation uses code 1002 and the
        // "FRAGMENT_TAG" tag, the same tag onConfigurationChanged dismisses before recreating.
        if (R.id.footer_view == v.getId()) {
            String message = getString(R.string.login_confirm_logout);
            LogoutConfirmListener confirmation = new LogoutConfirmListener(this);
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setupDialog(message, 1002, null);
            dialog.clickListener = confirmation;
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "FRAGMENT_TAG");
        }
    }

    /**
     * Restores the session off the main thread from the outer saved-state bundle: it
     * re-authenticates with the stored user fields and restarts discovery. On
     * IllegalStateException it logs the user out, clears the user, unregisters the content
     * observer, finishes the activity and kills the process.
     */
    public final class RestoreStateTask extends AsyncTask<Void, Void, Void> {

        public final Bundle savedState;

        public RestoreStateTask(Bundle userBundle) {
            this.savedState = userBundle;
        }

        @Override
        public final Void doInBackground(Void... v) {
            Logger2.error("AsyncTask --> doInBackground called");
            Bundle userBundle = savedState;
            MainActivity activity = MainActivity.this;
            try {
                Tigershark tigershark = AppHolder.getInstance().getTigershark();

                Logger2.debug("SavedInstance :: Screen recreated due to killing process " + LockAuditRetrievalController.mainActivityRecreated);
                if (tigershark != null) {
                    // The constructor argument is the outer saved state, and the user fields sit
                    // in the nested "user_saved_instance_bundle".
                    activity.savedUserBundle = userBundle.getBundle("user_saved_instance_bundle");
                    String userName = "";
                    // Without a nested user bundle, no authentication is requested, but discovery
                    // still starts.
                    if (activity.savedUserBundle != null) {
                        int userAuthToken = activity.savedUserBundle.getInt("user_auth_token");
                        userName = activity.savedUserBundle.getString("user_role_name");
                        int userRole = activity.savedUserBundle.getInt("user_role_id");
                        String userPassword = activity.savedUserBundle.getString("user_role_password");
                        tigershark.getUtils().requestAuthentication(userAuthToken, userRole, activity, userName, userPassword);
                    }
                    Logger2.debug("SavedInstance :: Upon recreation user name --> " + userName);
                    tigershark.startDiscovery();
                }
            } catch (IllegalStateException ex) {
                Logger2.error("Error occurred while attempting to perform an action " + ex.getMessage());
                if (activity.getTigershark() != null) {
                    activity.getTigershark().logout2();
                    AuthSession authSession = activity.getTigershark().getUtils();
                    authSession.currentUser = null;
                    if (authSession.observer != null) {
                        authSession.application.getContentResolver().unregisterContentObserver(authSession.observer);
                    }
                    activity.finish();
                    // Killing the process right after finish() discards all in-memory state, so
                    // the next launch starts from scratch.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void v) {
            super.onPostExecute(v);
            Runnable action = new PostExecuteRunnable(this);
            // Post-execute work is moved from the main thread, where onPostExecute runs, onto a
            // new background thread.
            new Thread(action).start();
        }
    }
}
