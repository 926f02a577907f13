/*
 * Pushes each new menu list from LiveData into the adapter and redraws all rows.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class MenuListCallback implements Observer {
    public final MenuAdapter adapter;

    public MenuListCallback(MenuAdapter menuAdapter) {
        this.adapter = menuAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        MenuAdapter menuAdapter = this.adapter;
        // getClass fails fast with a NullPointerException if the adapter is null.
        menuAdapter.getClass();
        Intrinsics.checkNotNullParameter(arrayList, "menuList");
        // The adapter keeps the same list object it receives, not a copy. Changes the sender later
        // makes to that list show up in the adapter.
        menuAdapter.menuModels = arrayList;
        menuAdapter.notifyDataSetChanged();
    }
}
