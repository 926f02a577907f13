/*
 * Hosts the login screen on BaseFragmentActivity: LoginFragment goes into the window's content
 * view, and ChangePasswordFragment replaces it for the forgot-password flow. handleExitState
 * handles exit by user role. Role 1 logs out and finishes on a second request made while
 * exitPending is still true, and after a first request it posts a DualActionRunnable for 10
 * seconds later. Role 2 asks for confirmation in a custom dialog. onResume sends the user to
 * EnablePinActivity and finishes when the device has no secure lock, then triggers the Apptentive
 * "what's new" engagement.
 */
package com.telmetia.tigershark.activity;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import apptentive.com.android.feedback.Apptentive;

import com.telmetia.tigershark.R;

import unnamed.AppHolder;
import unnamed.ChangePasswordFragment;
import unnamed.DialogNoClickListener;
import unnamed.DialogYesClickListener;
import unnamed.DualActionRunnable;
import unnamed.LoginFragment;
import unnamed.LoginPreferences;
import unnamed.Logger2;
import unnamed.SentryVersionProvider;
import unnamed.SnackbarStyler;

/**
 * LoginActivity is used to log in to the app.
 */
public class LoginActivity extends BaseFragmentActivity {

    /**
     * Status to mark whether the exit status is true or false.
     */
    public boolean exitPending = false;

    /**
     * The user role id passed to the change password screen.
     */
    public int userRoleId = -1;

    /**
     * The user role password passed to the change password screen.
     */
    public String userRolePassword = "";

    /**
     * Used both as the child index of the snackbar anchor and as the first argument of
     * DualActionRunnable.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The keyguard manager.
     */
    public KeyguardManager keyguardManager;

    /**
     * The log out manager.
     */
    public LoginPreferences logoutManager;

    @Override
    public final Fragment createFragment() {
        return new LoginFragment();
    }

    @Override
    public final String getFragmentTag() {
        return "br0";
    }

    @Override
    public final int getContainerId() {
        // Using the window's content view means no layout is inflated; showForgotPasswordFragment
        // replaces into the same container.
        return android.R.id.content;
    }

    /**
     * Handles an exit request for the given user role. For role 1 a second request while the
     * first is pending logs the user out and finishes; for role 2 a confirmation dialog is shown.
     *
     * @param userRole The user identification.
     */
    public final void handleExitState(int userRole, boolean isChinaLaptop, boolean isChinaMobile, String version) {
        switch (userRole) {
            case 2:
                // Clearing the flag makes a later role-1 request start over at the first step.
                exitPending = false;

                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.custom_dialog_layout);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                display.getMetrics(displayMetrics);
                // The dialog is 150 px narrower than the screen; for example, a 1080 px wide
                // display gives a 930 px dialog.
                int width = displayMetrics.widthPixels - 150;
                dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
                // Touches outside the dialog pass to the windows behind it, and because
                // setCanceledOnTouchOutside is false they do not dismiss it.
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                dialog.findViewById(R.id.tvDialogYes).setOnClickListener(new DialogYesClickListener(this, dialog,isChinaLaptop, isChinaMobile, version));
                dialog.findViewById(R.id.tvDialogNo).setOnClickListener(new DialogNoClickListener(dialog));
                dialog.show();
                break;

            case 1:
                if (exitPending) {
                    // The logout happens only if a current user exists, but the activity finishes
                    // either way.
                    com.telmetia.tigershark.utils.User user = AppHolder.getInstance().getTigershark().getUtils().currentUser;
                    if (user != null) {
                        logoutManager.logoutUser(user.name, false, false);
                    }
                    finish();
                    break;
                }
                exitPending = true;
                String msg = getString(R.string.app_exit_info);
                ViewGroup rootView = findViewById(android.R.id.content);
                // The snackbar is anchored on the first child of the content view, which is the
                // hosted fragment's root view.
                View snackBarRootView = rootView.getChildAt(DEFAULT_VALUE);
                SnackbarStyler.showSnackbarMessage(snackBarRootView, msg, -1);
                Handler handler = new Handler(Looper.myLooper());
                // Runs on the calling thread's looper 10000 ms after the first exit request.
                handler.postDelayed(new DualActionRunnable(DEFAULT_VALUE, this), 10000L);
                break;

            default:
                exitPending = false;
                break;
        }
    }

    /**
     * When user taps on the forgot hyperlink, the change password screen gets displayed
     *
     * @param bundle The forgot password flags.
     */
    public final void showForgotPasswordFragment(Bundle bundle) {
        exitPending = false;
        // An existing ChangePasswordFragment is reused through its class-name tag. Otherwise one
        // is created by reflection; if that fails, the fragment stays null and only warnings are
        // logged.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChangePasswordFragment.class.getName());
        if (fragment == null) {
            try {
                fragment = ChangePasswordFragment.class.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                Logger2.logWarning(SentryVersionProvider.concat("Cant instantiate fragment", ChangePasswordFragment.class));
            }
        }

        if (fragment != null) {
            fragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(android.R.id.content, fragment, ChangePasswordFragment.class.getName());
            // Adding the transaction to the back stack means Back returns to the login fragment.
            transaction.addToBackStack(ChangePasswordFragment.class.getName());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            transaction.commit();
        } else {
            Logger2.logMessage(getString(R.string.fragment_loading_error));
        }
    }

    /**
     * Shows the change password screen when the forgot password flow returns successfully.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 221 with RESULT_OK is handled. userRoleId and userRolePassword are sent as
        // they stand at that point, which defaults to -1 and an empty string.
        if (requestCode == 221) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_forgot_password", true);
                bundle.putInt("user_role_id", userRoleId);
                bundle.putString("user_role_password", userRolePassword);
                showForgotPasswordFragment(bundle);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are created after super.onCreate has added the fragment. onResume relies on
        // keyguardManager, and handleExitState's role-1 logout relies on logoutManager.
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        logoutManager = new LoginPreferences(this.getApplicationContext());
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Without a PIN, pattern or password lock, the user is sent to EnablePinActivity and this
        // activity finishes, though the engage call below still runs in this pass.
        if (!keyguardManager.isDeviceSecure()) {
            Intent intent = new Intent(this, EnablePinActivity.class);
            startActivity(intent);
            finish();
        }

        Apptentive.engage(getString(R.string.whats_new_in_app));
    }
}
