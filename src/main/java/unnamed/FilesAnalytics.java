package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;

import java.util.ArrayList;

/**
 * Logs the use of the data files screen's search.
 */
public final class FilesAnalytics extends AnalyticsLogger2 {

    public FilesAnalytics(Context context) {
        super(context);
    }

    public final void search() {
        logInfo(appContext.getString(R.string.analytics_data_files_search), new ArrayList());
    }
}
