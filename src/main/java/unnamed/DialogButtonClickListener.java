/*
 * Click listener whose job is chosen by mode: mode 0 runs a dialog button's action and then
 * dismisses the dialog, and any other mode passes a picked door to a door picker's listener.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final Object first;
    public final Object second;

    public DialogButtonClickListener(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object dialog = this.second;
        Object button = this.first;
        switch (mode) {
            case 0:
                AlertDialogHelper.ButtonSpec negButton = (AlertDialogHelper.ButtonSpec) button;
                androidx.appcompat.app.AlertDialog dialogRef = (androidx.appcompat.app.AlertDialog) dialog;
                int butNum = AlertDialogHelper.buttonCount;
                Intrinsics.checkNotNullParameter(negButton, "$negButton");
                Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
                // The action runs before dismiss, so an exception from the action leaves the
                // dialog showing.
                negButton.action.invoke();
                dialogRef.dismiss();
                break;
            default:
                DoorPickerDialog dialogRef2 = (DoorPickerDialog) button;
                DoorContext door = (DoorContext) dialog;
                // A picker without a listener ignores the click, and nothing else happens in this
                // branch.
                DoorPickerDialog.Listener onButtonClick = dialogRef2.listener;
                if(onButtonClick != null) {
                    onButtonClick.onDoorPicked(door);
                }
                break;
        }
    }
}
