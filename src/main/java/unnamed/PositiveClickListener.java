package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

import java.util.ArrayList;

/**
 * "Rate now" in the rating dialog (kind 1): the version counts as rated and the app's store page
 * opens.
 */
public final class PositiveClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public PositiveClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.customDialog.dismiss();
        PimUtils.saveRatingVersion(activity, true);
        ArrayList<Pair> params = new ArrayList<>();
        params.add(new Pair(activity.getString(R.string.rating_rate_now), Boolean.TRUE));
        activity.activityHelper.logSuccess(activity.getString(R.string.rating_analytics_event), params);
        Uri page = Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
        } catch (ActivityNotFoundException e) {
            Logger2.warn("No store app to rate in");
        }
    }
}
