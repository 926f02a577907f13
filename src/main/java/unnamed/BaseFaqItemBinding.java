/*
 * Holds the three views of a FAQ row so an adapter can reach them directly. The layout has no
 * variables or observables, so binding only requests a rebind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of one FAQ entry (adapter_faq); the layout binds no variables.
 */
public abstract class BaseFaqItemBinding extends ViewDataBinding {
    public final ImageView ivFaqExpandCollapseIcon;
    public final TextView tvFaqItemAnswer;
    public final TextView tvFaqItemQuestion;

    protected BaseFaqItemBinding(View root, ImageView ivFaqExpandCollapseIcon, TextView tvFaqItemAnswer,
            TextView tvFaqItemQuestion) {
        // No DataBindingComponent is passed and no local fields are observed, so onFieldChange
        // never has anything to handle.
        super((Object) null, root, 0);
        this.ivFaqExpandCollapseIcon = ivFaqExpandCollapseIcon;
        this.tvFaqItemAnswer = tvFaqItemAnswer;
        this.tvFaqItemQuestion = tvFaqItemQuestion;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Reports every variable id as unknown, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
