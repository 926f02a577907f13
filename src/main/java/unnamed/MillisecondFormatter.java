/*
 * NumberPicker formatter that renders each value with the application's plural "millisecond"
 * resource. The value is used both to pick the plural form and as the format argument.
 */
package unnamed;

import android.widget.NumberPicker;

import com.telmetia.tigershark.R;

import java.io.Serializable;

public final class MillisecondFormatter implements NumberPicker.Formatter, Serializable {

    private static final long serialVersionUID = -1719002352129069586L;

    @Override
    public final String format(int i) {
        return AppHolder.getInstance().getApplication().getResources().getQuantityString(R.plurals.millisecond, i, i);
    }
}
