package unnamed;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * Handler that shows a Google Play Services error notification when it receives message 1.
 */
@SuppressLint("HandlerLeak")
public final class ApiAvailabilityHandler extends ThreadHandler
{

    /** The app's context (used to get access to Google Play Services). */
    public final Context appContext;

    /** Used to check Google Play Services and to show error notifications. */
    public final GoogleApiAvailability apiAvailability;

    /**
     * Constructor.
     *
     * @param apiAvailability used to get access to Google Play Services.
     * @param appContext the app's context (used to get access to Google Play Services).
     */
    public ApiAvailabilityHandler(final GoogleApiAvailability apiAvailability, final Context appContext)
    {
        // Uses the calling thread's looper when it has one, otherwise the main looper, so
        // construction also works on threads without a looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());

        this.apiAvailability = apiAvailability;
        // Keeps the application context rather than the one passed in, so no activity is held by
        // this handler.
        this.appContext = appContext.getApplicationContext();
    }

    /*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg)
    {
        int message = msg.what;

        // Any message other than 1 is logged and ignored.
        if (message != 1)
        {
            StringBuilder sb = new StringBuilder(50);
            sb.append("Don\'t know how to handle this message: ");
            sb.append(message);
            Log.w("GoogleApiAvailability", sb.toString());

            return;
        }

        // if the status of Google Play Services is an error the user can resolve
        final int statusCode = apiAvailability.isGooglePlayServicesAvailable(appContext,
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) ;
        // Only these four status codes lead to a notification; every other result shows nothing.
        if (statusCode == 1 || statusCode == 2 || statusCode == 3 || statusCode == 9)
        {
            // show an appropriate installation notification
            final Intent errorResolutionIntent = apiAvailability.getErrorResolutionIntent(appContext,
                    statusCode, "n");
            // A null resolution intent still shows the notification, just without a pending
            // intent. FLAG_IMMUTABLE is required for pending intents on Android 12 and later.
            apiAvailability.showErrorNotification(appContext, new ConnectionResult(statusCode, errorResolutionIntent == null
                    ? null : PendingIntent.getActivity(appContext, 0, errorResolutionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)));
        }
    }

}
