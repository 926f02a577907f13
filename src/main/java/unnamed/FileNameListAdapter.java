/*
 * Shows a list of file entries in a RecyclerView, one text row for each entry, with a click
 * listener on each row. The static helpers build the list: parseNonExcludedItems turns JSON into
 * items and drops excluded keys, and removeTitleItems strips header rows from the adapter's own
 * list. createTrackingAttributes builds a small map of attributes from the current user and the
 * device state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.utils.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class FileNameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FileItemListener itemListener;
    public ArrayList<FileListParser.Item> items;

    public static HashMap createTrackingAttributes(Tigershark tigershark, DeviceInfo deviceInfo) {
        String lowerCase;
        // The capacity of 3 with load factor 1.0 holds the at most two entries without a resize.
        HashMap map = new HashMap(3, 1.0f);
        User user;
        // The user entry is added only when a current user exists and has a non-null name. It is
        // stored lower-cased, so "Admin" becomes "admin".
        if (tigershark.getUtils().currentUser != null && (user = tigershark.getUtils().currentUser) != null) {
            lowerCase = user.name;
        } else {
            lowerCase = null;
        }
        String str = null;
        if (lowerCase != null) {
            str = lowerCase.toLowerCase();
        }
        if (str != null) {
            map.put("user", str);
        }
        // Without a user and with valid firmware, the returned map is empty.
        if (deviceInfo.isInvalidFWState()) {
            map.put("firmware", "invalid");
        }
        return map;
    }

    public static ArrayList<FileListParser.Item> parseNonExcludedItems(JSONObject jSONObject, ArrayList<String> arrayList) {
        if (jSONObject == null) {
            return new ArrayList<>();
        }
        ArrayList<FileListParser.Item> arrayListParseItems = new FileListParser(jSONObject).parseItems();
        ArrayList arrayList2 = new ArrayList();
        Iterator<FileListParser.Item> it = arrayListParseItems.iterator();
        while (it.hasNext()) {
            FileListParser.Item next = it.next();
            // Exclusion is by exact key match in the given list. A null exclusion list throws
            // here.
            if (!arrayList.contains(next.key)) {
                arrayList2.add(next);
            }
        }
        // A result with only one item, a TITLE, counts as empty. For example, items [TITLE, A, B]
        // with A and B excluded leave [TITLE], and the method returns an empty list.
        if (!arrayList2.isEmpty() && (arrayList2.size() != 1 || ((FileListParser.Item) arrayList2.get(0)).type != FileListParser.ItemType.TITLE)) {
            return arrayList2;
        }
        return new ArrayList<>();
    }

    public final void removeTitleItems() {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).type == FileListParser.ItemType.TITLE) {
                // Removing at i shifts later items left, so the recursive call scans again from
                // index 0. That catches a title that slides into slot i. Recursion depth grows
                // with the number of titles.
                this.items.remove(i);
                removeTitleItems();
            }
        }
    }

    public interface FileItemListener {
    }

    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public final TextView fileNameView;

        public FileViewHolder(View view) {
            super(view);
            this.fileNameView = (TextView) view.findViewById(R.id.file_name_view);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        ArrayList<FileListParser.Item> arrayList = this.items;
        // A null list is allowed before items are set and shows as zero rows.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        FileListParser.Item item = this.items.get(i);
        // The row text is looked up from the item's key through the registry, not taken from the
        // item directly.
        fileViewHolder.fileNameView.setText(ViewControllerRegistry.getTitle(fileViewHolder.fileNameView.getContext(), item.key));
        // Each bind makes a new listener tied to this adapter and the item at this position.
        fileViewHolder.itemView.setOnClickListener(new PairingActionClickListener(this, item));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored because every row uses the same layout. attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new FileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_list_item, viewGroup, false));
    }
}
