package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Holds back drawing of the content view while the splash helper's callback is available, so the
 * splash screen stays; once it is not, the listener removes itself and drawing goes on.
 */
public final class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SplashScreenHelper helper;
    public final View content;

    public SplashPreDrawListener(SplashScreenHelper helper, View content) {
        this.helper = helper;
        this.content = content;
    }

    @Override
    public boolean onPreDraw() {
        if (helper.callback.isAvailable()) {
            return false;
        }
        content.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
