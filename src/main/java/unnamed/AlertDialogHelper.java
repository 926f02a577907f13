package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Buttons of the app's alert dialogs: each button runs its action before the dialog closes.
 */
public final class AlertDialogHelper {
    /** The most buttons an alert dialog holds: positive, negative and neutral. */
    public static final int buttonCount = 3;

    private AlertDialogHelper() {
    }

    public static final class ButtonSpec {
        public final Function0<?> action;

        public ButtonSpec(Function0<?> action) {
            this.action = action;
        }
    }
}
