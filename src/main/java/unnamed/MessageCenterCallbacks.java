package unnamed;

import apptentive.com.android.feedback.messagecenter.view.MessageCenterActivity;

/**
 * Passes each changed value, cast to Boolean, to MessageCenterActivity.i and always reports itself
 * available.
 */
public final class MessageCenterCallbacks implements ValueListener, AvailabilityProvider {
    @Override
    public final void onValueChanged(Object value) {
        MessageCenterActivity.i((Boolean) value);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }
}
