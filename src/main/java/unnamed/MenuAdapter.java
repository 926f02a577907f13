/*
 * RecyclerView adapter for a menu list. onCreateViewHolder inflates menu_list_item and gives the
 * shared click listener to each MenuViewHolder, which caches its child views and sets a
 * MenuClickListener on the row. onBindViewHolder copies each MenuModel's flags onto those views,
 * tags the row with the model, and indents rows whose name is one of five fixed titles. menuModels
 * is public and starts empty, and callers fill or replace it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MenuAdapter extends RecyclerView.Adapter {
    /**
     * Shared by all view holders and passed in when each holder is created, not at bind time.
     */
    public final OnMenuItemClickListener itemClickListener;
    /**
     * Backing list read by getItemCount and onBindViewHolder. The adapter never changes it, so
     * callers that change it must notify the adapter for the list to refresh.
     */
    public ArrayList<MenuModel> menuModels;
    public final Context context;
    /**
     * Localized titles are resolved once in the constructor, so they keep the strings of the
     * context's resources at that moment.
     */
    public final List<String> indentedTitles;

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView aboutView;
        public final AppCompatImageView arrowView;
        public final View dividerView;

        public MenuViewHolder(View view, OnMenuItemClickListener onMenuItemClickListener) {
            super(view);
            Intrinsics.checkNotNullParameter(onMenuItemClickListener, "itemClickListener");
            // Each findViewById result is checked for null, so a layout missing any of the four
            // ids fails when the holder is created rather than during binding.
            View findViewById = view.findViewById(R.id.menu_name_view);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.menu_name_view)");
            this.nameView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.about_us_view);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.about_us_view)");
            this.aboutView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.arrow_view);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.arrow_view)");
            this.arrowView = (AppCompatImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.menu_divider_view);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.menu_divider_view)");
            this.dividerView = findViewById4;
            // The listener is built with this holder and the row view. The row's tag is reset to
            // its MenuModel on every bind, so it matches the model the row currently shows.
            view.setOnClickListener(new MenuClickListener(onMenuItemClickListener, view, this));
        }
    }

    public MenuAdapter(OnMenuItemClickListener itemClickListener, Context context) {
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        Intrinsics.checkNotNullParameter(context, "context");
        this.itemClickListener = itemClickListener;
        this.context = context;
        this.menuModels = new ArrayList<>();
        // Arrays.asList gives a fixed-size list, and contains matches MenuModel.name by string
        // equality.
        this.indentedTitles = Arrays.asList(new String[]{context.getString(R.string.menu_login_password),
                context.getString(R.string.menu_coupling_password), context.getString(R.string.menu_faq), context.getString(R.string.menu_contactus),
                context.getString(R.string.menu_terms_of_service)});
    }
    
    @Override
    public int getItemCount() {
        return this.menuModels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parameter has the base ViewHolder type. onCreateViewHolder only creates
        // MenuViewHolder, so the cast holds.
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        Intrinsics.checkNotNullParameter(menuViewHolder, "holder");
        Object item = this.menuModels.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "mMenuModels[position]");
        MenuModel menuModel = (MenuModel) item;
        menuViewHolder.nameView.setText(menuModel.name);
        menuViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(menuModel.drawable, 0, 0, 0);
        // The tag is set on every bind because holders are recycled across positions.
        menuViewHolder.itemView.setTag(menuModel);
        // Each flag sets both branches explicitly, so a recycled holder never keeps the previous
        // row's visibility.
        if (menuModel.showDivider) {
            menuViewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            menuViewHolder.dividerView.setVisibility(View.GONE);
        }
        if (menuModel.showExpand) {
            menuViewHolder.arrowView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            menuViewHolder.arrowView.setVisibility(View.INVISIBLE);
        }
        // toggleArrowView picks the up or down arrow whether or not showExpand makes the arrow
        // visible.
        if (menuModel.toggleArrowView) {
            menuViewHolder.arrowView.setImageResource(R.drawable.ic_menu_uparrow);
        } else {
            menuViewHolder.arrowView.setImageResource(R.drawable.ic_menu_downarrow);
        }
        // Selected rows use a drawable background. Other rows are reset to a solid color, which
        // also replaces a drawable left over from recycling.
        if (menuModel.highlightText) {
            menuViewHolder.itemView.setBackground(this.context.getDrawable(R.drawable.menu_selected_background));
        } else {
            menuViewHolder.itemView.setBackgroundColor(this.context.getColor(R.color.colorOnPrimary));
        }
        if (menuModel.showNewTag) {
            menuViewHolder.aboutView.setVisibility(View.VISIBLE);
        } else {
            menuViewHolder.aboutView.setVisibility(View.GONE);
        }
        // Only the left padding changes, and top, right and bottom keep their current values.
        // Listed titles get margin_fourty and all others get margin_eight, so both cases reset a
        // recycled row.
        if (this.indentedTitles.contains(menuModel.name)) {
            TextView nameView = menuViewHolder.nameView;
            nameView.setPadding(this.context.getResources().getDimensionPixelOffset(R.dimen.margin_fourty), menuViewHolder.nameView.getPaddingTop(), menuViewHolder.nameView.getPaddingRight(), menuViewHolder.nameView.getPaddingBottom());
            return;
        }

        TextView nameView = menuViewHolder.nameView;
        nameView.setPadding(this.context.getResources().getDimensionPixelOffset(R.dimen.margin_eight), menuViewHolder.nameView.getPaddingTop(), menuViewHolder.nameView.getPaddingRight(), menuViewHolder.nameView.getPaddingBottom());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // item views itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new MenuViewHolder(inflate, this.itemClickListener);
    }

    public interface OnMenuItemClickListener {
    }
}
