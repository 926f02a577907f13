/*
 * Sends one analytics event that records the user's chosen UI mode, with names taken from string
 * resources, through the inherited logInfo.
 */
package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;

import java.util.ArrayList;

public final class ThemeAnalytics extends AnalyticsLogger2 {

    public ThemeAnalytics(Context context){
        super(context);
    }

    public final void trackUiMode(String userMode){
        ArrayList<Pair> analyticsParams = new ArrayList<>();
        analyticsParams.add(new Pair(appContext.getString(R.string.analytics_ui_mode), userMode));
        logInfo(AnalyticsKeys.getString(R.string.analytics_ui_themes), analyticsParams);
    }
}
