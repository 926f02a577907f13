package unnamed;

import apptentive.com.android.feedback.Apptentive;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

/**
 * Asks for a rating once the date stored with the rating info has come; before that the event goes
 * to the feedback service as usual.
 */
public final class RatingRunnable implements Runnable {
    public final MainActivity activity;
    public final InAppRatingVersion ratingInfo;
    public final String event;

    public RatingRunnable(MainActivity activity, InAppRatingVersion ratingInfo, String event) {
        this.activity = activity;
        this.ratingInfo = ratingInfo;
        this.event = event;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || System.currentTimeMillis() < ratingInfo.time) {
            Apptentive.engage(event);
            return;
        }
        activity.showThreeButtonDialog(activity.getString(R.string.rating_dialog_message),
                activity.getString(R.string.rating_rate_now), activity.getString(R.string.rating_later),
                activity.getString(R.string.rating_never));
    }
}
