/*
 * Handles a click by dismissing the main activity's custom dialog, then storing true under
 * "rate_now_never_status" through Prefs.
 */
package unnamed;

import android.view.View;

import com.telmetia.tigershark.activity.MainActivity;

public final class RateNowDismissListener implements View.OnClickListener {
    public final MainActivity activity;

    public RateNowDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.customDialog.dismiss();
        Prefs.putBool("rate_now_never_status", true);
    }
}
