/*
 * Radio settings page for the lock's LED and occupancy indication mode. The modes it offers depend
 * on three parsed properties: the lock type and two support flags. Each radio option's value is a
 * LedBlinkMode ordinal. The chosen mode is stored as four boolean properties with at most one set
 * to true, and getIntValue reads them back in a fixed precedence. A change in the radio group is
 * checked against the offered options, then either written at once or deferred 200 ms, depending
 * on the configuration screen's state.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public final class IpbControlFragment extends BaseRadioSettingsFragment {

    /**
     * Last arrays built by getOptionValues and getLabelResIds; both are rebuilt on every call, so
     * they only reflect the property values read most recently.
     */
    public int[] currentOptions=null;
    public int[] currentLabels=null;



    @Override
    public boolean isSelectionEnabled() {
        return true;
    }

    @Override
    public int[] getOptionValues() {
        // Options and labels use the same branch conditions in the same order, so entry i here
        // matches entry i of getLabelResIds. Example: a privacy lock that supports offline
        // lockdown but not occupancy blink gets the ordinals of NORMAL_OPERATION, BLINK_LED_LOCKED
        // and OFFLINE_LOCKDOWN, labelled normal_operation, blink_led_when_locked and
        // offline_lockdown_mode.
        if (isPrivacyLock()) {
            if (supportsOccupancyBlink() && supportsOfflineLockdown()) {
                currentOptions= new int[]{
                        BoundedValue.LedBlinkMode.NORMAL_OPERATION.ordinal() , BoundedValue.LedBlinkMode.BLINK_LED_LOCKED.ordinal() ,
                        BoundedValue.LedBlinkMode.OCCUPANCY_FAST_BLINK.ordinal(), BoundedValue.LedBlinkMode.OCCUPANCY_SLOW_BLINK.ordinal(),
                        BoundedValue.LedBlinkMode.OFFLINE_LOCKDOWN.ordinal()};

            } else if (supportsOccupancyBlink()) {

                currentOptions=new int[]{
                        BoundedValue.LedBlinkMode.NORMAL_OPERATION.ordinal(), BoundedValue.LedBlinkMode.BLINK_LED_LOCKED.ordinal(),
                        BoundedValue.LedBlinkMode.OCCUPANCY_FAST_BLINK.ordinal(), BoundedValue.LedBlinkMode.OCCUPANCY_SLOW_BLINK.ordinal()};


            } else if (supportsOfflineLockdown()) {

                currentOptions=new int[]{
                        BoundedValue.LedBlinkMode.NORMAL_OPERATION.ordinal(), BoundedValue.LedBlinkMode.BLINK_LED_LOCKED.ordinal(),
                        BoundedValue.LedBlinkMode.OFFLINE_LOCKDOWN.ordinal()};


            } else {

                currentOptions= new int[]{
                        BoundedValue.LedBlinkMode.NORMAL_OPERATION.ordinal(), BoundedValue.LedBlinkMode.BLINK_LED_LOCKED.ordinal()
                };

            }

        } else {
            // Locks that aren't of the privacy type get only the two base modes, whatever the
            // support flags say.
            currentOptions=new int[] {
                    BoundedValue.LedBlinkMode.NORMAL_OPERATION.ordinal() ,
                    BoundedValue.LedBlinkMode.BLINK_LED_LOCKED.ordinal()
            };

        }

        return currentOptions;

    }

    /**
     * The mode isn't kept under one property here; setIntValue and getIntValue map it onto four
     * boolean properties instead.
     */
    @Override
    public String getPropertyName() {
        return "";
    }

    @Override
    public int[] getLabelResIds() {

        int[] resIds=null;

        if (isPrivacyLock()) {
            if (supportsOccupancyBlink() && supportsOfflineLockdown()) {
                resIds=new int[] {
                        R.string.normal_operation,
                        R.string.blink_led_when_locked,
                        R.string.occupancy_ind_fast_blink,
                        R.string.occupancy_ind_slow_blink,
                        R.string.offline_lockdown_mode
                };
            } else if (supportsOccupancyBlink()) {
                resIds=new int[] {
                        R.string.normal_operation,
                        R.string.blink_led_when_locked,
                        R.string.occupancy_ind_fast_blink,
                        R.string.occupancy_ind_slow_blink
                };
            } else if (supportsOfflineLockdown()) {
                resIds=new int[] {
                        R.string.normal_operation,
                        R.string.blink_led_when_locked,
                        R.string.offline_lockdown_mode
                };
            } else {
                resIds= new int[] {
                        R.string.normal_operation,
                        R.string.blink_led_when_locked
                };
            }
        }else {
            resIds=new int[] {
            R.string.normal_operation,
            R.string.blink_led_when_locked
        };
        }

        // This order must stay aligned with getOptionValues, so adding a mode means editing both
        // branch trees in the same way.
        this.currentLabels =resIds;

        return this.currentLabels;
    }

    @Override
    public void setIntValue(int checkedId) {

        super.setIntValue(checkedId);

        // All four flags are cleared first, so once the switch below sets at most one of them,
        // getIntValue never sees two modes at once; NORMAL_OPERATION leaves all four false.
        saveValue("PROP_ENABLE_LED_INDICATION", false);
        saveValue("PROP_OCCUP_INDICATOR_BLINK_MODE_1", false);
        saveValue("PROP_OCCUP_INDICATOR_BLINK_MODE_2", false);
        saveValue("PROP_OFFLINE_LOCK_DOWN", false);


        // checkedId is taken as a LedBlinkMode ordinal. A value outside 0 to values().length - 1
        // makes this array lookup throw ArrayIndexOutOfBoundsException, after the flags have
        // already been cleared.
        switch (BoundedValue.LedBlinkMode.values()[checkedId]) {
            case NORMAL_OPERATION:
                // Do nothing, all indication flags stay disabled
                break;
            case BLINK_LED_LOCKED:
                saveValue("PROP_ENABLE_LED_INDICATION", true);
                break;
            case OCCUPANCY_FAST_BLINK:
                saveValue("PROP_OCCUP_INDICATOR_BLINK_MODE_1", true);
                break;
            case OCCUPANCY_SLOW_BLINK:
                saveValue("PROP_OCCUP_INDICATOR_BLINK_MODE_2", true);
                break;
            case OFFLINE_LOCKDOWN:
                saveValue("PROP_OFFLINE_LOCK_DOWN", true);
                break;
        }
    }

    /**
     * Reports whether the device has occupancy indicator support, which adds the fast and slow
     * blink options; FALSE is the argument passed to getValue.
     */
    public boolean supportsOccupancyBlink() {

        Boolean vf=Boolean.FALSE;

        BoundedValue supportOccupancyIndicator=getParsedValue("PROP_SUPPORT_OCCUPANCY_INDICATOR");

        vf=supportOccupancyIndicator.getValue(Boolean.FALSE);

        return vf.booleanValue();
    }

    /**
     * Reports whether the device has offline lockdown support, which adds the OFFLINE_LOCKDOWN
     * option; FALSE is the argument passed to getValue.
     */
    public boolean supportsOfflineLockdown() {

        Boolean vf=Boolean.FALSE;

        BoundedValue supportOfflineLockdown=getParsedValue("PROP_SUPPORT_OFFLINE_LOCKDOWN");

        vf=supportOfflineLockdown.getValue(Boolean.FALSE);

        return vf.booleanValue();
    }

    /**
     * True only when the parsed lock type equals the PRIVACY room function value; the value of
     * UNKNOWN is what gets passed to getValue.
     */
    public boolean isPrivacyLock() {

        Integer privacyLockType= Integer.valueOf(BoundedValue.RoomFunction.UNKNOWN.value);

        BoundedValue lockType=getParsedValue("PROP_LOCK_TYPE");

        privacyLockType=lockType.getValue(privacyLockType);

        // == unboxes the Integer and compares by value, not by reference.
        boolean result = privacyLockType==BoundedValue.RoomFunction.PRIVACY.value ;

        return result;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    super.onCheckedChanged(group, checkedId);
        // Radio button ids are compared directly with the option ordinals, so the buttons must
        // carry those ordinals as their ids or every check would be reverted.
        int[] options = getOptionValues();
        if (options == null) return;

        boolean supported = false;
        int index;
        for (index = 0; index < options.length; ++index) {
            if (options[index] == checkedId) {
                supported = true;
                break;
            }
        }

        // An id that isn't among the current options, for example an occupancy mode once that
        // support flag reads false, is replaced by checking NORMAL_OPERATION, and nothing is saved
        // on this pass.
        if (!supported) {
            group.check(BoundedValue.LedBlinkMode.NORMAL_OPERATION.ordinal());
            return;
        }

        // Apply the mode right away only if the visible configuration screen has its layout hidden,
        // else delay it
        boolean shouldApplyMode=true;
        Context context = ((RadioGroup) valueView).getContext();
        // The configuration fragment is looked up with its class name as the tag. If the context
        // isn't a FragmentActivity, or that fragment is missing or not visible, the mode is
        // applied at once.
        if((context instanceof FragmentActivity)){
            FragmentActivity activity=(FragmentActivity)context;
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(DeviceConfigurationFragment.class.getName());
            if(fragment instanceof DeviceConfigurationFragment && fragment.isVisible()){
                shouldApplyMode=((DeviceConfigurationFragment)fragment).isLayoutHidden();
            }
        }

        if(shouldApplyMode) setIntValue(checkedId);
        else{
            // Needs a Looper on the calling thread. The selection is applied 200 ms later through
            // SelectionRefresher.
            new Handler(Looper.myLooper()).postDelayed(new SelectionRefresher(this, checkedId), 200L);
        }
    }

    @Override
    public void onBindValue() {
        // Here the id is set after the base binding runs, while RelatchAfterFragment sets it
        // before calling super.
        super.onBindValue();

        ((RadioGroup) valueView).setId(R.id.id_ipb_control);

    }

    @Override
    public Integer getIntValue() {

        BoundedValue offLockDown;
        BoundedValue occupationModeOne;
        BoundedValue occupationModeTwo;
        BoundedValue ledIndication;

        offLockDown=getParsedValue("PROP_OFFLINE_LOCK_DOWN");
        occupationModeOne=getParsedValue("PROP_OCCUP_INDICATOR_BLINK_MODE_1");
        occupationModeTwo=getParsedValue("PROP_OCCUP_INDICATOR_BLINK_MODE_2");
        ledIndication=getParsedValue("PROP_ENABLE_LED_INDICATION");

        // Flags are tested in a fixed precedence: offline lockdown, fast blink, slow blink, LED
        // indication, then normal. Example: if both PROP_ENABLE_LED_INDICATION and
        // PROP_OCCUP_INDICATOR_BLINK_MODE_2 read true, the result is the OCCUPANCY_SLOW_BLINK
        // ordinal. Boolean.TRUE.equals counts a null result as false.
        return Boolean.TRUE.equals(offLockDown.getValue(Boolean.FALSE)) ? BoundedValue.LedBlinkMode.OFFLINE_LOCKDOWN.ordinal() :
                Boolean.TRUE.equals(occupationModeOne.getValue(Boolean.FALSE)) ? BoundedValue.LedBlinkMode.OCCUPANCY_FAST_BLINK.ordinal() :
                        Boolean.TRUE.equals(occupationModeTwo.getValue(Boolean.FALSE)) ? BoundedValue.LedBlinkMode.OCCUPANCY_SLOW_BLINK.ordinal() :
                                Boolean.TRUE.equals(ledIndication.getValue(Boolean.FALSE)) ? BoundedValue.LedBlinkMode.BLINK_LED_LOCKED.ordinal() :
                                        BoundedValue.LedBlinkMode.NORMAL_OPERATION.ordinal();
    }
}
