/*
 * Shows a list of files in a RecyclerView, one row per File, each with its name and an overflow
 * icon. Rows are inflated from data_file_list_item, and each holder wires its icon to its own
 * OverflowIconClickListener built from the adapter's listener. Binding stores the row's File in
 * the icon's tag, so a click can be traced back to a file without tracking positions. mFileList is
 * public and starts empty, and nothing here notifies RecyclerView when it changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.R;

import java.io.File;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class FileListAdapter3 extends RecyclerView.Adapter {

    public final ItemIconClickListener itemClickListener;
    public ArrayList<File> mFileList;

    /**
     * The icon passed in carries its row's File as a tag, set in onBindViewHolder.
     */
    public interface ItemIconClickListener {
        void onIconClick(ImageView imageView);
    }

    @Override
    public int getItemCount() {
        return this.mFileList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        Object obj = this.mFileList.get(i2);
        Intrinsics.checkNotNullExpressionValue(obj, "mFileList[position]");
        File file = (File) obj;
        fileViewHolder.fileNameTextView.setText(file.getName());
        ImageView overflowIcon = fileViewHolder.overflowIconImageView;
        // 0 is View.VISIBLE, and rows are recycled, so visibility is set again on every bind.
        overflowIcon.setVisibility(0);
        // The icon carries its file so the click listener knows which entry was tapped
        overflowIcon.setTag(file);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.data_file_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new FileViewHolder(inflate, this.itemClickListener);
    }

    public FileListAdapter3(ItemIconClickListener itemIconClickListener) {
        Intrinsics.checkNotNullParameter(itemIconClickListener, "itemClickListener");
        this.itemClickListener = itemIconClickListener;
        this.mFileList = new ArrayList<>();
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {

        public final TextView fileNameTextView;
        public final ImageView overflowIconImageView;

        /**
         * Both views are looked up once per holder here, not on every bind.
         */
        public FileViewHolder(View view, ItemIconClickListener itemIconClickListener) {
            super(view);
            Intrinsics.checkNotNullParameter(itemIconClickListener, "itemIconClickListener");
            View findViewById = view.findViewById(R.id.file_name_textview);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.file_name_textview)");
            this.fileNameTextView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.overflow_icon_imageview);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.\u2026.overflow_icon_imageview)");
            this.overflowIconImageView = (ImageView) findViewById2;
            // Each holder gets its own click listener, which holds both the adapter's listener and
            // this holder.
            this.overflowIconImageView.setOnClickListener(new OverflowIconClickListener(itemIconClickListener, this));
        }
    }
}
