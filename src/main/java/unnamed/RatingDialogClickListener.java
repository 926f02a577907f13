/*
 * Handles the rating dialog's "later" button: it dismisses the dialog, calls
 * PimUtils.saveRatingVersion with false, and logs the in-app rating analytics event with one
 * parameter pairing the later button's label with true.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

import java.util.ArrayList;

public final class RatingDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RatingDialogClickListener(final MainActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View buttonGroup) {
        MainActivity current = activity;
        current.customDialog.dismiss();
        PimUtils.saveRatingVersion(current, false);
        AnalyticsLogger2 logger = current.activityHelper;
        ArrayList<Pair> newParams = new ArrayList<Pair>();
        Context ctx = logger.appContext;
        String button = ctx.getString(R.string.dialog_button_later);
        // The parameter key is the localized button text, so the logged name follows the device
        // language.
        var params = new Pair(button, Boolean.TRUE);
        newParams.add(params);
        String event = ctx.getString(R.string.analytics_in_app_rating);
        logger.logSuccess(event, newParams);
    }
}
