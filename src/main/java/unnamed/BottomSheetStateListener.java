/*
 * Accessibility command that, when performed on any view, moves the stored bottom sheet behavior
 * to the stored state. It ignores the view and arguments and returns true, so the action is
 * reported as handled.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class BottomSheetStateListener implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int targetState;

    public BottomSheetStateListener(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.behavior = bottomSheetBehavior;
        this.targetState = i;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        this.behavior.setState(this.targetState);
        return true;
    }
}
