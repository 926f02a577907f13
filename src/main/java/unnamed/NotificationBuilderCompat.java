/*
 * Forwards one flag to the builder's setting for system-generated contextual actions.
 */
package unnamed;

import android.app.Notification;

public final class NotificationBuilderCompat {
    public static void setContextualActionsAllowed(final Notification.Builder builder, final boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }
}
