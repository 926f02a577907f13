package unnamed;

import android.view.View;

/**
 * Starts clearing the lock's credential cache when the clear-cache button is tapped.
 */
public final class ClearCacheClickListener implements View.OnClickListener {
    public final ClearCacheButton button;

    public ClearCacheClickListener(ClearCacheButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        button.clearCache(view);
    }
}
