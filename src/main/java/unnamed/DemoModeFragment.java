/*
 * Shows a demo of one door picked from a spinner. Picking a door either asks the device manager
 * for the demo-mode service through a DemoModeServiceLoader or, when the service is already held,
 * starts demo mode for that door's address directly. The service's events come back through one
 * callback object into the card-data, door-type, motor, tamper, battery and door-image views.
 * While the fragment is not resumed, the callback keeps the latest event in pendingState, error
 * and result, and onStart replays it. onStop stops demo mode and detaches the callback, and
 * onStart reattaches it and restarts demo mode for the selected door.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.services.CardData;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDemoModeService;
import com.telmetia.tigershark.view.CustomSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DemoModeFragment extends BaseFragment2 implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, BackHandler {
  public static final int NO_REQUEST = 0;

  public DeviceManager deviceManager;
  public DeviceInfo deviceInfo;
  /**
   * Built on the first call to getDoorLabels; it stays null while the address range is empty, so
   * that method recomputes on each call in that case.
   */
  public ArrayList<String> doorLabels;

  public DemoHelper demoHelper;

  /**
   * Created on the first door selection and reused afterwards, so an event it stored while the
   * fragment was stopped survives until onStart replays it.
   */
  public DemoModeFragmentCallback callback;

  /**
   * Not assigned in this class; each use here checks it for null, so switch changes and stop
   * requests made before it is set do nothing.
   */
  public IDemoModeService demoModeService;
  /**
   * Set from each status event, live or replayed; refreshDoorStatus reads only this field and
   * needs it to be non-null.
   */
  public DevicePropertiesManager propertiesManager;

  /**
   * The no-argument Handler binds to the looper of the thread that builds the fragment; it
   * schedules the DelayedAction after each card swipe.
   */
  public final Handler handler = new Handler();

  // UI components
  public CustomSpinner doorSelectSpinner;
  public TextView spinnerHint;
  public ViewGroup demoModeLayout;
  public TextView doorNotLinkedText;
  public ConstraintLayout leftPanelLayout;
  public ConstraintLayout rightPanelLayout;
  public EditText cardDataValue;
  public TextView cardDataBitsValue;
  public TextView doorTypeValue;
  public Switch unlockOnReadSwitch;
  public TextView motorLabel;
  public TextView motorValue;
  public TextView tamperValue;
  public TextView batteryLabel;
  public TextView batteryValue;
  public ImageView exteriorDoorImage;
  public ImageView interiorDoorImage;

  /**
   * Clears the activity's isActive flag, which onDestroy sets back to true, and returns false.
   */
  @Override
  public final boolean onBackPressed() {
    ((MainActivity) getBaseActivity()).isActive = false;
    return false;
  }

  /**
   * deviceInfo comes from AppHolder.getInstance() rather than from the application object used for
   * deviceManager; it may be null, and onViewCreated leaves the screen in that case.
   */
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    Tigershark application = (Tigershark) getActivity().getApplication();
    deviceManager = application.getDeviceManager();
    deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;

    demoHelper = new DemoHelper(context);
  }

  /**
   * Forwards each switch change to the service; onItemSelected checks the switch after starting
   * demo mode, and Switch calls this listener only when the checked state actually changes.
   */
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (demoModeService != null) {
      demoModeService.changeDemoModeDoorAccess(isChecked, null);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_demo_mode, container, false);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    ((MainActivity) getBaseActivity()).setBackNavigationMode(false);
    ((MainActivity) getBaseActivity()).isActive = true;
  }

  /**
   * Restarts demo mode on every selection: any running demo is stopped first, then the door at the
   * chosen position is started, either directly or through the service loader.
   */
  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    spinnerHint.setTextColor(requireActivity().getColor(R.color.textColorPrimary));
    spinnerHint.setText(doorSelectSpinner.getSelectedItem().toString());

    if (demoModeService != null) {
      demoModeService.stopDemoMode(null);
    }

    // Spinner positions map to addresses starting at the low address, the same mapping
    // getDoorLabels uses; for example, low address 4 and position 2 give door 6.
    int door = deviceInfo.getIWAPMLowAddress() + pos;

    // One callback is kept for the fragment's lifetime, so the service and any stored event always
    // go through the same object.
    if (callback == null) {
      callback = new DemoModeFragmentCallback(this, this);
    }

    // Without a service, the loader receives the door and the callback; the switch is only set in
    // the branch that starts demo mode here.
    if (demoModeService == null) {
      deviceManager.getServiceForName(
          "DEMO_MODE_SERVICE",
          new DemoModeServiceLoader(this, door, callback)
      );
    } else if (demoModeService != null) {
      demoModeService.startDemoMode(door, callback);
      unlockOnReadSwitch.setChecked(true);
    }

    // Shown on every selection, whichever branch ran above.
    showErrorDialog(
        1003,
        getString(R.string.starting_demo_mode),
        null
    );
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {}

  @Override
  public final void onResume() {
    super.onResume();

    getBaseActivity().getSupportActionBar().setTitle(
        getString(R.string.demo_mode)
    );
  }

  /**
   * Undoes onStop: it reattaches the callback, restarts demo mode for the door still selected in
   * the spinner, and then replays the one event the callback stored while it was detached.
   */
  @Override
  public final void onStart() {
    super.onStart();

    if (callback != null) {
      callback.fragment = this;
      if (demoModeService != null) {
        demoModeService.startDemoMode(
            deviceInfo.getIWAPMLowAddress() + doorSelectSpinner.getSelectedItemPosition(),
            callback);
      }
      if (callback.fragment != null) {
        // Only the last event is replayed, because the callback overwrites pendingState, error and
        // result on each event it receives while not resumed.
        if (callback.pendingState != DemoModeCallback.CallbackState.NONE) {
          switch (callback.pendingState) {
            case STARTED:
              // Only the STARTED case passes the stored error on; the other cases ignore it.
              callback.deliverStarted(callback.error, (DevicePropertiesManager) callback.result);
              break;

            case CARD_SWIPED:
              CardData cardData = (CardData) callback.result;
              if (cardData != null) {
                cardDataValue.setText(cardData.getCardDataString());
                int bits = cardData.getCardDataBits();
                cardDataBitsValue.setText(getResources()
                    .getQuantityString(
                        R.plurals.bit,
                        bits,
                        bits));

                cardDataValue.setSelection(0);
                // Same display as a live swipe: the text is scrolled back to its start, and
                // removeCallbacksAndMessages drops any earlier scheduled action, so the 6000 ms
                // delay counts from this swipe.
                int viewDuration = 6000;
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new DelayedAction(0, this), viewDuration);
              }

              break;

            case STATUS_CHANGED:
              propertiesManager = (DevicePropertiesManager) callback.result;
              refreshDoorStatus(this);
              break;
            default:
              break;
          }

          // Clearing the stored event keeps a later onStart from replaying it a second time.
          callback.pendingState = DemoModeCallback.CallbackState.NONE;
          callback.error = null;
          callback.result = null;
        }
      }
    }
  }

  /**
   * Demo mode runs only while the fragment is started; with the callback's fragment null,
   * isFragmentResumed is false, so later events are stored instead of touching views.
   */
  @Override
  public final void onStop() {
    super.onStop();

    if (demoModeService != null) {
      demoModeService.stopDemoMode(null);
    }

    if (callback != null) {
      callback.fragment = null;
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // With no device info, none of the views below are looked up, and the fragment is popped off
    // the back stack after the error is shown.
    if (deviceInfo == null) {
      showErrorDialog(
          1001,
          getString(R.string.error_general),
          null
      );

      getBaseActivity().getSupportFragmentManager().popBackStack();
    } else {
      setHasOptionsMenu(true);

      ((MainActivity) getBaseActivity()).setBackNavigationMode(true);

      // Android will shift the layout upwards when text edit field
      // gets input focus.  This prevents that behavior.
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

      ArrayAdapter<String> adapter = new ArrayAdapter<>(
          getActivity(),
          android.R.layout.simple_spinner_item);

      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

      doorSelectSpinner = view.findViewById(R.id.door_select_spinner);
      spinnerHint = view.findViewById(R.id.tvSpinnerHint);
      // Set adapter to populate doorSelectSpinner
      if (getDoorLabels() != null) {
        adapter.addAll(getDoorLabels());
      }

      doorSelectSpinner.setAdapter(adapter);
      // The selection listener is attached before the initial selection is applied from the
      // device's selected door ordinal.
      doorSelectSpinner.setOnItemSelectedListener(this);
      doorSelectSpinner.setItemSelection(deviceInfo.getSelectedDoorOrdinal());

      demoModeLayout = view.findViewById(R.id.demo_mode_layout);
      doorNotLinkedText = view.findViewById(R.id.textview_door_not_linked);
      leftPanelLayout = view.findViewById(R.id.left_panel_layout);
      rightPanelLayout = view.findViewById(R.id.right_panel_layout);
      cardDataValue = view.findViewById(R.id.card_data_value);
      cardDataBitsValue = view.findViewById(R.id.card_data_bits_value);
      doorTypeValue = view.findViewById(R.id.door_type_value);

      unlockOnReadSwitch = view.findViewById(R.id.unlock_on_read_switch);
      unlockOnReadSwitch.setOnCheckedChangeListener(this);
      motorLabel = view.findViewById(R.id.motor_label);
      motorValue = view.findViewById(R.id.motor_value);
      tamperValue = view.findViewById(R.id.tamper_value);
      batteryLabel = view.findViewById(R.id.battery_label);
      batteryValue = view.findViewById(R.id.battery_value);

      exteriorDoorImage = view.findViewById(R.id.exterior_door_image);
      interiorDoorImage = view.findViewById(R.id.interior_door_image);
    }
  }

  /**
   * Lazily builds one label per address from low to high inclusive, each made of the door string,
   * a space and the address; for low 1 and high 4, range is 4 and the labels end in 1, 2, 3 and 4.
   * List index i matches address low + i.
   */
  public final List<String> getDoorLabels() {
    if (doorLabels == null) {
      int min = deviceInfo.getIWAPMLowAddress();
      int max = deviceInfo.getIWAPMHighAddress();
      int range = max - min + 1;
      if (range > 0) {
        doorLabels = new ArrayList<>(range);
        String prefix = getString(R.string.IDS_STRING_DOOR);
        for (int i = 0; i < range; i++) {
          doorLabels.add(i, prefix + " " + (min + i));
        }
      }
    }

    return doorLabels;
  }

  /**
   * Holds service events for a fragment that may not be resumed: when it is resumed, each event
   * updates views at once; otherwise the event kind, error and payload are stored for
   * DemoModeFragment.onStart to replay.
   */
  public abstract static class DemoModeCallback implements IDemoModeService.DemoModeServiceCallback {
    public enum CallbackState { NONE, STARTED, CARD_SWIPED, STATUS_CHANGED }

    /**
     * Only one event is held, and each new event that arrives while not resumed replaces the
     * previous one; result holds a CardData for CARD_SWIPED and a DevicePropertiesManager for the
     * other two states.
     */
    public CallbackState pendingState = CallbackState.NONE;
    /**
     * Used only to test whether updates may go to views; onStop sets it to null and onStart sets
     * it back.
     */
    public Fragment fragment;
    public TSException error;
    public Object result;

    public DemoModeCallback(Fragment fragment) {
      this.fragment = fragment;
    }

    /**
     * Views are reached through the owner of DemoModeFragmentCallback, so this cast requires every
     * instance to be that subclass. When resumed, the error is not used, and a null cardData
     * changes nothing.
     */
    @Override
    public final void onCardSwiped(TSException error, CardData cardData) {
      if (isFragmentResumed()) {
        DemoModeFragment target = ((DemoModeFragmentCallback) this).owner;
        if (cardData != null) {
          target.cardDataValue.setText(cardData.getCardDataString());
          int bits = cardData.getCardDataBits();
          target.cardDataBitsValue.setText(target.getResources()
              .getQuantityString(
                  R.plurals.bit,
                  bits,
                  bits));

          target.cardDataValue.setSelection(0);
          Handler handler = target.handler;
          handler.removeCallbacksAndMessages(null);
          handler.postDelayed(new DelayedAction(0, target), 6000L);
        }
      } else {
        this.pendingState = CallbackState.CARD_SWIPED;
        this.error = error;
        this.result = cardData;
      }

    }

    /**
     * When resumed, the subclass decides what to do with the result through deliverStarted.
     */
    @Override
    public final void onDemoModeStarted(TSException error, DevicePropertiesManager properties) {
      if (isFragmentResumed()) {
        this.deliverStarted(error, properties);
      } else {
        this.pendingState = CallbackState.STARTED;
        this.error = error;
        this.result = properties;
      }
    }

    /**
     * Stores the snapshot on the owner before refreshing, because refreshDoorStatus reads it from
     * the fragment's field.
     */
    @Override
    public final void onStatusChanged(TSException error, DevicePropertiesManager properties) {
      if (isFragmentResumed()) {
        DemoModeFragment target = ((DemoModeFragmentCallback) this).owner;
        target.propertiesManager = properties;
        refreshDoorStatus(target);
      } else {
        this.pendingState = CallbackState.STATUS_CHANGED;
        this.error = error;
        this.result = properties;
      }

    }

    public abstract void deliverStarted(TSException error, DevicePropertiesManager properties);

    /**
     * False both when the fragment is detached and when it is attached but not in the resumed
     * state.
     */
    public final boolean isFragmentResumed() {
      return (fragment != null && fragment.isResumed());
    }
  }

  /**
   * Rebuilds the status panel from fragment.propertiesManager, which must be non-null. A property
   * counts as present when getValue(null) returns non-null; the motor, tamper and battery text
   * each first get the not-applicable string, which is replaced only when the property is present.
   */
  public static void refreshDoorStatus(DemoModeFragment fragment) {
    // Refresh board type
    DevicePropertiesManager properties = fragment.propertiesManager;
    BoundedValue boundedVal = properties.getProperty("PROP_WAPM_TYPE");
    // When the type is absent, doorTypeValue keeps whatever text it already had.
    if (boundedVal.getValue(null) != null) {
      // Use board type to select corresponding string to display
      HashMap<String, String> exprMap = new HashMap<>();
      // The type's string is passed as an expression map to the STRING_WAPMTYPE feature lookup; a
      // null feature shows the unknown string instead.
      exprMap.put("PROP_WAPM_TYPE",
          NigelConstants.WAPM_TYPE
          .getWapmTypeString(
              (NigelConstants.WAPM_TYPE) boundedVal.getValue()
          )
      );
      FeatureValue value = fragment.deviceInfo.featureForKey(
          "STRING_WAPMTYPE",
          exprMap
      );
      if (value != null) {
        fragment.doorTypeValue.setText(
            ResourceUtil.resolveLocalized(fragment.getBaseActivity(), value.value)
        );
      } else {
        fragment.doorTypeValue.setText(
            fragment.getString(R.string.IDS_STRING_UNKNOWN)
        );
      }
    }

    properties = fragment.propertiesManager;
    Resources resources = fragment.getResources();
    String na = fragment.getString(R.string.not_applicable);
    String ok = fragment.getString(R.string.ok);
    // Default motor value to "N/A"
    fragment.motorValue.setText(na);
    boundedVal = properties.getProperty("PROP_WAPM_LOCK_MOTOR");
    // A value of 0 shows the OK string, and any other value shows the stall string.
    if (boundedVal.getValue(null) != null) {
      // If motor value is supported, always enable the label
      fragment.motorLabel.setEnabled(true);
      int motor = (Integer) boundedVal.getValue();
      if (motor == 0x00) {
        fragment.motorValue.setText(ok);
      } else {
        fragment.motorValue.setText(resources.getString(R.string.stall));
      }
    } else {
      // If motor value not supported, disable value and label
      fragment.motorLabel.setEnabled(false);
      fragment.motorValue.setEnabled(false);
      fragment.motorLabel.setTextColor(fragment.requireActivity().getColor(
          R.color.textColorDisabled)
      );
      fragment.motorValue.setTextColor(fragment.requireActivity().getColor(
          R.color.textColorDisabled)
      );
    }

    properties = fragment.propertiesManager;
    // Default tamper value to "N/A"
    fragment.tamperValue.setText(na);
    boundedVal = properties.getProperty("PROP_WAPM_LOCK_READER_TAMPER");
    // Unlike motor and battery, an absent tamper value leaves the views enabled and shows only the
    // not-applicable text.
    if (boundedVal.getValue(null) != null) {
      int tamper = (Integer) boundedVal.getValue();
      if (tamper == 0x00) {
        fragment.tamperValue.setText(ok);
      } else {
        fragment.tamperValue.setText(resources.getString(R.string.tamper));
      }
    }

    properties = fragment.propertiesManager;
    // Default battery value to "N/A"
    fragment.batteryValue.setText(na);
    boundedVal = properties.getProperty("PROP_WAPM_LOCK_BATTERY");
    // Same rules as the motor block: 0 shows OK, any other value shows the low string, and absence
    // disables and greys both views.
    if (boundedVal.getValue(null) != null) {
      fragment.batteryLabel.setEnabled(true);
      int battery = (Integer) boundedVal.getValue();
      if (battery == 0x00) {
        fragment.batteryValue.setText(ok);
      } else {
        fragment.batteryValue.setText(resources.getString(R.string.low));
      }
    } else {
      fragment.batteryLabel.setEnabled(false);
      fragment.batteryValue.setEnabled(false);
      fragment.batteryLabel.setTextColor(androidx.core.content.ContextCompat.getColor(fragment.requireActivity(),
          R.color.textColorDisabled));
      fragment.batteryValue.setTextColor(androidx.core.content.ContextCompat.getColor(fragment.requireActivity(),
          R.color.textColorDisabled));
    }

    properties = fragment.propertiesManager;
    // -1 marks a missing value; the image choices below cover only 0 and 1, so any other value,
    // including -1, leaves an image as it was.
    int doorPos = properties.getProperty(
        "PROP_WAPM_LOCK_DOOR_POSITION").getValue(-1);
    int exitRequestPos = properties.getProperty(
        "PROP_WAPM_LOCK_EXIT_REQUEST").getValue(-1);
    int latchPos = properties.getProperty(
        "PROP_WAPM_LOCK_ENTER_REQUEST").getValue(-1);
    int tamperPos = properties.getProperty(
        "PROP_WAPM_LOCK_READER_TAMPER").getValue(-1);

    // The enter-request value, read into latchPos, picks the image set. When it is present, the
    // exterior image follows the door and latch pair, and the interior image follows door, exit
    // request and tamper, with tamper 0 and 1 choosing separate images; for example, door 1, exit
    // request 0 and tamper 1 selects d00046_701.
    if (latchPos != -1) {
      ///////////////////////EXTERIOR DOOR///////////////////////
      if (doorPos == 0 && latchPos == 0) {
        fragment.exteriorDoorImage.setImageResource(R.drawable.d00046_625);
      } else if (doorPos == 1 && latchPos == 1) {
        fragment.exteriorDoorImage.setImageResource(R.drawable.d00046_621);
      } else if (doorPos == 0 && latchPos == 1) {
        fragment.exteriorDoorImage.setImageResource(R.drawable.d00046_620);
      } else if (doorPos == 1 && latchPos == 0) {
        fragment.exteriorDoorImage.setImageResource(R.drawable.d00046_622);
      }
      ///////////////////////EXTERIOR DOOR///////////////////////

      ///////////////////////INTERIOR DOOR///////////////////////
      if (doorPos == 0 && exitRequestPos == 0 && tamperPos == 0) { //OPEN
        fragment.interiorDoorImage.setImageResource(R.drawable.d00046_638);
      } else if (doorPos == 1 && exitRequestPos == 1 && tamperPos == 0) { //CLOSED
        fragment.interiorDoorImage.setImageResource(R.drawable.d00046_626);
      } else if (doorPos == 0 && exitRequestPos == 1 && tamperPos == 0) {
        fragment.interiorDoorImage.setImageResource(R.drawable.d00046_637);
      } else if (doorPos == 1 && exitRequestPos == 0 && tamperPos == 0) {
        fragment.interiorDoorImage.setImageResource(R.drawable.d00046_627);
      }
      ///////////////////////TAMPER///////////////////////
      if (doorPos == 0 && exitRequestPos == 0 && tamperPos == 1) { //OPEN
        fragment.interiorDoorImage.setImageResource(R.drawable.d00046_703);
      } else if (doorPos == 1 && exitRequestPos == 1 && tamperPos == 1) { //CLOSED
        fragment.interiorDoorImage.setImageResource(R.drawable.d00046_700);
      } else if (doorPos == 0 && exitRequestPos == 1 && tamperPos == 1) { //TAMPER
        fragment.interiorDoorImage.setImageResource(R.drawable.d00046_702);
      } else if (doorPos == 1 && exitRequestPos == 0 && tamperPos == 1) { //TAMPER
        fragment.interiorDoorImage.setImageResource(R.drawable.d00046_701);
      }
      ///////////////////////INTERIOR DOOR///////////////////////
    } else {
      // Without the enter-request value, tamper is ignored and the interior image comes from the
      // door and exit-request pair alone.
      if (doorPos == 0 && exitRequestPos == 0) { //OPEN
        fragment.interiorDoorImage.setImageResource(R.drawable.open_rte_door);
      } else if (doorPos == 1 && exitRequestPos == 1) { //CLOSED
        fragment.interiorDoorImage.setImageResource(R.drawable.closed_door);
      } else if (doorPos == 0 && exitRequestPos == 1) { //OPEN
        fragment.interiorDoorImage.setImageResource(R.drawable.open_door);
      } else if (doorPos == 1 && exitRequestPos == 0) { //CLOSED
        fragment.interiorDoorImage.setImageResource(R.drawable.closed_rte_door);
      }
    }
  }
}
