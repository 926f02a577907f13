/*
 * Updates the files screen each time the observed file list changes. An empty list swaps the list
 * for an empty-state image and message. A non-empty list goes to the adapter and is redrawn. The
 * empty-state wording depends on the fragment's search box: a blank query means nothing to sync,
 * and a typed query means a search with no hits. The fragment's search field and empty-state views
 * must already be set, or the Kotlin property checks throw.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class FileListCallback implements Observer {
    public final DataFilesFragment fragment;
    public final RecyclerView recyclerView;
    public final FileListAdapter3 adapter;

    public FileListCallback(DataFilesFragment dataFilesFragment, RecyclerView recyclerView, FileListAdapter3 dataFilesAdapter) {
        this.fragment = dataFilesFragment;
        this.recyclerView = recyclerView;
        this.adapter = dataFilesAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast expects an ArrayList; any other emitted value fails here with
        // ClassCastException.
        ArrayList list = (ArrayList) obj;
        int i = DataFilesFragment.NONE;
        DataFilesFragment dataFilesFragment = this.fragment;
        Intrinsics.checkNotNullParameter(dataFilesFragment, "this$0");
        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        FileListAdapter3 dataFilesAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(dataFilesAdapter, "$dataFilesAdapter");
        if (list.isEmpty()) {
            EditText editText = dataFilesFragment.searchEditText;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEditTextViewSearch");
                throw null;
            }
            // The double negation reduces to a test for an empty search box: an empty query picks
            // the file image and no-files text, while a query like "abc" picks the no-matches
            // pair.
            if (!((editText.getText().toString().length() == 0) ^ true)) {
                ImageView imageView = dataFilesFragment.noFileImageView;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mNoFileImageView");
                    throw null;
                }
                imageView.setImageResource(R.drawable.file);
                TextView textView = dataFilesFragment.noFileTextView;
                if (textView != null) {
                    textView.setText(dataFilesFragment.getString(R.string.no_files_to_sync));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mNoFileTextView");
                    throw null;
                }
            } else {
                ImageView imageView2 = dataFilesFragment.noFileImageView;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mNoFileImageView");
                    throw null;
                }
                imageView2.setImageResource(R.drawable.no_matches);
                TextView textView2 = dataFilesFragment.noFileTextView;
                if (textView2 != null) {
                    textView2.setText(dataFilesFragment.getString(R.string.no_matches_found));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mNoFileTextView");
                    throw null;
                }
            }
            // This branch passes 0 then 8 and the non-empty branch passes 8 then 0; returning here
            // leaves the adapter holding its previous list.
            dataFilesFragment.updateEmptyState(recyclerView, 0, 8);
            return;
        }
        dataFilesFragment.updateEmptyState(recyclerView, 8, 0);
        // The adapter takes the observed list object itself, and notifyDataSetChanged rebinds
        // every row since no finer change is reported.
        dataFilesAdapter.mFileList = list;
        dataFilesAdapter.notifyDataSetChanged();
    }
}
