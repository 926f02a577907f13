/*
 * A data binding for the FAQ search screen that has no variables. The static map ties each view id
 * to a slot. The public constructor lets mapBindings fill the slots from the view tree, and the
 * private one casts slots 1 to 7 into fields. The dirty flags only record that a rebind is due;
 * executeBindings has nothing to write and just clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.R;

/**
 * The views of fragment_faq, the FAQ search screen; the layout binds no variables.
 */
public final class FragmentSearchBinding extends ViewDataBinding {
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(R.id.searchInput, 1);
        VIEW_ID_MAP.put(R.id.clearButton, 2);
        VIEW_ID_MAP.put(R.id.container, 3);
        VIEW_ID_MAP.put(R.id.faqList, 4);
        VIEW_ID_MAP.put(R.id.loadingView, 5);
        VIEW_ID_MAP.put(R.id.noResultsTitle, 6);
        VIEW_ID_MAP.put(R.id.noResultsHint, 7);
    }

    public final EditText searchInput;
    public final ImageView clearButton;
    public final FrameLayout container;
    public final RecyclerView faqList;
    public final ProgressBar loadingView;
    public final TextView noResultsTitle;
    public final TextView noResultsHint;
    public long mDirtyFlags;

    public FragmentSearchBinding(View root) {
        // Eight slots are made: the map uses 1 to 7, and no field reads slot 0.
        this(root, mapBindings(null, root, 8, null, VIEW_ID_MAP));
    }

    private FragmentSearchBinding(View root, Object[] views) {
        super((Object) null, root, 0);
        searchInput = (EditText) views[1];
        clearButton = (ImageView) views[2];
        container = (FrameLayout) views[3];
        faqList = (RecyclerView) views[4];
        loadingView = (ProgressBar) views[5];
        noResultsTitle = (TextView) views[6];
        noResultsHint = (TextView) views[7];
        // The root's plain tag is cleared and the binding is stored under the data binding id.
        // This lets the library find this binding again from the view.
        root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding dirty right away so a first binding pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // With no variables in the layout, every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
