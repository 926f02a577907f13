/*
 * Loads the stored user for a chosen list position into a LoginFragment. It queries the users
 * content URI for that row and stores the result in the fragment's tokenHelper. It then decrypts
 * the stored password with a key chosen by position and refreshes the forgot-password styling.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.telmetia.tigershark.utils.AuthSession;
import com.telmetia.tigershark.utils.User;

public final class LoadSelectedItemTask implements Runnable {
    public final LoginFragment fragment;
    public final int position;

    public LoadSelectedItemTask(LoginFragment loginFragment, int i) {
        this.fragment = loginFragment;
        this.position = i;
    }

    @Override
    public final void run() {
        LoginFragment loginFragment = this.fragment;
        int i = this.position;
        LoginFragment loginFragment2 = loginFragment;
        ContentResolver contentResolver = loginFragment.getActivity().getContentResolver();
        // Rows are addressed by one-based position
        Uri withAppendedPath = Uri.withAppendedPath(User.UserContract.USERS_URI, String.valueOf(i + 1));
        User user = null;
        Cursor query = contentResolver.query(withAppendedPath, null, null, null, null);
        if (query != null) {
            // On any failure the cursor is closed before rethrowing; on success it is closed just
            // below.
            try {
                if (query.moveToFirst()) {
                    user = User.UserContract.fromCursor(query);
                }
            } catch (Throwable th) {
                if (!query.isClosed()) {
                    query.close();
                }
                throw th;
            }
        }
        if (query != null && !query.isClosed()) {
            query.close();
        }
        // This is assigned even when no row was found, which replaces any earlier user with null.
        loginFragment2.tokenHelper = user;
        String passwordKeyForRole = AuthSession.passwordKeyForRole(i);
        // pendingPassword keeps its old value when no user was found.
        if (loginFragment2.tokenHelper != null) {
            loginFragment2.pendingPassword = ResourceUtil.decrypt(loginFragment2.getActivity(), loginFragment2.tokenHelper.password, passwordKeyForRole);
        }
        loginFragment2.updateForgotPasswordColor(true);
    }
}
