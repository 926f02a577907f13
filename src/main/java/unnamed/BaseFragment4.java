package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.telmetia.tigershark.utils.AuthSession;

/**
 * Base of the sign-in and password screens. While resumed, the fragment is registered with the
 * AuthSession under its own request token; AuthService results for that token reach
 * {@link #onCouplingResult} on the main thread, and a result that came while the fragment was away
 * is handed over on resume.
 */
public abstract class BaseFragment4 extends BaseFragment2 implements AuthSession.AuthResultCallback {

    public int loginToken;

    public abstract void onCouplingResult(CouplingResult result);

    /**
     * The token requests of this screen are sent with; it is kept across recreation.
     */
    public final int getLoginToken() {
        return loginToken;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginToken = savedInstanceState != null ? savedInstanceState.getInt("login_token") : hashCode();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("login_token", loginToken);
    }

    @Override
    public void onResume() {
        super.onResume();
        AuthSession session = getBaseActivity().getTigershark().getUtils();
        session.callbacksByToken.put(loginToken, this);
        CouplingResult pending = session.pendingResults.remove(loginToken);
        if (pending != null) {
            processResult(pending);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getBaseActivity().getTigershark().getUtils().callbacksByToken.remove(loginToken);
    }

    /**
     * Called on the AuthService thread; the result is passed on on the main thread.
     */
    @Override
    public final void onAuthResult(CouplingResult result) {
        new Handler(Looper.getMainLooper()).post(new WriteTask(this, result));
    }

    public final void processResult(CouplingResult result) {
        if (isAdded()) {
            onCouplingResult(result);
        }
    }
}
