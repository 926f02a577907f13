/*
 * Data binding for one FAQ list item. mapBindings collects the root card and four child views into
 * an array, using the static id-to-slot map. The constructor passes three of those views to the
 * base binding, tags the root with this binding, marks it dirty and requests a rebind. The layout
 * declares no bound expressions, so executing bindings only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.telmetia.tigershark.R;

public final class FaqItemBinding extends BaseFaqItemBinding {
    /**
     * Maps layout view ids to array slots 1 through 4. Slot 0 is always the root card.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    /**
     * Starts non-zero (all bits set), so the binding counts as pending even before the constructor
     * sets it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        VIEW_ID_MAP.put(R.id.ivFaqExpandCollapseIcon, 1);
        VIEW_ID_MAP.put(R.id.tvFaqItemQuestion, 2);
        VIEW_ID_MAP.put(R.id.tvFaqItemAnswer, 3);
        VIEW_ID_MAP.put(R.id.vwFaqItemDivider, 4);
    }

    private FaqItemBinding(View root, Object[] idMapping) {
        // The base constructor takes the icon, then the answer (slot 3), then the question (slot
        // 2). The divider in slot 4 is not passed.
        super(root,
            ((ImageView) idMapping[1]), //ivFaqExpandCollapseIcon
            ((TextView) idMapping[3]), //tvFaqItemAnswer
            ((TextView) idMapping[2])  //tvFaqItemQuestion
        );
        ((CardView) idMapping[0]).setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // A non-zero value makes hasPendingBindings() report true until executeBindings()
            // sets it back to 0.
            mDirtyFlags = 1L;
        }
        // Must follow setting the dirty flag, so the scheduled pass sees pending work.
        requestRebind();
    }

    public FaqItemBinding(View root) {
        this(root, mapBindings(root));
    }

    private static Object[] mapBindings(View root) {
        // The array length of 5 covers the root plus the four mapped views.
        return ViewDataBinding.mapBindings(null, root, 5, null, VIEW_ID_MAP);
    }

    // Clears the pending-change flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is evaluated, because no variables exist.
            mDirtyFlags = 0L;
        }
    }

    // Reports whether changes are still pending.
    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock that the writers use.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
