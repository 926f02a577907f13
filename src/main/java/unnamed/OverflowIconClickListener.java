/*
 * Forwards a click to an icon-click listener, passing the overflow icon view of a given file row.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class OverflowIconClickListener implements View.OnClickListener {
    public final FileListAdapter3.ItemIconClickListener iconClickListener;
    public final FileListAdapter3.FileViewHolder viewHolder;

    public OverflowIconClickListener(FileListAdapter3.ItemIconClickListener itemIconClickListener, FileListAdapter3.FileViewHolder fileViewHolder) {
        this.iconClickListener = itemIconClickListener;
        this.viewHolder = fileViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FileListAdapter3.ItemIconClickListener itemIconClickListener = this.iconClickListener;
        // These checks throw at click time if either captured value is null. The quoted names
        // appear in the exception message.
        Intrinsics.checkNotNullParameter(itemIconClickListener, "$itemIconClickListener");
        FileListAdapter3.FileViewHolder fileViewHolder = this.viewHolder;
        Intrinsics.checkNotNullParameter(fileViewHolder, "this$0");
        // The holder's overflow icon view is passed on, not the view that received the click.
        itemIconClickListener.onIconClick(fileViewHolder.overflowIconImageView);
    }
}
