package unnamed;

import android.view.View;

/**
 * Forwards clicks on a file row's overflow icon to the adapter's icon click listener.
 */
public final class OverflowIconClickListener implements View.OnClickListener {
    public final FileIconListAdapter.ItemIconClickListener iconClickListener;
    public final FileIconListAdapter.FileViewHolder viewHolder;

    public OverflowIconClickListener(FileIconListAdapter.ItemIconClickListener itemIconClickListener, FileIconListAdapter.FileViewHolder fileViewHolder) {
        this.iconClickListener = itemIconClickListener;
        this.viewHolder = fileViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FileIconListAdapter.ItemIconClickListener itemIconClickListener = this.iconClickListener;
        Intrinsics.f(itemIconClickListener, "$itemIconClickListener");
        FileIconListAdapter.FileViewHolder fileViewHolder = this.viewHolder;
        Intrinsics.f(fileViewHolder, "this$0");
        // The listener gets the holder's overflow icon view, not the view passed to onClick.
        itemIconClickListener.onIconClick(fileViewHolder.overflowIconImageView);
    }
}
