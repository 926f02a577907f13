package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * The screen that holds the device properties shown by its property cells.
 */
public interface CellDataModel {
    BoundedValue findProperty(String key);

    String getString(int resId);

    FragmentActivity getActivity();
}
