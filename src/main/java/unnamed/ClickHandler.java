/*
 * One click listener that covers three cases chosen by an integer kind, with the target cast to
 * the type that kind expects. Kinds 0 and 1 pass the target and the clicked view to static helpers
 * on an image preview activity and a text modal fragment. Any other kind opens the door
 * configuration screen in MainActivity.
 */
package unnamed;

import android.view.View;

import apptentive.com.android.feedback.messagecenter.view.ImagePreviewActivity;
import apptentive.com.android.feedback.textmodal.TextModalDialogFragment;
import apptentive.com.android.feedback.textmodal.TextModalViewModel;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.service.DeviceInfo;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ImagePreviewActivity.f((ImagePreviewActivity) target, view);
                break;
            case 1:
                TextModalDialogFragment.n((TextModalViewModel.ActionModel) target, view);
                break;
            // Every kind other than 0 or 1 lands here, so target must be a LinkFragment hosted by
            // a MainActivity or the casts throw. The subtitle showing the selected door is set
            // only when device info exists.
            default:
                LinkFragment controller = (LinkFragment) target;
                ((MainActivity) controller.getActivity()).showFragment(DoorConfigurationFragment.class,
                        DoorConfigurationFragment.class.getName(), null);

                final DeviceInfo devInfo = AppHolder.getInstance().getTigershark().deviceInfo;
                if (devInfo != null) {
                    controller.getBaseActivity().getSupportActionBar().setSubtitle(controller.getString(R.string.IDS_STRING_SELECTED_DOOR, devInfo.getSelectedDoor()));
                }
                break;
        }
    }
}
