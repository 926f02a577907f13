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
     * The frame time is ignored; each frame just runs the binding's Runnable a.
     */
    @Override
    public final void doFrame(final long n) {
        this.binding.a.run();
    }
}
