package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Exposes the OnBackPressedDispatcher that back-press callbacks register with.
 */
public interface OnBackPressedOwner extends ComponentOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
