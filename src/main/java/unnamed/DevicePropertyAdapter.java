package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The property templates (.dtf files) that can be imported, one row per file name. Each row
 * carries its File as tag; a tap goes to the listener through ItemClickHandler2.
 */
public final class DevicePropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ItemClickListener listener;
    public final ArrayList<File> files = new ArrayList<>();

    public DevicePropertyAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public final void updateList(List<File> newFiles) {
        files.clear();
        files.addAll(newFiles);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_list_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        File file = files.get(position);
        ((TextView) holder.itemView.findViewById(R.id.file_name_view)).setText(file.getName());
        holder.itemView.setTag(file);
        holder.itemView.setOnClickListener(new ItemClickHandler2(holder.itemView, listener));
    }

    /**
     * Receives the taps on the rows.
     */
    public interface ItemClickListener {
    }

    /**
     * The screen that lists the templates and imports the one tapped.
     */
    public interface Listener extends ItemClickListener {
    }
}
