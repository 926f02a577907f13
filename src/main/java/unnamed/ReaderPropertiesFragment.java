/*
 * Settings screen for reader properties that routes magnetic-card track and low-power wake-up
 * changes through confirmation dialogs. The show methods open dialogs with request code 465
 * (track, carrying a subtype and a track type), 466 (wake-up, carrying a type) or 470 (increased
 * read attempts), all under the tag "vm", and onConfirmPositive and onDialogResult dispatch on
 * that code. Track answers rewrite the track properties together with the low-power wake-up flag
 * through applyProperties. Wake-up answers go through applyLowPowerWakeupProperty, which writes
 * the shared devicePropertiesManager directly. The activity passed to a show method is stored for
 * these later callbacks.
 */
package unnamed;

import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.Serializable;
import java.util.HashMap;

public class ReaderPropertiesFragment extends DevicePropertiesBaseFragment
                                      implements ConfirmDialogFragment.DialogResultListener
{

   /**
    * The show methods set this, and the callbacks pass it to applyProperties and use it for
    * follow-up dialogs.
    */
   public MainActivity activity;

   /**
    * Snapshot of the selected track, held as a string resource id, and of the wake-up flag; it is
    * used to put the properties back when onDialogResult reports subtype 57.
    */
   public final class TrackConfig
   {
      public int track = R.string.IDS_STRING_MAG_TRACK2;
      public boolean wakeupEnabled = false;

      public TrackConfig( int track, boolean wakeupEnabled )
      {
         this.track         = track;
         this.wakeupEnabled = wakeupEnabled;
      }
   }

   /**
    * Built lazily in onDialogResult from the current properties and then reused, since nothing
    * here resets it.
    */
   public TrackConfig trackConfig;

   /**
    * Takes the answer to a subtype-56 track dialog: true applies the track's properties with
    * wake-up on, while false asks again with a subtype-57 dialog for the same track.
    */
   public final void applyLowPowerWakeup( int track_cell_type, boolean res )
   {

      if ( res )
      {
         HashMap devPropsMap = MagCardTrackRDRDevicePropertyCell.getTrackProperties( track_cell_type );
         devPropsMap.put( "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP", Boolean.TRUE );
         this.applyProperties( devPropsMap, this.activity );
      }
      else
      {
         // The follow-up 465 dialog reports back through onConfirmPositive or onDialogResult with
         // subtype 57 and this track type.
         this.showMagCardTrackDialog( R.string.IDS_STRING_MAG_CARD_SWITCHED_FROM_TRACK_2_NO_DATA_MSG,
               57, track_cell_type, this.activity );
      }
   }

   /**
    * Writes the wake-up property from a 466 answer. For example, a positive answer (true) stores
    * true for type 58 and false for any other type.
    */
   public final void applyLowPowerWakeupProperty( int track_cell_type, boolean property )
   {

      // every type other than 58 stores the inverted switch state
      if ( 58 != track_cell_type )
      {
         property = ! property;
      }
      Boolean lowPower = property;
      // mainActivity comes from the base class and is filled from activity only when it is unset.
      if ( this.mainActivity == null )
      {
         this.mainActivity = this.activity;
      }

      if ( lowPower != null )
      {
         DevicePropertiesBaseFragment.devicePropertiesManager.putProperty( "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP", lowPower );

         BoundedValue pLowPowerWakeup = DevicePropertiesBaseFragment.devicePropertiesManager.getProperty( "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP" );

         // justChanged on the stored value decides whether the change is recorded in the base
         // class's static changedKey, changedValue and hasPendingChange, and whether the views are
         // refreshed.
         boolean justChanged = pLowPowerWakeup.justChanged();
         if ( justChanged )
         {
            DevicePropertiesBaseFragment.changedKey   = "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP";
            DevicePropertiesBaseFragment.changedValue = lowPower;

            DevicePropertiesBaseFragment.hasPendingChange = true;

            refreshViews();
         }

         // onPropertyChanged needs both isChanged and justChanged, so it runs only when both flags
         // are set.
         if ( pLowPowerWakeup.isChanged() && justChanged )
         {
            this.onPropertyChanged( "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP" );
         }
      }

      // The list is refreshed even when nothing changed, as long as the saved adapter is a
      // PropertiesAdapter.
      ListAdapter adapter = DevicePropertiesBaseFragment.savedListAdapter;
      if ( adapter instanceof PropertiesAdapter )
      {
         ( (PropertiesAdapter) adapter ).notifyDataSetChanged();
      }

   }

   @Override
   public final void onPropertiesLoaded( DevicePropertiesManager devicePropManager )
   {
      return;
   }

   /**
    * 465 payloads are TrackDialogData and 466 payloads are IntHolder, so subType must match the
    * request code or the cast throws ClassCastException.
    */
   @Override
   public final void onDialogResult( int requestCode, Serializable subType )
   {
      if ( 465 == requestCode )
      {
         MagCardTrackRDRDevicePropertyCell.TrackDialogData trackCfg = (MagCardTrackRDRDevicePropertyCell.TrackDialogData) subType;

         final int dialogSubType = trackCfg.subType;

         // Declining the first wake-up question calls applyLowPowerWakeup(false), which opens the
         // subtype-57 dialog.
         if ( 56 == dialogSubType )
         {
            this.applyLowPowerWakeup( trackCfg.trackType, false );
         }
         else if ( 57 == dialogSubType )
         {
            // The snapshot is read from the current properties only the first time; later results
            // reuse it.
            if ( this.trackConfig == null )
            {
               BoundedValue track1Config = this.findProperty( "PROP_RDR_MAG_TRACK1_CONFIG" );
               Boolean defaultValue = Boolean.FALSE;
               // Track 1 wins if its config is true; otherwise track 2 is chosen unless track 2 is
               // false and track 3 is true. Example: with all three unset they read as false, so
               // track 2 is chosen.
               int track = track1Config.getValue( defaultValue ).booleanValue() ? R.string.IDS_STRING_MAG_TRACK1
                     : this.findProperty( "PROP_RDR_MAG_TRACK2_CONFIG" ).getValue( defaultValue ).booleanValue()
                       || ! this.findProperty( "PROP_RDR_MAG_TRACK3_CONFIG" ).getValue( defaultValue ).booleanValue()
                       ? R.string.IDS_STRING_MAG_TRACK2 : R.string.IDS_STRING_MAG_TRACK3;
               boolean wakeupEnabled = this.findProperty( "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP" ).getValue( defaultValue ).booleanValue();
               this.trackConfig = new TrackConfig( track, wakeupEnabled );
            }
            // Reapplies the snapshot's track together with its saved wake-up flag, then refreshes
            // the list.
            HashMap devPropsMap = MagCardTrackRDRDevicePropertyCell.getTrackProperties( this.trackConfig.track );
            devPropsMap.put( "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP", this.trackConfig.wakeupEnabled );
            this.applyProperties( devPropsMap, this.activity );

            ListAdapter adapter = DevicePropertiesBaseFragment.savedListAdapter;
            if ( adapter instanceof PropertiesAdapter )
            {
               ( (PropertiesAdapter) adapter ).notifyDataSetChanged();
            }
         }
      }

      if ( 466 == requestCode )
      {
         // false is the declined answer, so the stored value becomes false for type 58 and true
         // for other types.
         MagCardLowPowerWakeupSwitch.IntHolder i       = (MagCardLowPowerWakeupSwitch.IntHolder) subType;
         int                                   dtype   = i.i;
         this.applyLowPowerWakeupProperty( dtype, false );
      }
      else if ( 470 == requestCode )
      {
         Logger2.log( "onConfirmNegative() with type = %d", requestCode );
         // Every dialog here is shown under the tag "vm", so this finds whichever confirm dialog
         // holds that tag.
         Fragment dialogFragment = this.getBaseActivity().
               getSupportFragmentManager().findFragmentByTag( "vm" );
         if ( dialogFragment instanceof ConfirmDialogFragment )
         {
            ( (ConfirmDialogFragment) dialogFragment ).dismiss();

            // Cancelling the warning turns the increased read attempts property back off.
            this.putPropertyValue( "PROP_RDR_INCREASED_CARD_READ_ATTEMPTS", Boolean.FALSE );
         }
      }
      else
      {
         Logger2.log( "Unhandled dialog type %d", requestCode );
      }
   }

   @Override
   public final void onConfirmPositive( int requestCode, Serializable subType )
   {
      if ( 465 == requestCode )
      {
         // Positive answers: subtype 56 applies the track with wake-up on, and subtype 57 applies
         // it with wake-up off.
         MagCardTrackRDRDevicePropertyCell.TrackDialogData trackCfg = (MagCardTrackRDRDevicePropertyCell.TrackDialogData) subType;

         final int dialogSubType = trackCfg.subType;
         final int trackType     = trackCfg.trackType;

         if ( 56 == dialogSubType )
         {
            this.applyLowPowerWakeup( trackType, true );
         }
         else if ( 57 == dialogSubType )
         {
            HashMap devPropsMap = MagCardTrackRDRDevicePropertyCell.getTrackProperties( trackType );
            devPropsMap.put( "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP", Boolean.FALSE );
            this.applyProperties( devPropsMap, this.activity );

            if ( this.getBaseActivity() != null )
            {
               Fragment fragment = this.getBaseActivity().getSupportFragmentManager()
                     .findFragmentByTag( DeviceConfigurationFragment.class.getName() );
               // warn about coupling while the configuration screen is showing
               if ( fragment instanceof DeviceConfigurationFragment && fragment.isVisible() )
               {
                  DeviceConfigurationFragment configFragment = (DeviceConfigurationFragment) fragment;
                  // A visible configuration fragment whose layout is hidden gets no warning.
                  if ( ! configFragment.isLayoutHidden() )
                  {
                     configFragment.showCouplingWarning();
                  }
               }
            }
         }

      }

      // Any code other than 466 ends in the log call below.
      if ( 466 == requestCode )
      {
         MagCardLowPowerWakeupSwitch.IntHolder i       = (MagCardLowPowerWakeupSwitch.IntHolder) subType;
         int                                   dtype   = i.i;
         this.applyLowPowerWakeupProperty( dtype, true );
      }
      else
      {
         Logger2.log( "Unhandled dialog type %d", requestCode );
      }
   }

   /**
    * Builds a 465 dialog that carries the subtype and track type back to the callbacks. Without an
    * activity the dialog is not shown and the stored activity keeps its old value.
    */
   public final void showMagCardTrackDialog( int msgResourceId,
                                             int dialogSubType,
                                             int trackTypeCell,
                                             MainActivity activity )
   {
      ConfirmDialogArgs args = new ConfirmDialogArgs();
      args.dialogType         = 465;
      args.dialogSubType      = new MagCardTrackRDRDevicePropertyCell.TrackDialogData( dialogSubType, trackTypeCell );
      args.messageRes         = msgResourceId;
      args.positiveButtonText = R.string.yes_as_yes;
      args.negativeButtonText = R.string.no_as_no;
      androidx.fragment.app.DialogFragment dialog = args.create();

      if ( activity != null )
      {
         this.activity = activity;
         dialog.show( this.activity.getSupportFragmentManager(), "vm" );
      }
   }

   /**
    * Works like the track dialog but uses code 466 and an IntHolder holding type, which the
    * callbacks pass to applyLowPowerWakeupProperty.
    */
   public final void showWakeupDialog( int msgResourceId, int type, boolean checked, MainActivity activity )
   {
      ConfirmDialogArgs args = new ConfirmDialogArgs();
      args.dialogType         = 466;
      args.dialogSubType      = new MagCardLowPowerWakeupSwitch.IntHolder( type );
      args.messageRes         = msgResourceId;
      args.positiveButtonText = R.string.yes_as_yes;
      args.negativeButtonText = R.string.no_as_no;
      androidx.fragment.app.DialogFragment dialog = args.create();

      if ( activity != null )
      {
         this.activity = activity;
         dialog.show( this.activity.getSupportFragmentManager(), "vm" );
      }
   }

   /**
    * Shown through the base activity rather than a passed one and given no payload, so its
    * callbacks see only code 470.
    */
   public final void showIncreasedReadAttemptWarning()
   {
      ConfirmDialogArgs args = new ConfirmDialogArgs();
      args.dialogType         = 470;
      args.messageRes         = R.string.IDS_STRING_INCREASED_CARD_READ_ATTEMPT_WARN_MSG;
      args.positiveButtonText = R.string.ok;
      args.negativeButtonText = R.string.cancel;
      androidx.fragment.app.DialogFragment dialog = args.create();

      if ( this.getBaseActivity() != null )
      {
         dialog.show( this.getBaseActivity().getSupportFragmentManager(), "vm" );
      }
   }

   /**
    * Constant key returned for this screen.
    */
   @Override
   public final String getScreenKey()
   {
      return "UI_CONFIGURE_READER_PROPERTIES";
   }

}
