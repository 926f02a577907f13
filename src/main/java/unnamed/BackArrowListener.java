package unnamed;

import android.view.View;

import com.telmetia.tigershark.activity.MainActivity;

/**
 * The toolbar's back arrow (kind 1), shown instead of the drawer icon on inner screens: goes back
 * as the back key does.
 */
public final class BackArrowListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public BackArrowListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
