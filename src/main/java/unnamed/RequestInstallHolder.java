/*
 * Holds an install request callback, a task completion source, and its own InstallCallbackImpl
 * tagged with a fixed name. All three are set once in the constructor.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestInstallHolder extends BaseScreen {

    public final TaskCompletionSource listener;
    public final InstallRequestCallback requestCallback;
    public final InstallCallbackImpl installCallback;

    public RequestInstallHolder(InstallRequestCallback callback, TaskCompletionSource listener) {
        InstallCallbackImpl impl = new InstallCallbackImpl("OnRequestInstallCallback");

        this.requestCallback = callback;
        this.installCallback = impl;
        this.listener = listener;
    }
}
