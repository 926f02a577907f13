/*
 * Shows a list of property items that alternates section titles with property cells built from a
 * FeatureHandler. getView styles each row by whether the screen name marks a device screen and
 * passes device time to date-time cells when editing is allowed. When a cell's value text differs
 * from the text of its section title, getView rewrites that title and posts a
 * CollapseOrNotifyRunnable that refers back to this adapter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.fragment.properties.cells.DevicePropertyCell;
import com.telmetia.tigershark.view.PropertiesSectionTitleView;

import java.util.ArrayList;

import unnamed.PropertyItems.ItemType;
import unnamed.PropertyItems.PropertyItem;

public final class PropertiesAdapter extends BaseAdapter {
    public final ArrayList<PropertyItem> sections;
    public final String screenName;
    public boolean isDeviceScreen = true;

    public final CellDataModel host;

    public boolean canEdit = false;

    public PropertiesAdapter(FeatureHandler properties, CellDataModel host, String screenName) {
        this.sections = PropertyItems.build(properties);
        this.screenName = screenName;
        this.host = host;

        if (screenName != null) {
            // A null screen name leaves the default of true; any name other than these four makes
            // this a non-device screen.
            isDeviceScreen = screenName.equals("UI_DEVICE_PROPERTIES") || screenName.equals("UI_DEVICE_PROPERTIES_NEW_FW") || screenName.equals("UI_PIM_PROPERTIES") || screenName.equals("UI_PIB_PROPERTIES");
        }

        this.canEdit = PimUtils.isKeyDevice();
    }

    @Override
    public int getCount() {
        // Only getCount checks for a null list; the other methods index sections directly.
        return null == sections ? 0 : sections.size();
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per ItemType, matched by ordinal in getItemViewType, so the list only
        // recycles rows of the same kind.
        return ItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return sections.get(position).type.ordinal();
    }

    @Override
    public boolean isEnabled(int position) {
        // Only cells can be selected; title rows are not.
        return ItemType.CELL == sections.get(position).type;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Context context = parent.getContext();
        final PropertyItem item = sections.get(position);
        View view = convertView;
        switch (item.type) {
            case TITLE: {
                // A recycled row is reused only when it is already a title view; otherwise a fresh
                // one is inflated.
                if (!(view instanceof PropertiesSectionTitleView))
                    view = View.inflate(context, R.layout.properties_section_title_view, null);

                PropertiesSectionTitleView titleView = (PropertiesSectionTitleView) view;

                String text = item.getTitle(context);
                // An empty title hides its text view rather than showing a blank line.
                if (TextUtils.isEmpty(text)) {
                    titleView.getTitle().setVisibility(View.GONE);
                } else {
                    titleView.getTitle().setVisibility(View.VISIBLE);
                    titleView.getTitle().setText(text);
                }

                TextView titleTV = view.findViewById(R.id.section_title);
                // Text sizes are swapped between screen kinds: titles use the normal size on
                // device screens, while cells use the small size there.
                titleTV.setTextAppearance(isDeviceScreen ? R.style.normal_text_size_style : R.style.small_text_size_style);
                titleTV.setTextColor(ContextCompat.getColor(parent.getContext(), isDeviceScreen ? R.color.textColorOnSecondary : R.color.textColorPrimaryLight));

                break;
            }

            case CELL: {
                // Cells are inflated fresh on every call and convertView is ignored.
                DevicePropertyCell propertyCell = (DevicePropertyCell) View.inflate(parent.getContext(), R.layout.property_cell, null);
                propertyCell.bindCell(item.text, host, screenName);

                PropertyCellController controller = propertyCell.getDevicePropertyCellController();

                long deviceTime = AppHolder.getInstance().getTigershark().deviceTime;
                if (controller instanceof DateTimeDevicePropertyCell) {
                    DateTimeDevicePropertyCell dateTimeDevicePropertyCell = (DateTimeDevicePropertyCell) controller;
                    // Device time is handed over only on a device screen, only when editing is
                    // allowed, and only when the time is not 0.
                    if (isDeviceScreen && canEdit && (deviceTime != 0L))
                        dateTimeDevicePropertyCell.setDeviceTime(deviceTime);
                }

                TextView nameText = propertyCell.getmNameView();
                int title_text_style = isDeviceScreen ? R.style.small_text_size_style : R.style.normal_text_size_style;
                nameText.setTextAppearance(title_text_style);

                if (isDeviceScreen) {
                    nameText.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.textColorPrimaryLight));
                    if (propertyCell.valueView instanceof TextView)
                        ((TextView) propertyCell.valueView).setTextColor(ContextCompat.getColor(parent.getContext(), R.color.textColorPrimary));
                } else {
                    if (propertyCell.valueView != null && propertyCell.valueView.isEnabled())
                        nameText.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.textColorPrimary));
                    else if (propertyCell.valueView != null && !propertyCell.valueView.isEnabled())
                        nameText.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.textColorDisabled));
                }


                String value = propertyCell.valueText;
                if (!TextUtils.isEmpty(value)) {
                    // Walks back to the nearest title above this cell and stops there; for a cell
                    // at position 5 with titles at 3 and 0, only the title at 3 is considered.
                    for (int idx = position - 1; idx >= 0; idx--) {
                        PropertyItem pe = sections.get(idx);
                        if (pe.type != ItemType.TITLE)
                            continue;

                        // Once the title matches the value, later calls leave it alone and post
                        // nothing, so the refresh triggered here does not repeat.
                        if (!value.equals(pe.text)) {
                            PropertyItem updated = new PropertyItem(ItemType.TITLE, value);
                            if (idx < sections.size() && idx >= 0)
                                sections.set(idx, updated);
                            // Posting defers the refresh until after the current layout pass
                            // rather than changing the list while it is being drawn.
                            parent.post(new CollapseOrNotifyRunnable(1, this));
                        }

                        break;
                    }
                }

                // A cell followed directly by a title gets a divider below it, wrapped together in
                // a vertical layout; the last item never gets one.
                if (position < getCount() - 1 && sections.get(position + 1).type == ItemType.TITLE) {
                    LinearLayout container = new LinearLayout(context);
                    container.setOrientation(LinearLayout.VERTICAL);
                    container.addView(propertyCell);

                    View separator = LayoutInflater.from(context).inflate(R.layout.property_section_divider, null);
                    container.addView(separator);

                    view = container;
                } else {
                    view = propertyCell;
                }

                break;
            }
        }
        return view;
    }
}
