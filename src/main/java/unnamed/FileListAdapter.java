/*
 * A RecyclerView adapter that shows one of two lists, chosen by itemType. With "FirmwareFileInfo"
 * it binds ModelInfo items by display name, and with "FirmwareItem" it binds firmware entries by
 * path. Each row view carries its bound object as its tag. Each holder gets one click handler,
 * built at creation from the listener and itemType. Both lists start empty and are replaced by
 * assigning the public fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FileListAdapter extends RecyclerView.Adapter {

    public final ItemClickListener itemClickListener;
    public final String itemType;
    public List<? extends ModelInfo> items;
    public List<? extends FirmwareUpdateFile.FileDeviceEntry> firmwareItems;

    public FileListAdapter(ItemClickListener itemClickListener, String itemType) {
        this.itemClickListener = itemClickListener;
        this.itemType = itemType;
        this.items = new ArrayList();
        this.firmwareItems = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        // Any type other than "FirmwareFileInfo" counts firmwareItems. For a type that matches
        // neither string, rows are counted but onBindViewHolder leaves them unbound.
        if (Intrinsics.areEqual(this.itemType, "FirmwareFileInfo")) {
            return items.size();
        }
        return firmwareItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns FileViewHolder.
        FileViewHolder fileViewHolder = (FileViewHolder) holder;

        String str = this.itemType;
        TextView nameView = fileViewHolder.fileNameView;
        if (Intrinsics.areEqual(str, "FirmwareFileInfo")) {
            ModelInfo info = items.get(i);
            nameView.setText(info.getDisplayName());
            fileViewHolder.itemView.setTag(info);
        } else if (Intrinsics.areEqual(str, "FirmwareItem")) {
            FirmwareUpdateFile.FileDeviceEntry fileDeviceEntry = firmwareItems.get(i);

            nameView.setText(fileDeviceEntry.path);
            fileViewHolder.itemView.setTag(fileDeviceEntry);

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_list_item, viewGroup, false);

        return new FileViewHolder(view, itemClickListener, itemType);
    }

    /**
     * Declares no methods of its own here.
     */
    public interface ItemClickListener {
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {

        public final TextView fileNameView;

        /**
         * The click listener is set once, when the holder is created, not on each bind. It
         * therefore keeps the itemType in effect at that time.
         */
        public FileViewHolder(View view, ItemClickListener itemClickListener, String itemType) {
            super(view);

            View nameView = view.findViewById(R.id.file_name_view);

            this.fileNameView = (TextView) nameView;
            view.setOnClickListener(new ItemClickHandler(view, itemClickListener, itemType));
        }
    }
}
