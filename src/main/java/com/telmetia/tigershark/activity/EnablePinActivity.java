package com.telmetia.tigershark.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.telmetia.tigershark.R;

import unnamed.DeferredAction;
import unnamed.Prefs;

/**
 * Asks for a secure lock screen (PIN, pattern or password), which the app requires. The button
 * opens the security settings while the device has none; once it has one, the button marks the
 * first launch as done and opens the login screen.
 */
public class EnablePinActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set while the settings screen is being opened, so a second tap does not open it twice;
     * cleared by a DeferredAction a second later.
     */
    public boolean isBusy = false;

    public KeyguardManager keyguardManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_pin);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        findViewById(R.id.btnEnablePin).setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((Button) findViewById(R.id.btnEnablePin)).setText(keyguardManager.isDeviceSecure()
                ? R.string.enable_pin_continue : R.string.enable_pin_open_settings);
    }

    @Override
    public final void onClick(View v) {
        if (keyguardManager.isDeviceSecure()) {
            Prefs.putBool("is_first_launch", true);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (!isBusy) {
            isBusy = true;
            startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(0, this), 1000L);
        }
    }
}
