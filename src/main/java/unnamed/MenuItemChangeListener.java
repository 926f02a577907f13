/*
 * Observes menu item changes and asks the adapter to redraw one row, passing the new MenuModel as
 * the payload. The row position is read from the activity's lastRequestCode each time a change
 * arrives, so it must already be set by then.
 */
package unnamed;

import com.telmetia.tigershark.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class MenuItemChangeListener implements Observer {

    public final MainActivity activity;
    public final MenuAdapter adapter;

    public MenuItemChangeListener(MainActivity mainActivity, MenuAdapter menuAdapter) {
        this.activity = mainActivity;
        this.adapter = menuAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        MenuModel menuModel = (MenuModel) obj;
        int position = this.activity.lastRequestCode;
        Intrinsics.checkNotNullParameter(menuModel, "menuItem");
        this.adapter.notifyItemChanged(position, menuModel);
    }
}
