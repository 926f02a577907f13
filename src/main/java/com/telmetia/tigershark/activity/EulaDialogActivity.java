/*
 * Shows the EULA, read from a raw resource, in a WebView inside a ScrollView, and records the
 * user's choice in the "settings" preferences under EULA_ACCEPTED_PREFERENCE_KEY. With the
 * "is_to_read" extra the buttons are hidden, an up arrow is shown and a viewed event is logged.
 * Otherwise onClick handles accept and decline. Accepting stores true, asks SplashActivity to
 * broadcast the next startup action and finishes; declining stores false and shows an alert.
 * onScrollChanged enables the accept button once the scroll view reaches its bottom.
 */
package com.telmetia.tigershark.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telmetia.tigershark.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.AlertDialogFragment;
import unnamed.AnalyticsLogger2;
import unnamed.Pair;
import unnamed.AnalyticsTermsDialog;
import unnamed.Logger2;

/**
 * This Activity is used to show terms and conditions of users.
 */
public final class EulaDialogActivity extends AppCompatActivity implements View.OnClickListener, ViewTreeObserver.OnScrollChangedListener, View.OnTouchListener {

    /**
     * The analytics of the terms and conditions screen.
     */
    public AnalyticsTermsDialog termsAnalytics;

    /**
     * Whether the EULA is only shown for reading, without accept and decline buttons.
     */
    public boolean toRead;

    /**
     * The webview of EULA file.
     */
    public WebView webView;

    /**
     * The accept button to store agreement of the user.
     */
    public Button acceptButton;

    /**
     * The scroll view used to display terms and conditions text
     */
    public ScrollView scrollView;

    public final ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * The back button is pressed - set result and finish
     */
    @Override
    public final void onBackPressed() {
        // RESULT_OK lets SplashActivity, which starts this screen with request code 1001, finish
        // itself as well.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Called when the activity is starting
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because window features can't
        // be changed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_termsandconditions);
        setTitle(R.string.sus_terms_service_title);
        scrollView = findViewById(R.id.scrollView);

        // The view-tree listener makes onScrollChanged run on every scroll. The touch listener
        // returns false, so touches still scroll the view.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        scrollView.setOnTouchListener(this);

        webView = findViewById(R.id.webview);

        // If reading fails, loadData returns whatever was read before the error, which may be an
        // empty string, and the page shows only that.
        String data = loadData();


        // The HTML is base64-encoded so that characters such as '#' or '%' in the text are not
        // read as URL syntax; the "base64" argument tells WebView to decode it.
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        String base64Data = Base64.encodeToString(bytes, Base64.NO_PADDING);

        webView.loadData(base64Data, "text/html;charset=utf-8", "base64");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        acceptButton = findViewById(R.id.accept_button);

        Button declineButton = findViewById(R.id.decline_button);
        termsAnalytics = new AnalyticsTermsDialog(this);

        if (getIntent() != null) {
            // Defaults to false when the extra is absent, which gives the accept/decline mode.
            toRead = getIntent().getBooleanExtra("is_to_read", false);
        }

        if (toRead) {
            // INVISIBLE, unlike GONE, keeps the space the buttons take in the layout.
            acceptButton.setVisibility(View.INVISIBLE);
            declineButton.setVisibility(View.INVISIBLE);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            supportActionBar = getSupportActionBar();

            if (supportActionBar != null) {
                supportActionBar.setHomeAsUpIndicator(R.drawable.icon_back);
            }
            // Logs one key/value pair, the Help & Support source and its viewed value, under the
            // terms title, with strings taken from the logger's application context.
            AnalyticsLogger2 analytics = termsAnalytics;
            ArrayList params = new ArrayList<>();
            Context context = analytics.appContext;
            params.add(new Pair(context.getString(R.string.analytics_tnc_from_Help_Support),
                    context.getString(R.string.analytics_tnc_from_Help_Support_viewed)));
            String title = context.getString(R.string.analytics_terms_and_condition_title);
            analytics.logInfo(title, params);
        } else {
            acceptButton.setOnClickListener(this);
            declineButton.setOnClickListener(this);
        }
    }

    /**
     * Load data from EULA.
     *
     * @return Loaded Data.
     */
    private String loadData() {
        StringBuilder sb = new StringBuilder();
        // readLine strips line terminators, so '\n' is appended again to keep the HTML's line
        // structure. Try-with-resources closes the raw resource stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.eula)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            Logger2.logError(e.getMessage(), e);
        }
        return sb.toString();
    }

    /**
     * Method is used to perform operations on button clicks in EULA screen.
     */
    @Override
    public void onClick(View view) {
        // A null view, or any id other than the two buttons, does nothing.
        if ((view != null) && (view.getId() == R.id.decline_button)) {
            SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("EULA_ACCEPTED_PREFERENCE_KEY", false).apply();

            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            alertDialogFragment.setupDialog(getString(R.string.EULA_NOT_ACCEPTED), 1001, null);

            // With no click listener set, the dialog only shows the not-accepted message.
            alertDialogFragment.clickListener = null;
            alertDialogFragment.show(getSupportFragmentManager(), "FRAGMENT_TAG");

            termsAnalytics.showAnalyticsTerms(false);
        } else if ((view != null) && (view.getId() == R.id.accept_button)) {
            SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("EULA_ACCEPTED_PREFERENCE_KEY", true).apply();

            // The preference is written first because broadcastStartupAction reads it back to
            // choose between opening login and showing the EULA again. apply updates the in-memory
            // value at once, so that read sees true.
            SplashActivity.broadcastStartupAction(EulaDialogActivity.this);
            finish();

            termsAnalytics.showAnalyticsTerms(true);
        }
    }

    /**
     * Check whether the scroll view has reached the end to enable the accept button.
     */
    @Override
    public final void onScrollChanged() {
        // Takes the last child's bottom minus the visible bottom edge. For example, a child bottom
        // of 2400 with height 800 and scrollY 1600 gives 0 and enables the button. Only an exact 0
        // enables it, and nothing here disables it again.
        View child = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (child.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
        if (diff == 0) {
            acceptButton.setEnabled(true);
            acceptButton.setTextColor(ContextCompat.getColor(this, R.color.textColorAccent));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the up arrow in read mode, reports RESULT_OK and closes the
        // screen.
        setResult(RESULT_OK);
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed so that the ScrollView keeps scrolling.
        return false;
    }
}
