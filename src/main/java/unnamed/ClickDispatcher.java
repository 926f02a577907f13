package unnamed;

import android.view.View;

/**
 * The FAQ screen's clear button: empties the search field, which brings back the full list.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final FaqFragment fragment;

    public ClickDispatcher(FaqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentSearchBinding binding = fragment.mFragmentDataBinding;
        if (binding != null) {
            binding.searchInput.getText().clear();
        }
    }
}
