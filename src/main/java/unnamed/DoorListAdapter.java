/*
 * Binds each door to a one-line system list row and routes taps. When selection is on, the mark
 * moves from the old row to the tapped one by redrawing both rows. The door then goes to the
 * listener, which may be null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists door files by door name; a tap on a row reports that door to the listener.
 */
public final class DoorListAdapter extends RecyclerView.Adapter<DoorListAdapter.DoorViewHolder> {

    public interface OnDoorSelectedListener {
        void onDoorSelected(DoorContext door);
    }

    public final List<DoorContext> doors;
    public final OnDoorSelectedListener listener;
    /** While true, the row last tapped stays marked. */
    public boolean isSelectable;
    /**
     * Starts as NO_POSITION, so no row is marked until the first tap.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public DoorListAdapter(List<DoorContext> doors, OnDoorSelectedListener listener) {
        this.doors = doors;
        this.listener = listener;
    }

    public static final class DoorViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public DoorViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(android.R.id.text1);
        }
    }

    @Override
    public DoorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new DoorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DoorViewHolder holder, int position) {
        final DoorContext door = doors.get(position);
        holder.nameView.setText(door.getDoorName());
        // Set on every bind, because a recycled view still carries the activated state of the row
        // it showed before.
        holder.itemView.setActivated(isSelectable && position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectable) {
                    int previous = selectedPosition;
                    // Read from the holder when the click happens rather than taken from the bound
                    // position, which can be stale after the list changes.
                    selectedPosition = holder.getBindingAdapterPosition();
                    // Both the old and the new row are rebound, so onBindViewHolder clears the old
                    // mark and sets the new one.
                    notifyItemChanged(previous);
                    notifyItemChanged(selectedPosition);
                }
                if (listener != null) {
                    listener.onDoorSelected(door);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return doors.size();
    }
}
