package unnamed;

public final class RequestInstallHolder extends BaseScreen {

    public final InstallListener listener;
    public final InstallRequestCallback requestCallback;
    public final InstallCallbackImpl installCallback;

    public RequestInstallHolder(InstallRequestCallback callback, InstallListener listener) {
        // Each holder builds its own install callback; only the request callback and listener come
        // from the caller.
        InstallCallbackImpl impl = new InstallCallbackImpl("OnRequestInstallCallback");

        this.requestCallback = callback;
        this.installCallback = impl;
        this.listener = listener;
    }
}
