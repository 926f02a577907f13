/*
 * Watches the login screen's layout changes and scrolls the password field into view when the
 * visible layout has shrunk well below the full window height.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoginFragment fragment;

    public KeyboardVisibilityListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        LoginFragment loginFragment = this.fragment;
        // More than 100 pixels between the root view and the layout counts as the keyboard being
        // open. For example, 2000 − 1200 = 800 scrolls the view, and 2000 − 1950 = 50 does not.
        if (loginFragment.rootLayout.getRootView().getHeight() - loginFragment.rootLayout.getHeight() > 100) {
            loginFragment.scrollView.scrollTo(0, loginFragment.passwordInput.getBottom());
        }
    }
}
