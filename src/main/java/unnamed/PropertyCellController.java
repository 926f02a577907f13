package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Controller of one property row (DevicePropertyCell): it names the row, gives the layout of the
 * value view and binds that view to the property it edits or shows.
 */
public interface PropertyCellController {
    void setKey(String key);

    void setLabel(TextView label);

    void setModel(CellDataModel model);

    void bindView(View view);

    int getLayoutResId();

    int getTitleResId();

    String getDescription();

    String getUnit();

    String getValueText(CellDataModel model);

    /**
     * A name for the section above the row; null leaves the section's own title.
     */
    default String getValueText() {
        return null;
    }

    OnValueClickListener getOnValueClickListener();
}
