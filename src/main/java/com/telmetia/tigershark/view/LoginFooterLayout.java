/*
 * Footer that inflates its own layout and fills the version label with the login_version format
 * string, using the version name that PimUtils returns for this context.
 */
package com.telmetia.tigershark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.tigershark.R;

import unnamed.PimUtils;

public class LoginFooterLayout extends LinearLayout {
    public LoginFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.login_footer_layout, this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        TextView versionText = findViewById(R.id.tvAppVersion);
        // Formatting happens once after inflation, so the label is not refreshed afterwards.
        versionText.setText(String.format(getContext().getString(R.string.login_version), PimUtils.getAppVersionName(getContext())));
    }
}
