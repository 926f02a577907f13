/*
 * Click listener for an item view whose tag holds a File. It treats the listener as a
 * PropertyImportFragment, stores that file as the fragment's import directory and shows dialog
 * 1002 asking to import the file by name.
 */
package unnamed;

import android.view.View;

import com.telmetia.tigershark.R;

import java.io.File;

public final class ItemClickHandler2 implements View.OnClickListener {
    public final View itemView;

    public final DevicePropertyAdapter.ItemClickListener itemClickListener;

    public ItemClickHandler2(View itemView, DevicePropertyAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View it) {
        // Any listener that is not a PropertyImportFragment makes this cast throw
        // ClassCastException.
        PropertyImportFragment it2 = (PropertyImportFragment)itemClickListener;
        // remembers the clicked file and asks for confirmation before importing it
        it2.showErrorDialog(1002, it2.getString(R.string.dialog_message_import, (it2.importDir = (File) itemView.getTag()).getName()), it2.clickListener);
    }
}
