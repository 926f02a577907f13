/*
 * Holds a fragment host callback and, on notifyHost, wraps it in a FragmentController and marks
 * its fragment state as not saved.
 */
package unnamed;

import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;

public final class FragmentHostWrapper {
	public final FragmentHostCallback<?> host;

	public FragmentHostWrapper(FragmentHostCallback<?> host) {
		this.host = host;
	}

	public final void notifyHost() {
		// Creates a new controller on each call and keeps none.
		FragmentController.createController(this.host).noteStateNotSaved();
	}
}
