package unnamed;

import android.view.Choreographer;

import androidx.databinding.ViewDataBinding;

public final class BindingFrameCallback implements Choreographer.FrameCallback {
    public final ViewDataBinding binding;

    public BindingFrameCallback(final ViewDataBinding binding) {
        super();
        this.binding = binding;
    }

    /**
     * The frame time is ignored; each frame runs the binding's pending bindings.
     */
    @Override
    public final void doFrame(final long n) {
        this.binding.executePendingBindings();
    }
}
