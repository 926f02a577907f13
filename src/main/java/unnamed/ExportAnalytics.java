package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;

import java.util.ArrayList;

/**
 * Logs each configuration export (.dtf file): lock model, reader type and user role, as a success
 * or a failure.
 */
public final class ExportAnalytics extends AnalyticsLogger2 {

    public ExportAnalytics(Context context) {
        super(context);
    }

    public final void logExport(String modelName, String readerType, boolean success, String userRole) {
        ArrayList<Pair> params = new ArrayList<>();
        params.add(new Pair(appContext.getString(R.string.analytics_device_name), modelName));
        params.add(new Pair(appContext.getString(R.string.analytics_reader_type), readerType));
        params.add(new Pair(appContext.getString(R.string.analytics_user_role), userRole));
        String event = appContext.getString(R.string.analytics_export);
        if (success) {
            logInfo(event, params);
        } else {
            logFailure(event, params);
        }
    }
}
