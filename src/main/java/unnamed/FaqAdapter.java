package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FAQ entries, each a question whose answer opens and closes on a tap. Opening the last entry asks
 * the listener to scroll to the bottom, so its answer comes into view.
 */
public final class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {

    public interface Listener {
        void scrollToBottom();
    }

    public final Listener listener;
    public final LayoutInflater inflater;
    public List<FaqItem> items = new ArrayList<>();

    public FaqAdapter(Listener listener, Context context) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public static final class FaqViewHolder extends RecyclerView.ViewHolder {
        public final FaqItemBinding binding;

        public FaqViewHolder(FaqItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Shows the items; with collapse set every answer starts closed, as in the full list, while
     * search results keep the answers open.
     */
    public void setItems(List<FaqItem> items, boolean collapse) {
        for (FaqItem item : items) {
            item.expanded = !collapse;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqViewHolder(new FaqItemBinding(inflater.inflate(R.layout.adapter_faq, parent, false)));
    }

    @Override
    public void onBindViewHolder(final FaqViewHolder holder, int position) {
        final FaqItem item = items.get(position);
        holder.binding.tvFaqItemQuestion.setText(item.question);
        holder.binding.tvFaqItemAnswer.setText(item.answer);
        holder.binding.tvFaqItemAnswer.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        holder.binding.ivFaqExpandCollapseIcon.setRotation(item.expanded ? 180f : 0f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = holder.getBindingAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                item.expanded = !item.expanded;
                notifyItemChanged(index);
                if (item.expanded && index == items.size() - 1) {
                    listener.scrollToBottom();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
