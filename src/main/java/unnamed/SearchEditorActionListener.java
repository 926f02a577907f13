/*
 * Handles editor actions in the FAQ search field. The text is trimmed, and for terms of at least
 * two characters the loading and no-results views are hidden. Only the search action then shows
 * the list and asks the view model to search with the lower-cased term, returning true to mark the
 * action consumed; every other path returns false.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final FaqFragment owner;

    public SearchEditorActionListener(FaqFragment owner) {
        this.owner = owner;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        FaqFragment owner = this.owner;
        int i2 = FaqFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String filterTerm = StringsKt.trim(v.getText().toString()).toString();
        // Input that trims to zero or one character returns false and leaves every view as is;
        // e.g. " a " trims to "a" and is ignored.
        if (filterTerm.length() > 0 && filterTerm.length() > 1) {
            FragmentSearchBinding binding = owner.mFragmentDataBinding;
            if (binding == null) {
                // Each binding read throws if the fragment's binding was never initialized.
                Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
                throw null;
            }
            // 8 is View.GONE.
            binding.loadingView.setVisibility(8);
            FragmentSearchBinding errorBinding = owner.mFragmentDataBinding;
            if (errorBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
                throw null;
            }
            errorBinding.noResultsTitle.setVisibility(8);
            // 3 is the IME search action
            if (i == 3) {
                FragmentSearchBinding resultsBinding = owner.mFragmentDataBinding;
                if (resultsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
                    throw null;
                }
                // 0 is View.VISIBLE.
                resultsBinding.faqList.setVisibility(0);
                SearchViewModel viewModel = owner.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
                // Locale.ROOT keeps lower-casing independent of the device locale.
                viewModel.search(filterTerm.toLowerCase(Locale.ROOT));
                return true;
            }
        }
        return false;
    }
}
