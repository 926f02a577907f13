/*
 * Handles clicks in the theme-choice dialog of SettingsFragment. Picking a list item only records
 * its index. The positive button applies it: it updates the label, logs an analytics event when
 * the choice differs from the stored one, saves the mode under "system_theme" and sets AppCompat's
 * default night mode. The negative button dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;

import com.telmetia.tigershark.R;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeOptionClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public ThemeOptionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsFragment settings = this.fragment;
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; any other value is a
        // list item index.
        if (i == -1) {
            settings.themeLabel.setText(settings.themeOptions[settings.selectedIndex]);
            int systemThemeCode = Prefs.getInt2("system_theme");
            // Maps the stored mode back to a dialog index: -1 becomes 0, while 1 and 2 already
            // equal their indexes.
            int currentTheme = systemThemeCode == -1 ? 0 : systemThemeCode;
            if (currentTheme != settings.selectedIndex) {
                ThemeAnalytics themeAnalytics = new ThemeAnalytics(settings.getBaseActivity());
                String optionSelected = settings.themeOptions[settings.selectedIndex];
                Intrinsics.checkNotNullParameter(optionSelected, "optionSelected");
                ArrayList arrayList = new ArrayList();
                String str = themeAnalytics.appContext.getString(R.string.analytics_app_theme);
                arrayList.add(new Pair(str, optionSelected));
                themeAnalytics.logInfo(AnalyticsKeys.getString(R.string.analytics_ui_themes), arrayList);
            }
            // Index 0 saves -1, index 1 saves 1 and any other index saves 2. These are AppCompat's
            // follow-system, no and yes night modes, the same values passed to setDefaultNightMode
            // below.
            int currTheme = 2;
            int currSelectedIdx = settings.selectedIndex;
            if (currSelectedIdx != 0) {
                if (currSelectedIdx != 1) {
                    currTheme = 2;
                } else {
                    currTheme = 1;
                }
            } else {
                currTheme = -1;
            }
            Prefs.putInt2(currTheme, "system_theme");
            DarkModeViewModel darkModeViewModel = settings.darkModeViewModel;
            Objects.requireNonNull(darkModeViewModel);
            // The view model state is set to "initiated_state" before the night mode changes. It
            // is moved to "new_state" afterwards only if nothing changed it in between.
            darkModeViewModel.state = "initiated_state";
            int currentSelIdx = settings.selectedIndex;
            AppCompatDelegate.setDefaultNightMode(currentSelIdx != 0 ? currentSelIdx != 1 ? 2 : 1 : -1);
            if (settings.darkModeViewModel.state.equals("initiated_state")) {
                DarkModeViewModel darkModeVM = settings.darkModeViewModel;
                Objects.requireNonNull(darkModeVM);
                darkModeVM.state = "new_state";
            }
        } else if (i == -2) {
            Objects.requireNonNull(settings);
            dialogInterface.dismiss();
        } else {
            settings.selectedIndex = i;
        }
    }
}
