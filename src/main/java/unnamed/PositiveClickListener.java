/*
 * The button's work runs in a fixed order: close the dialog, record the version as rated, log the
 * choice, then ask Google Play for a review flow.
 */
package unnamed;

import android.view.View;

import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

import java.util.ArrayList;

/**
 * "Rate now" in the rating dialog (kind 1): the version counts as rated and Google Play's in-app
 * review is asked for; when Play can't give it, the reason is logged.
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
        activity.activityHelper.logSuccess(activity.getString(R.string.analytics_in_app_rating), params);
        ReviewManager reviews = ReviewManagerFactory.create(activity);
        // The listener runs only when Play's request finishes, and launchReviewFlow needs the
        // ReviewInfo that this task returns, so the flow can only be started here.
        reviews.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviews.launchReviewFlow(activity, task.getResult());
                // Returning here keeps the failure logging below off the success path.
                return;
            }
            Exception error = task.getException();
            // Any failure that is not a ReviewException gets the code -100; a plain
            // RuntimeException, for example, gives -100, and both tables are then looked up with
            // that code.
            int code = error instanceof ReviewException ? ((ReviewException) error).getErrorCode() : -100;
            Logger2.warn("No in-app review: %s (%s)", ReviewErrorCodes.errorNames.get(code), ReviewErrorCodes.errorCodes.get(code));
        });
    }
}
