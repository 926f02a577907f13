package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class FragmentHostWrapper {
	public final FragmentHost<?> host;

	public FragmentHostWrapper(FragmentActivity.HostCallbacks host) {
		this.host = host;
	}

	/**
	 * Forwards to the host's fragment manager; the host must be non-null.
	 */
	public final void notifyHost() {
		this.host.fragmentManager.noteStateChanged();
	}
}
