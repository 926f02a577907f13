/*
 * Runs the device management screen: a cable card, an expandable device info panel and a two-tab
 * door list split by programmed state. onResume registers the fragment with the app's discovery
 * and reachability relays and onPause removes it, so events only arrive while it is resumed. Both
 * kinds of event end in updateConnectionState, which sets the cable label and image, fills the
 * info panel and moves the lock state held in the shared ProgramLockViewModel. A connected legacy
 * device with no point id starts a lock time update behind a progress dialog. readBatteryLevels
 * queries the device for its main battery, caches the reading in Prefs and maps the voltage to a
 * normal, low or critical display.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.lifecycle.ViewModelProvider;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceInfo;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class DeviceSettingsFragment2 extends BaseFragment2 implements View.OnClickListener,
    DeviceManager.DiscoveryCallback, DeviceManager.DiscoveryReachabilityCallback, BackHandler {

  public static final int REQUEST_NONE;

  static {
    REQUEST_NONE = 0;
  }

  /**
   * Set to 1 in processDiscoveryEvent just before the update lock time service is requested; no
   * other value is assigned in this class.
   */
  public int updateLockTimeStep;
  /**
   * Created on first use in processDiscoveryEvent and reused for every later service request.
   */
  public UpdateLockTimeCallback updateLockTimeCallback;
  /**
   * Holds the last confirm dialog so a new confirm dialog or a loss of reachability can dismiss
   * it; error dialogs are never stored here.
   */
  public AlertDialog dialog;
  public DoorListCallback doorListCallback;
  /**
   * Replaced with a new instance on each legacy-device time check in processDiscoveryEvent.
   */
  public AnalyticsEventLogger timeCheckHelper;
  /**
   * These four view models are assigned in onCreateView and must be set before any click or device
   * event handler reads them.
   */
  public PartitionedListViewModel deviceViewModel;
  public AuditViewModel lockViewModel;
  public ProgramLockViewModel stateViewModel;
  public DarkModeViewModel settingsViewModel;

  public CardView deviceSettingsCardView;
  public CardView doorListCardView;
  /**
   * Stays null until onViewCreated binds it; updateConnectionState uses it as the sign that the
   * views are ready.
   */
  public ConstraintLayout cableConnectedLayout;
  public TextView cableConnectedInfo;
  public ImageView cableImage;
  public ConstraintLayout deviceInfoLayout;
  public ConstraintLayout deviceInfoExpandLayout; // The layout that gets revealed once the user clicks on the drop down icon
  public ImageView dropDownImage; // The image of the drop down button

  public TextView doorName;
  public TextView modelName;
  public ImageView doorImage;
  public TextView auditStatus;
  public TextView readerModel;
  public TextView readerFirmware;
  public TextView lockFirmware;
  public ImageView batteryImage; // Lock Battery Level visual image
  public ImageView batteryAlertImage; // Image that pops out for low battery or critical condition
  public TextView batteryAlertMessage; // Text for low battery or critical condition
  public TextView batteryStatus;

  /**
   * Holds a string resource id: updateDeviceInfo resolves it with getString and
   * updateBatteryStatus compares it against a list of reader ids.
   */
  public int readerType;
  /**
   * Inserted into the reader firmware label by updateDeviceInfo for AD and WPR devices.
   */
  public String readerFirmwareVersion;

  public final AppFiles helper = AppFiles.INSTANCE;
  public boolean dialogShown = false;
  /** Set when reading the battery levels failed, so a later properties fetch reads them again. */
  public boolean batteryRetryEnabled;

  /**
   * A double press exits: the first press shows a hint snackbar and arms
   * fragmentTransactionPending, and a second press while it is still armed finishes the activity.
   * Returns false when the host is not MainActivity, so the caller handles the press.
   */
  @Override
  public final boolean onBackPressed() {
    boolean eventHandled = false;
    if (getActivity() instanceof MainActivity) {
      MainActivity mainActivity = (MainActivity) getActivity();
      // A second back press while the exit hint is pending closes the app
      if (mainActivity.fragmentTransactionPending) {
        mainActivity.finish();
        return true;
      }
      mainActivity.fragmentTransactionPending = true;
      // The snackbar is anchored to the first child of the activity's content frame.
      View rootView = mainActivity.findViewById(android.R.id.content);
      SnackbarStyler.showSnackbarMessage(((ViewGroup) rootView).getChildAt(0),
          mainActivity.getString(R.string.app_exit_info), -1);
      // The flag is cleared after 10,000 ms; the Handler uses the calling thread's looper, so this
      // must run on a thread that has one, such as the main thread.
      new Handler(Looper.myLooper()).postDelayed(() -> mainActivity.fragmentTransactionPending = false, 10000L);
      eventHandled = true;
    }
    return eventHandled;
  }

  /**
   * Three click targets share this handler and are told apart by view id: the cable and info
   * layouts navigate, the drop-down icon toggles the panel.
   */
  @Override
  public final void onClick(View v) {
    if (cableConnectedLayout.getId() == v.getId() || deviceInfoLayout.getId() == v.getId()) {
      Tigershark tigershark = AppHolder.getInstance().getTigershark();
      boolean isCorruptedFWDetectionEnabled = tigershark.getUtils().flags.isCorruptedFwCheckEnabled();
      DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
      // The error dialog replaces navigation only when the flag is on and a device is known with
      // an invalid firmware state; a null deviceInfo lets navigation go ahead.
      if (isCorruptedFWDetectionEnabled && deviceInfo != null && deviceInfo.isInvalidFWState()) {
        showErrorDialog(getString(R.string.dialog_message_corrupted_device_detected));
      } else {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
          MainActivity mainActivity = (MainActivity) activity;
          mainActivity.showFragment(
              DeviceSettingsFragment3.class, DeviceSettingsFragment3.class.getName(), /* data= */ null);
        }
      }
    } else if (R.id.device_info_drop_down == v.getId()) {
      // Both cards join one delayed transition, started before the visibility change so the start
      // state is captured and the door list card moves as the panel grows or shrinks.
      AutoTransition transition = new AutoTransition();
      transition.setOrdering(TransitionSet.ORDERING_TOGETHER);
      TransitionManager.beginDelayedTransition(deviceSettingsCardView, transition);
      TransitionManager.beginDelayedTransition(doorListCardView, transition);
      if (deviceInfoExpandLayout.getVisibility() == View.GONE) {
        deviceInfoExpandLayout.setVisibility(View.VISIBLE);
        dropDownImage.animate().rotation(180).setDuration(400).start();
        // Kept in the activity-scoped view model so onViewCreated can restore the expanded panel
        // when the view is rebuilt.
        settingsViewModel.deviceInfoExpanded = true;
      } else {
        deviceInfoExpandLayout.setVisibility(View.GONE);
        dropDownImage.animate().rotation(0).setDuration(400).start();
        settingsViewModel.deviceInfoExpanded = false;
      }
    }
  }

  @Override
  public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Each view model comes from the activity's store, so other fragments of the same activity get
    // these same instances.
    deviceViewModel = new ViewModelProvider(requireActivity()).get(PartitionedListViewModel.class);
    lockViewModel = new ViewModelProvider(requireActivity()).get(AuditViewModel.class);
    stateViewModel = new ViewModelProvider(requireActivity()).get(ProgramLockViewModel.class);
    settingsViewModel = new ViewModelProvider(requireActivity()).get(DarkModeViewModel.class);
    return inflater.inflate(R.layout.fragment_devices, container, false);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // A static flag, so clearing it affects every reader of LockAuditRetrievalController, not just
    // this fragment.
    LockAuditRetrievalController.autoRetrieveAudit = false;
  }

  @Override
  public final void onPause() {
    // Removing this fragment from both relays stops events from reaching views of a paused
    // fragment; onResume adds it back.
    getBaseActivity().getTigershark().discoveryRelay.callbacks.remove(this);
    getBaseActivity().getTigershark().reachabilityRelay.callbacks.remove(this);
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    Tigershark.ReachabilityCallbackRelay callbackRelay =
        getBaseActivity().getTigershark().reachabilityRelay;
    ArrayList<DeviceManager.DiscoveryReachabilityCallback> callbacks = callbackRelay.callbacks;
    // The contains check prevents a duplicate entry; only on a fresh registration is the last
    // cached reachability replayed, so the cable card is correct at once instead of waiting for
    // the next event.
    if (!callbacks.contains(this)) {
      callbacks.add(this);
      DiscoveryReachabilityInfo discoveryReachability = callbackRelay.reachability;
      if (discoveryReachability != null) {
        processReachabilityEvent(discoveryReachability);
      }
    }

    // Discovery registration goes through Tigershark's own method, while reachability is added
    // straight to the relay list above.
    getBaseActivity().getTigershark().addDiscoveryCallback(this);

    if (getBaseActivity().getSupportActionBar() != null) {
      getBaseActivity().getSupportActionBar().setTitle(R.string.menu_device_management);
    }

    if (doorListCallback == null) {
      doorListCallback = new DoorListCallback();
    }
    // Get the latest doorList
    AppFiles.loadDoorList(new DoorListCallback());
  }

  @Override
  public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setHasOptionsMenu(true);

    deviceSettingsCardView = view.findViewById(R.id.device_settings_card_view);
    cableConnectedLayout = view.findViewById(R.id.cable_connected_layout);
    cableImage = view.findViewById(R.id.cable_imageView);
    cableConnectedInfo = view.findViewById(R.id.cable_connected_info_tv);

    deviceInfoLayout = view.findViewById(R.id.device_info_layout);
    deviceInfoExpandLayout = view.findViewById(R.id.device_info_expand_layout);
    doorImage = view.findViewById(R.id.device_info_door_image_view);
    doorName = view.findViewById(R.id.device_info_door_name);
    modelName = view.findViewById(R.id.device_info_model_name);
    auditStatus = view.findViewById(R.id.device_info_audit_status);
    readerModel = view.findViewById(R.id.device_info_reader_model);
    readerFirmware = view.findViewById(R.id.device_info_reader_firmware);
    lockFirmware = view.findViewById(R.id.device_info_lock_firmware);
    batteryImage = view.findViewById(R.id.device_info_battery_image_view);
    batteryAlertImage = view.findViewById(R.id.device_info_battery_alert_image);
    batteryAlertMessage = view.findViewById(R.id.device_info_battery_alert_message);
    batteryStatus = view.findViewById(R.id.device_info_battery_status);

    dropDownImage = view.findViewById(R.id.device_info_drop_down);
    // All three targets call onClick, which matches them by view id.
    dropDownImage.setOnClickListener(this);
    deviceInfoLayout.setOnClickListener(this);
    cableConnectedLayout.setOnClickListener(this);

    doorListCardView = view.findViewById(R.id.door_list_card_view);
    TabLayout tabLayout = view.findViewById(R.id.door_list_tab_layout);
    ViewPager viewPager = view.findViewById(R.id.door_list_view_pager);

    // The child fragment manager makes the two door list pages owned by this fragment.
    TabPagerAdapter doorListPagerAdapter = new TabPagerAdapter(getChildFragmentManager());

    // Each page gets an isProgrammed argument: false for tab 0, "Not Programmed", and true for tab
    // 1, "Programmed".
    Bundle bundleNotProgrammed = new Bundle();
    bundleNotProgrammed.putBoolean("isProgrammed", false);

    Fragment doorListNotProgrammedFragment = new DoorListFragment();
    doorListNotProgrammedFragment.setArguments(bundleNotProgrammed);
    doorListPagerAdapter.fragments.add(doorListNotProgrammedFragment);
    doorListPagerAdapter.titles.add("Not Programmed");


    Bundle bundleProgrammed = new Bundle();
    bundleProgrammed.putBoolean("isProgrammed", true);

    Fragment doorListProgrammedFragment = new DoorListFragment();
    doorListProgrammedFragment.setArguments(bundleProgrammed);
    doorListPagerAdapter.fragments.add(doorListProgrammedFragment);
    doorListPagerAdapter.titles.add("Programmed");

    viewPager.setAdapter(doorListPagerAdapter);
    viewPager.setCurrentItem(0);
    tabLayout.setupWithViewPager(viewPager);

    // Runs after setupWithViewPager so the tabs it builds from the adapter exist; each tab's label
    // is aligned to the start and centred vertically.
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab step = tabLayout.getTabAt(i);
      if (step != null) {
        step.view.setHorizontalGravity(Gravity.START);
        step.view.setVerticalGravity(Gravity.CENTER);
      }
    }

    // The door list card starts hidden; DoorListCallback shows it once a non-empty list arrives.
    doorListCardView.setVisibility(View.GONE);

    /* Restore the view state of the Doorinfo panel by the user existed.
     * Default state is hide */

    final String recreateObject = "recreated_state";
    // The expanded panel comes back only when the view model state is "recreated_state" and the
    // user had expanded it; settingsViewModel.state must not be null here or equals throws.
    if (settingsViewModel.state.equals(recreateObject) && settingsViewModel.deviceInfoExpanded) {
      deviceInfoExpandLayout.setVisibility(View.VISIBLE);
      dropDownImage.animate().rotation(180).setDuration(400).start();
    } else {
      deviceInfoExpandLayout.setVisibility(View.GONE);
      dropDownImage.animate().rotation(0).setDuration(400).start();
    }
  }

  /**
   * This callback is used to process received Discovery callbacks
   */
  @Override
  public final void processDiscoveryEvent(final DeviceInfo deviceInfo, final boolean connected) {
    // Everything below sits in a catch-all, so any failure, such as a null deviceInfo with an
    // initialized driver, is logged and the rest of the event is dropped.
    Logger2.debug("Discovery event: connected=%s, deviceInfo=%s", connected, deviceInfo);
    try {
      // The serial driver singleton decides whether the event counts: while it is not initialized
      // the device is shown as absent whatever connected says.
      CDCSerialDriver cdcSerialDriver =
          CDCSerialDriver.getInstance(getActivity(), /* serialConnectionService= */ null);

      if (cdcSerialDriver.initialized) {
        updateConnectionState(deviceInfo, connected);
        boolean hasDoor = !TextUtils.isEmpty(deviceInfo.getPointId());

        Tigershark tigershark = AppHolder.getInstance().getTigershark();
        boolean isCorruptedFWDetectionEnabled = tigershark.getUtils().flags.isCorruptedFwCheckEnabled();

        // The corrupted firmware check runs first and blocks the time check; otherwise a connected
        // legacy device with no point id starts the time update only while Tigershark is active.
        if (isCorruptedFWDetectionEnabled && connected && deviceInfo.isInvalidFWState()) {
          showErrorDialog(getString(R.string.dialog_message_corrupted_device_detected));
        } else if (!hasDoor && connected && tigershark.isActive && deviceInfo.isLegacyDevice()) {
          timeCheckHelper = new AnalyticsEventLogger(getBaseActivity());
          Logger2.debug("prepareCheckTimeIsUpToDate");
          showProgressDialog(true);
          // Both callbacks are created once and reused by later discovery events.
          if (updateLockTimeCallback == null) {
            updateLockTimeCallback = new UpdateLockTimeCallback(this);
          }
          if (completionCallback == null) {
            completionCallback = new UpdateLockTimeCompletion(this, this);
          }
          // The step is set before the service lookup so it is already 1 when
          // updateLockTimeCallback receives the service.
          updateLockTimeStep = 1;
          getBaseActivity().getTigershark().getDeviceManager()
              .getServiceForName("UPDATE_LOCK_TIME_SERVICE", updateLockTimeCallback);
        }
        // The door list is reloaded with no callback for every event that passes the driver check,
        // whichever branch ran above.
        AppFiles.loadDoorList(null);
      } else {
        // Serial driver not initialized: treat as no device
        updateConnectionState(null, connected);
      }
    } catch (Exception e) {
      Logger2.error(e);
    }
  }

  /**
   * This callback is used when we get notified that the device is not reachable.
   */
  @Override
  public final void processReachabilityEvent(DiscoveryReachabilityInfo discoveryReachabilityInfo) {
    // A null info counts as not connected, and updateConnectionState then takes its final branch
    // and only shows the not-connected cable image.
    Logger2.debug("Reachability event: %s", discoveryReachabilityInfo);
    final boolean connected = discoveryReachabilityInfo != null &&
                              discoveryReachabilityInfo.reachable;
    updateConnectionState(discoveryReachabilityInfo, connected);
  }

  /**
   * This method updates the UI state depending on whether the lock is connected.
   */
  public final void updateConnectionState(final Object deviceEvent, final boolean connected) {
    // Events can arrive before onViewCreated has bound the views; this guard makes them no-ops
    // until then.
    if (cableConnectedLayout == null) {
      Logger2.debug("Can't update deviceSettingsLayout. It's null");
      return;
    }
    int connectedLabelId;
    int connectedImageId;
    // Three branches by event type: a DeviceInfo fills the info panel, a DiscoveryReachabilityInfo
    // updates only the cable card and dialogs, and anything else, including null, shows the cable
    // as not connected.
    if (deviceEvent instanceof DeviceInfo) {
      DeviceInfo deviceInfo = (DeviceInfo) deviceEvent;
      boolean isDeviceConnected = connected;
      String modelName = deviceInfo.getModelName();
      // An UNKNOWN model shows an error and is then handled as a disconnect even when connected is
      // true.
      if (modelName.equalsIgnoreCase("UNKNOWN")) {
        showErrorDialog(1001, getString(R.string.IDS_STRING_UNKNOWN_MODEL_TYPE_ERRMSG), null);
        isDeviceConnected = false;
      }

      // Chosen from point id and door name: point id "12" with an empty door name on a non-legacy
      // device with valid firmware shows "12"; localized model "X" with door "Front" outside the
      // legacy group shows "X : Front".
      String modelDisplay;
      boolean hasDoor = !TextUtils.isEmpty(deviceInfo.getPointId());
      String doorName = deviceInfo.getDoorName();
      if (hasDoor && TextUtils.isEmpty(doorName)) {
        if (deviceInfo.isLegacyDevice() || deviceInfo.isAdOffLineDevice()
            || deviceInfo.isCT5000Connected() || deviceInfo.isCoDevice()) {
          modelDisplay = getString(R.string.IDS_STRING_NO_DOORDATA);
        } else {
          // With invalid firmware the point id is hidden unless the flag allows it, and a generic
          // new device or new lock label is shown in its place.
          if (deviceInfo.isInvalidFWState()
              && !AppHolder.getInstance().getTigershark().getUtils().flags.isPointIdShownForInvalidFw()) {
            Logger2.warn("Lock pointer id " + deviceInfo.getPointId());
            if (deviceInfo.getLockType() == DeviceInfo.DeviceType.NIGEL_DEVICE) {
              modelDisplay = getString(R.string.new_device);
            } else {
              modelDisplay = getString(R.string.new_lock);
            }
          } else {
            modelDisplay = deviceInfo.getPointId();
          }
        }
      } else if (doorName != null && !doorName.isEmpty()) {
        if (deviceInfo.isLegacyDevice() || deviceInfo.isAdOffLineDevice()
            || deviceInfo.isCT5000Connected() || deviceInfo.isCoDevice()) {
          // The door name is shown only when the door index file is present
          boolean isBitMapRequired = false;
          // For the legacy group the door name is shown only if a file named Capindex.ndx, in any
          // letter case, is in the app directory; otherwise the no-door-data text is used.
          File[] logFile = AppFiles.getDirectory().listFiles();
          for (File aLogFile : logFile) {
            if (aLogFile.getName().equalsIgnoreCase("Capindex.ndx")) {
              isBitMapRequired = true;
              break;
            }
          }
          modelDisplay = isBitMapRequired ? doorName : getString(R.string.IDS_STRING_NO_DOORDATA);
        } else {
          String localisedModelName = deviceInfo.getLocalizedModelName();
          modelDisplay = String.format("%s : %s", localisedModelName, doorName);
        }
      } else {
        // No door at all: the FDR state name is used only when the device has that feature, else
        // the localized model name.
        Object fdrStateName = deviceInfo.featureForKey("FDR_STATE_NAME");
        modelDisplay =
            fdrStateName == null ? deviceInfo.getLocalizedModelName() : deviceInfo.getFDRStateName();
      }
      if (isDeviceConnected) {
        // View updates go through runOnUiThread so they run on the main thread whatever thread
        // delivered the event.
        requireActivity().runOnUiThread(new DeviceInfoUpdater(this, deviceInfo, modelDisplay, 0));
        // Earlier observers are removed first, so exactly one LockInfoObserver watches retrieval
        // and it holds the latest deviceInfo.
        lockViewModel.retrieving.removeObservers(getViewLifecycleOwner());
        lockViewModel.retrieving.observe(getViewLifecycleOwner(), new LockInfoObserver(this, deviceInfo));
        ProgramLockViewModel stateViewModel = this.stateViewModel;
        // waitingForLock is cleared before the lock state becomes "state_lock_connected".
        stateViewModel.waitingForLock = false;
        stateViewModel.getMutableLockState().setValue("state_lock_connected");
      } else {
        // On disconnect the cached battery info is cleared, the panel collapses without animation,
        // and updateLockState advances the state, for example connected becomes disconnected.
        Prefs.clearBatteryInfo();
        deviceInfoExpandLayout.setVisibility(View.GONE);
        dropDownImage.setRotation(0);
        updateLockState();

        final String txt = getString(R.string.cable_connected);
        requireActivity().runOnUiThread(() -> cableConnectedInfo.setText(txt));
        stateViewModel.waitingForLock = true;
      }
    } else if (deviceEvent instanceof DiscoveryReachabilityInfo) {
      connectedLabelId = connected ? R.string.cable_connected : R.string.cable_not_connected;
      final String txt = getString(connectedLabelId);
      requireActivity().runOnUiThread(() -> cableConnectedInfo.setText(txt));

      connectedImageId =
          connected ? R.drawable.ic_cable_connected : R.drawable.ic_cable_not_connected;
      cableImage.setVisibility(View.VISIBLE);
      cableImage.setImageResource(connectedImageId);

      // Any progress dialog left by the lock time check is dismissed on each reachability change,
      // connected or not.
      Fragment fragment =
          getBaseActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
      if (fragment instanceof ProgressDialogFragment) {
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) fragment;
        if (progressDialogFragment.isAdded()) {
          progressDialogFragment.dismissAllowingStateLoss();
        }
      }

      // Losing reachability also closes a confirm dialog that is still showing.
      if (!connected) {
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
      }
      updateLockState();
      // waitingForLock follows reachability: true while reachable, false when not.
      stateViewModel.waitingForLock = connected;
    } else {
      Logger2.debug("Device event is null. Consider device not available");
      cableImage.setVisibility(View.VISIBLE);
      cableImage.setImageResource(R.drawable.ic_cable_not_connected);
    }
  }

  /**
   * Moves the lock state one step: disconnected becomes not connected, connected in background
   * becomes connected, connected becomes disconnected; any other value is left unchanged. A null
   * state makes requireNonNull throw NullPointerException.
   */
  public final void updateLockState() {
    String value = stateViewModel.getLockState().getValue();
    Objects.requireNonNull(value);
    switch (value) {
      case "state_lock_disconnected":
        stateViewModel.getMutableLockState().setValue("state_lock_not_connected");

        break;
      case "state_lock_connected_in_background":
        stateViewModel.getMutableLockState().setValue("state_lock_connected");

        break;
      case "state_lock_connected":
        stateViewModel.getMutableLockState().setValue("state_lock_disconnected");
    }
  }

  /**
   * Receives door list loads: the shared view model partitions the list and the door card is
   * visible only when the list has entries; a cleared list hides the card.
   */
  public final class DoorListCallback implements AppFiles.UpdateCallback {

    @Override
    public final void onDoorListUpdated(ArrayList<DoorContext> doorList) {
      try {
        // A null doorList throws here and is only logged, leaving the card's visibility as it was.
        deviceViewModel.partitionItems(doorList);
        if (doorList.isEmpty()) {
          doorListCardView.setVisibility(View.GONE);
        } else {
          doorListCardView.setVisibility(View.VISIBLE);
        }
      } catch (NullPointerException npe) {
        Logger2.warn("DoorInfoList returned null");
      }
    }

    @Override
    public final void onDoorListCleared() {
      doorListCardView.setVisibility(View.GONE);
    }
  }

  /**
   * Fills the expanded panel. Later blocks overwrite earlier ones, so for AD, CO and WPR devices
   * the firmware label switches to the lock firmware format. Door name and audit status show for
   * AD offline, CO and CT5000 devices, reader model for AD, CO and WPR, reader firmware for AD and
   * WPR.
   */
  public final void updateDeviceInfo(DeviceInfo deviceInfo,
      String lockFirmwareVersion, int doorImageResId,
      String doorNameValue) {

    /* Add Firmware Version through the String resource value and set in the firmware textview */
    String firmware = getString(R.string.firmware_version, lockFirmwareVersion);
    lockFirmware.setText(firmware);
    doorImage.setImageResource(doorImageResId);

    String localized = deviceInfo.getModelName();
    modelName.setText(getString(R.string.model_name, localized));
    if (deviceInfo.isAdOffLineDevice() || deviceInfo.isCoDevice() || deviceInfo.isCT5000()) {
      auditStatus.setVisibility(View.VISIBLE);
      doorName.setVisibility(View.VISIBLE);
      int auditStatusResId;
      String lockId = deviceInfo.getPointId();
      // Audit status is looked up by the device's point id.
      if (AppFiles.isAuditRetrieved(lockId)) {
        auditStatusResId = R.string.audit_retrieved;
      } else {
        auditStatusResId = R.string.audit_not_retrieved;
      }
      auditStatus.setText(auditStatusResId);
      doorName.setText(doorNameValue);
    }
    if (deviceInfo.isAdDevice() || deviceInfo.isCoDevice() || deviceInfo.isWPRDevice()) {
      readerModel.setVisibility(View.VISIBLE);
      // readerType must hold a valid string resource id here, or getString throws
      // Resources.NotFoundException.
      String formatted = getString(R.string.reader_model, getString(readerType));
      readerModel.setText(formatted);

      firmware = getString(R.string.lock_firmware_version, lockFirmwareVersion);
      lockFirmware.setText(firmware);
    }
    if (deviceInfo.isAdDevice() || deviceInfo.isWPRDevice()) {
      readerFirmware.setVisibility(View.VISIBLE);
      // Add Firmware Version through the String resource value and set in the firmware textview
      String formatted = getString(R.string.reader_firmware_version, readerFirmwareVersion);
      readerFirmware.setText(formatted);
    }
  }

  // Fetches the reader battery of the lock
  public final void readBatteryLevels(final DeviceInfo deviceInfo) {
    // The casts require a Nigel device with a Nigel controller and command sender; CO devices
    // query the single PCB board, all others the primary board.
    try {
      NigelDeviceInfo nige=(NigelDeviceInfo)deviceInfo;
      NigelDeviceController controller = (NigelDeviceController) nige.getDeviceController();
      NigelCommandSender commandSender = (NigelCommandSender) controller.getCommandSender();
      NigelCommandResponse response = null;
      if (deviceInfo.isCoDevice()) {
        response = commandSender.getNigelBatteryLevels(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD);
      } else {
        response = commandSender.getNigelBatteryLevels(NigelConstants.TARGET.TARGET_PRIMARY_BOARD);
      }
      // A null response leaves both the battery views and the cached prefs as they were.
      if (response != null) {
        BoundedValue.BatteryType[] batteryTypes = BoundedValue.BatteryType.values();
        // The main battery type arrives as an ordinal into BatteryType.values(), for example 1
        // picks the second declared constant; its name is stored and later parsed back with
        // valueOf.
        int mainboardBatteryOrdinal = (int) response.getDevicePropertiesManager()
            .getProperty("PROP_MAIN_BATTERY_TYPE").getValue();
        String isBatteryType = batteryTypes[mainboardBatteryOrdinal].toString();

        String batteryValue = (String) response.getDevicePropertiesManager()
            .getProperty("PROP_MAIN_BATTERY_VAL").getValue();
        Logger2.debug("Battery value and type : " + batteryValue + isBatteryType);

        // The raw voltage string and type name are cached under battery_value and battery_type
        // before either display method runs.
        Prefs.putString2("battery_value", batteryValue);
        Prefs.putString2("battery_type", isBatteryType);

        if (deviceInfo.isCoDevice()) {
          showCoDeviceBattery(batteryValue);
        } else {
          updateBatteryStatus(batteryValue, isBatteryType);
        }
      }
    } catch (TSException | NumberFormatException e) {
      // NumberFormatException comes from Double.parseDouble inside the display methods called
      // above.
      Logger2.error(e);
      batteryRetryEnabled = true;
    }
  }

  /**
   * Maps voltage to a status by battery type. 4-pack with a listed reader: 4.6 and up normal, 4.5
   * and up low, below that critical, so 4.55 is low without alert. 4-pack with other readers: 4.45
   * and up normal, else low with alert, never critical. 8-pack: 7.2 and up normal, 6.9 and up low,
   * else critical, so 7.0 is low. BATTERY_TYPE_ON hides the battery views.
   */
  public final void updateBatteryStatus(String batteryValue, String batteryType) {
    double batteryLevel = Double.parseDouble(batteryValue);
    // valueOf throws IllegalArgumentException for a name that is not a BatteryType constant.
    BoundedValue.BatteryType batteryTypeName = BoundedValue.BatteryType.valueOf(batteryType);
    batteryImage.setVisibility(View.VISIBLE);
    batteryStatus.setVisibility(View.VISIBLE);
    boolean isLifeBatteryKey = false;
    // Reader ids that use the three-level 4-pack scale; readerType is matched by resource id
    // equality.
    int[] keyPad =
        {R.string.IDS_STRING_RDR_MT, R.string.IDS_STRING_NIGEL_RDR_FMK,
            R.string.IDS_STRING_NIGEL_RDR_FMK2, R.string.IDS_STRING_RDR_MI_WITH_KPD,
            R.string.IDS_STRING_RDR_MT2, R.string.IDS_STRING_RDR_MT_NO_KPD,
            R.string.IDS_STRING_RDR_MI_NO_KPD, R.string.IDS_STRING_RDR_MT2_NO_KPD};
    for (int key : keyPad) {
      if (readerType == key) {
        isLifeBatteryKey = true;
        break;
      }
    }
    // A type with no case here leaves the views visible with whatever image and text they held
    // before.
    switch (batteryTypeName) {
      case BATTERY_TYPE4PACK: {
        double NORMAL_BATTERY_LEVEL = 4.6;
        double LOW_BATTERY = 4.5;
        if (isLifeBatteryKey) {
          if (batteryLevel >= NORMAL_BATTERY_LEVEL) {/* Battery Status is Normal */
            showNormalBattery();
          } else if (batteryLevel >= LOW_BATTERY) {/* Battery is Low but Lock is Functional */
            showLowBattery(false);
          } else {/* Battery Critical / Lockset stops working unless replaced immediately */
            showCriticalBattery();
          }
        } else {
          NORMAL_BATTERY_LEVEL = 4.45;
          if (batteryLevel >= NORMAL_BATTERY_LEVEL) {/* Battery Status is Normal */
            showNormalBattery();
          } else {/* Battery is Low but Lock is Functional */
            showLowBattery(true);
          }
        }
        break;
      }
      case BATTERY_TYPE8PACK:
        double NORMAL_BATTERY_LEVEL = 7.2;
        double LOW_BATTERY = 6.9;
        if (batteryLevel >= NORMAL_BATTERY_LEVEL) {/* Battery Status is Normal */
          showNormalBattery();
        } else if (batteryLevel >= LOW_BATTERY) {/* Battery is Low but Lock is Functional */
          showLowBattery(false);
        } else {/* Battery Critical / Lockset stops working unless replaced immediately */
          showCriticalBattery();
        }
        break;
      case BATTERY_TYPE_ON:
        batteryImage.setVisibility(View.GONE);
        batteryStatus.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * The alert image and message are not hidden here, so an alert from an earlier low or critical
   * reading stays visible.
   */
  public final void showNormalBattery() {
    batteryImage.setImageResource(R.drawable.battery_normal_condition);
    batteryStatus.setText(R.string.battery_normal_condition);
  }

  /**
   * With showAlert false only status text and image change; the alert views keep their current
   * state.
   */
  public final void showLowBattery(boolean showAlert) {
    if (showAlert) {
      batteryAlertImage.setVisibility(View.VISIBLE);
      batteryAlertMessage.setVisibility(View.VISIBLE);
      batteryAlertMessage.setText(R.string.battery_alert_message_low);
    }
    batteryStatus.setText(R.string.battery_low_condition);
    batteryImage.setImageResource(R.drawable.battery_low_condition);
  }

  /**
   * Critical always shows the alert views together with the critical image and text.
   */
  public final void showCriticalBattery() {
    batteryAlertImage.setVisibility(View.VISIBLE);
    batteryAlertMessage.setVisibility(View.VISIBLE);
    batteryAlertMessage.setText(R.string.battery_alert_message_critical);
    batteryStatus.setText(R.string.battery_critical_condition);
    batteryImage.setImageResource(R.drawable.battery_critical_condition);
  }

  /* Show Battery level for CoDevice */
  public final void showCoDeviceBattery(String batteryValue) {
    // CO devices use one threshold: 4.2 and up is normal, anything lower, such as 4.1, is low with
    // the alert shown; there is no critical level.
    double batteryLevel = Double.parseDouble(batteryValue);
    batteryImage.setVisibility(View.VISIBLE);
    batteryStatus.setVisibility(View.VISIBLE);
    double NORMAL_BATTERY_LEVEL_CODEVICE = 4.2;
    if (batteryLevel >= NORMAL_BATTERY_LEVEL_CODEVICE) {
      showNormalBattery();
    } else {
      showLowBattery(true);
    }
  }

  /**
   * Shows or hides the dialog fragment tagged progress_dialog. Showing reuses an existing fragment
   * with that tag and returns early if it is already added, so repeated calls don't stack dialogs.
   * Nothing happens while this fragment is detached.
   */
  public final void showProgressDialog(boolean show) {

    if (!isAdded()) {
      return;
    }

    if (!isAdded()) {
      return;
    }

    if (show) {
      Fragment fragment = getBaseActivity().getSupportFragmentManager().findFragmentByTag(
          "progress_dialog");
      ProgressDialogFragment progressDialogFragment;
      if (fragment instanceof ProgressDialogFragment) {
        if (fragment.isAdded()) {
          return;
        }
        progressDialogFragment = (ProgressDialogFragment) fragment;
      } else {
        progressDialogFragment = new ProgressDialogFragment();
      }

      // Not cancelable, so it stays until this method is called with false or a reachability event
      // dismisses it.
      progressDialogFragment.setCancelable(false);
      progressDialogFragment.setMessage(getString(R.string.update_date_progress));
      progressDialogFragment.show(getBaseActivity().getSupportFragmentManager(), "progress_dialog");
      Logger2.debug("Progress dialog showed");

    } else {
      Fragment fragment = getBaseActivity().getSupportFragmentManager().findFragmentByTag(
          "progress_dialog");
      if (fragment instanceof ProgressDialogFragment) {
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) fragment;
        if (progressDialogFragment.isAdded()) {
          // dismissAllowingStateLoss avoids an exception when this runs after the activity has
          // saved its state.
          progressDialogFragment.dismissAllowingStateLoss();
          Logger2.debug("Progress dialog dismissed");
        }
      }
    }
  }

  /**
   * Not stored in the dialog field, so neither a new confirm dialog nor a loss of reachability
   * closes it; OK just dismisses it.
   */
  public final void showErrorDialog(String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppDialogTheme);
    builder.setMessage(message);
    builder.setCancelable(false);
    builder.setPositiveButton(android.R.string.ok, null);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Replaces any confirm dialog still showing; OK goes to ConfirmDialogListener with isTimeSet,
   * and a Cancel button is added only when isTimeSet is true.
   */
  public final void showConfirmDialog(String message, final boolean isTimeSet) {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setMessage(message);
    builder.setPositiveButton(R.string.IDS_STRING_OK, new ConfirmDialogListener(this, isTimeSet));
    if (isTimeSet) {
      builder.setNegativeButton(R.string.IDS_STRING_CANCEL, null);
    }
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
    // Stored so the next confirm dialog or a loss of reachability can dismiss it.
    dialog = alertDialog;
  }
}
