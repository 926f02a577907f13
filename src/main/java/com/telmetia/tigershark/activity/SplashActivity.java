package com.telmetia.tigershark.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;

import unnamed.InAppRatingVersion;
import unnamed.MessageCenterCallbacks;
import unnamed.PimUtils;
import unnamed.PreloadRunnable;
import unnamed.Prefs;
import unnamed.SplashScreenApi31Helper;
import unnamed.SplashScreenHelper;
import unnamed.SplashTimeoutRunnable;

/**
 * The application splash screen. The EULA page is also launched from here.
 */
public class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }


    /**
     * Inner class to receive action Broadcast and display the corresponding activities.
     */
    public static final class SplashActionReceiver extends BroadcastReceiver {
        /**
         * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
         *
         * @param context The Context in which the receiver is running.
         * @param intent  The Intent being received.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The receiver acts only when its context is a SplashActivity, since finishing and
            // starting activities need that instance.
            if (context instanceof SplashActivity) {
                SplashActivity activity = (SplashActivity) context;
                String action = intent.getAction();
                if ("FINISH_SPLASH_ACTIVITY_ACTION".equals(action)) {
                    activity.finish();
                } else if ("SHOW_EULA_DIALOG_ACTION".equals(action)) {
                    // Request code 1001 links the EULA result to onActivityResult.
                    activity.startActivityForResult(new Intent(context, EulaDialogActivity.class), 1001);
                } else if ("OPEN_LOGIN_ACTIVITY_ACTION".equals(action)) {
                    KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                    // Login opens only when the device is secure and is_first_launch is set. In
                    // every other case the PIN setup screen opens.
                    if (keyguardManager.isDeviceSecure()) {
                        if (!Prefs.getBool("is_first_launch")) {
                            final Intent intent2 = new Intent(activity, EnablePinActivity.class);
                            activity.startActivity(intent2);
                        } else {
                            final File file = new File(activity.getExternalFilesDir(null), "Schlage Utility Software");
                            // The folder in app-specific external storage is created before login
                            // only if it is missing.
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            final Intent intent2 = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent2);
                        }
                    } else {
                        final Intent intent2 = new Intent(activity, EnablePinActivity.class);
                        activity.startActivity(intent2);
                    }
                }
            }
        }
    }

    /**
     * Inner class to receive action Broadcast and display corresponding activities.
     */
    public SplashActionReceiver actionReceiver = null;

    /**
     * Broadcasts the next startup action: opens the login when the EULA was accepted,
     * else shows the EULA page.
     *
     * @param context To get the context
     */
    public static void broadcastStartupAction(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", MODE_PRIVATE);
        boolean eulaAccepted = sharedPreferences.getBoolean("EULA_ACCEPTED_PREFERENCE_KEY", false);
        String packageName = context.getPackageName();
        if (eulaAccepted) {
            // Login is broadcast before the finish request, so login starts before the splash goes
            // away. Both broadcasts are limited to this package.
            context.sendBroadcast(new Intent("OPEN_LOGIN_ACTIVITY_ACTION").setPackage(packageName));
            context.sendBroadcast(new Intent("FINISH_SPLASH_ACTIVITY_ACTION").setPackage(packageName));
        } else {
            context.sendBroadcast(new Intent("SHOW_EULA_DIALOG_ACTION").setPackage(packageName));
        }
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.  The <var>resultCode</var> will be
     * {@link #RESULT_CANCELED} if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     *
     * <p>You will receive this call immediately before onResume() when your
     * activity is re-starting.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the EULA screen (1001) finishes the splash; any other result
        // leaves it open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Called when the activity is starting. Applies the theme, installs the splash screen
     * and registers the startup action receiver.
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The night mode is set before super.onCreate so the first inflation uses it. 2 means
        // dark, 1 means light, and any other value follows the system (-1).
        switch (Prefs.getInt2("system_theme")) {
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
        }
        SplashScreenHelper s;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            s = new SplashScreenApi31Helper(this);
        } else {
            s = new SplashScreenHelper(this);
        }
        // applySplashTheme() is called before super.onCreate, as the splash screen API requires.
        // API 31 and later use their own helper.
        s.applySplashTheme();
        super.onCreate(savedInstanceState);
        s.waitForFirstDraw(new MessageCenterCallbacks());


        // finish a duplicate launch when the app is already running
        if (!isTaskRoot() && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
        }

        actionReceiver = new SplashActionReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("FINISH_SPLASH_ACTIVITY_ACTION");
        filter.addAction("SHOW_EULA_DIALOG_ACTION");
        filter.addAction("OPEN_LOGIN_ACTIVITY_ACTION");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions. The registration
        // is paired with unregisterReceiver in onDestroy.
        registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);


        SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        boolean eulaAccepted = sharedPreferences.getBoolean("EULA_ACCEPTED_PREFERENCE_KEY", false);
        // An accepted EULA shortens the splash to 1500 ms; otherwise it lasts 2000 ms.
        int displayTimeInMilliSec = eulaAccepted ? 1500 : 2000;

        new Handler(Looper.getMainLooper()).postDelayed(new SplashTimeoutRunnable(this), displayTimeInMilliSec);
        new Thread(new PreloadRunnable()).start();

        final InAppRatingVersion ratingInfo = PimUtils.getRatingInfo();

        if (ratingInfo != null) {
            final String appVersionName = PimUtils.getAppVersionName(this);
            // The rating state is reset when no rating info is stored, or when its version differs
            // from the installed version name, ignoring case.
            if (!ratingInfo.version.equalsIgnoreCase(appVersionName)) {
                PimUtils.saveRatingVersion(this, false);
            }
        } else {
            PimUtils.saveRatingVersion(this, false);
        }
    }

    /**
     * Unregisters the startup action receiver.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
    }
}
