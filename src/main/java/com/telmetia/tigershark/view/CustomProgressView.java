/*
 * Progress display that inflates a determinate bar, an indeterminate bar, a percentage label and a
 * message label into a vertical, centred layout. The child views are looked up in onFinishInflate,
 * and the setters below write to them directly.
 */
package com.telmetia.tigershark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmetia.tigershark.R;

public class CustomProgressView extends LinearLayout {
    public ProgressBar progressBar;
    public ProgressBar indeterminateProgressBar;
    public TextView percentageView;
    public TextView messageView;

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.layout_progress, this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        progressBar = findViewById(R.id.pbCustomProgress);
        indeterminateProgressBar = findViewById(R.id.pbCustomProgressIndeterminate);
        percentageView = findViewById(R.id.tvCustomProgressPercentage);
        messageView = findViewById(R.id.tvCustomProgressMessage);
    }

    public void setProgressMessage(String message) {
        messageView.setText(message);
    }

    public void setProgressMessageVisibility(int visibility) {
        messageView.setVisibility(visibility);
    }

    public void setProgressPercentVisibility(int visibility) {
        percentageView.setVisibility(visibility);
    }

    public void setProgressValue(int value) {
        progressBar.setProgress(value);
        // The label comes from the percent_value format string with the same integer given to the
        // bar, so a value of 40 fills both the bar and the label with 40.
        percentageView.setText(getResources().getString(R.string.percent_value, value));
    }

    /**
     * Shows the indeterminate bar in place of the determinate one, or the other way round.
     */
    public void setIndeterminateProgressVisible(boolean visible) {
        // Exactly one of the two bars is shown. The hidden one uses GONE so it takes no space.
        indeterminateProgressBar.setVisibility(visible ? VISIBLE : GONE);
        progressBar.setVisibility(visible ? GONE : VISIBLE);
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }
}
