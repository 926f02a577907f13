package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollToPositionRunnable implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final FaqFragment fragment;
    public final int position;

    public ScrollToPositionRunnable(LinearLayoutManager linearLayoutManager, int position, FaqFragment faqFragment) {
        this.layoutManager = linearLayoutManager;
        this.position = position;
        this.fragment = faqFragment;
    }

    @Override
    public final void run() {
        FaqFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        int position = this.position;
        View itemView = linearLayoutManager.findViewByPosition(position);
        // Does nothing when the item at position is not currently laid out.
        if (itemView != null) {
            FragmentSearchBinding binding = fragment.mFragmentDataBinding;
            if (binding == null) {
                // The binding must be set before this runs, or it throws.
                Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
                throw null;
            }
            int measuredHeight = binding.container.getMeasuredHeight();
            int measuredHeight2 = itemView.getMeasuredHeight();
            // offset that places the item at the bottom of the container
            int toolbarSize = measuredHeight - measuredHeight2;
            // Sets the pending scroll; it also clears the saved anchor, so restored state does
            // not override it on the next layout.
            linearLayoutManager.scrollToPositionWithOffset(position, toolbarSize);
        }
    }
}
