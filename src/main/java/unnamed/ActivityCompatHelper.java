/*
 * Static wrappers that forward each call unchanged to the matching Activity method. The nested
 * classes cover permission rationale and requests, finishing and launching for a result, and
 * postponing, starting and ending shared-element transitions. None of them keeps state, so the
 * order of calls is whatever the underlying Activity methods require. The outer class extends
 * ContextCompat and adds an interface whose one method receives an int request code.
 */
package unnamed;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public final class ActivityCompatHelper extends ContextCompat {

    public static final int DEFAULT_FLAGS = 0;

    public static final class PermissionHelper {
        public static boolean shouldShowRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        public static void requestPermissions(Activity activity, String[] permissionResults, int request) {
            activity.requestPermissions(permissionResults, request);
        }

        /**
         * The listener arrives as a plain Object and is cast, so any other type throws
         * ClassCastException, and null throws NullPointerException when the method is called on
         * it.
         */
        public static void notifySharedElementsReady(Object onSharedElementsReadyListenerObject) {
            ((SharedElementCallback.OnSharedElementsReadyListener) onSharedElementsReadyListenerObject).onSharedElementsReady();
        }
    }

    public static final class ActivityLaunchHelper {
        public static void finishAffinity(Activity activity) {
            activity.finishAffinity();
        }

        public static void startActivityForResult(Activity activity, Intent intent, int request, Bundle args) {
            activity.startActivityForResult(intent, request, args);
        }

        /**
         * All eight arguments pass through unchanged, and a SendIntentException from the Activity
         * propagates to the caller.
         */
        public static void startIntentSenderForResult(Activity activity, IntentSender intent, int request, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags,
                                                      Bundle options) throws IntentSender.SendIntentException {
            activity.startIntentSenderForResult(intent, request, fillInIntent, flagsMask, flagsValues, extraFlags,
                    options);
        }
    }

    public static final class TransitionHelper {
        public static void postponeEnterTransition(Activity activity) {
            activity.postponeEnterTransition();
        }

        public static void startPostponedEnterTransition(Activity activity) {
            activity.startPostponedEnterTransition();
        }

        public static void setEnterSharedElementCallback(Activity activity, SharedElementCallback callback) {
            activity.setEnterSharedElementCallback(callback);
        }

        public static void setExitSharedElementCallback(Activity activity, SharedElementCallback callback) {
            activity.setExitSharedElementCallback(callback);
        }

        public static void finishAfterTransition(Activity activity) {
            activity.finishAfterTransition();
        }
    }

    /**
     * Declares one method that receives an int request code.
     */
    public interface RequestPermissionsCallback {
        void validateRequestPermissionsRequestCode(int i);
    }

}
