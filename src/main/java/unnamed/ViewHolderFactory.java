package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the item views of one view type and the holders that bind them.
 */
public interface ViewHolderFactory {
    View createItemView(ViewGroup parent);

    ItemViewHolder<?> createViewHolder(View itemView);
}
