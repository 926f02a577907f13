/*
 * Base RecyclerView holder for IdentifiedItem types. Subclasses implement bindView, and updateView
 * ignores its payloads argument and rebinds the whole item unless it is overridden.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T extends IdentifiedItem> extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindView(T item, int position);

    public void updateView(T item, int position, int payloads) {
        bindView(item, position);
    }
}
