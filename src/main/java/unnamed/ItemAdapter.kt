/*
 * Shows a list of IdentifiedItem in a RecyclerView, where each item's itemType acts as the view
 * type and picks the factory in viewHolderFactories that builds its view and holder; binding then
 * passes the item and its position to that holder.
 */
package unnamed

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class ItemAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<IdentifiedItem>()
    private val viewHolderFactories = SparseArray<ViewHolderFactory>()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unchecked cast: every holder that is created must be an ItemViewHolder.
        val o = holder as ItemViewHolder<IdentifiedItem>
        o.bindView(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every itemType held in items needs a registered factory, since SparseArray returns null
        // for an absent key and the next call would then fail.
        val viewHolderFactory = viewHolderFactories[viewType]
        val view = viewHolderFactory.createItemView(parent)
        return viewHolderFactory.createViewHolder(view) as ItemViewHolder<IdentifiedItem>
    }
}
