/*
 * Shows a searchable FAQ list: onViewCreated wires the bound views, the adapter, this fragment as
 * text watcher and two LiveData observers of SearchViewModel, one for the full question list and
 * one for search results. The full list is built from two string-array resources paired by index
 * and cached in faqItems, so a short query can restore it without asking the view model. Each edit
 * reaches afterTextChanged, which searches for a lowercase query of two or more trimmed characters
 * and otherwise shows the full list again. searchLogged, cleared on every edit, stops onPause and
 * onTextChanged from logging the same text to analytics twice.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * fragment for search functionality, handles binding items to recycler view and search logic
 */
public final class FaqFragment extends BaseFragment2 implements FaqAdapter.Listener, TextWatcher {

  public SearchViewModel viewModel;
  /**
   * Assigned in onCreateView, so onViewCreated, the text watcher callbacks and scrollToBottom rely
   * on it having run first; while it is null they throw an uninitialized-property exception.
   */
  public FragmentSearchBinding mFragmentDataBinding;
  public FaqAdapter adapter;
  /**
   * Last list delivered by the faqItems observer; afterTextChanged hands it back to the adapter
   * when the query is shorter than two characters.
   */
  public List<FaqItem> faqItems = new ArrayList<>();
  public static final int INITIAL_INDEX = 0;
  /**
   * Created in onViewCreated; while it is null, logSearch skips the analytics call but still marks
   * the search as logged.
   */
  public AnalyticsLogger2 analytics;
  /**
   * Trimmed text captured whenever an edit inserts more characters than it replaces. The one-space
   * start value has length 1, so nothing can be logged from it before the user types.
   */
  public String lastQuery = " ";
  /**
   * True once logSearch has handled the current text; afterTextChanged clears it on every edit.
   */
  public boolean searchLogged;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");

    // Inflated without attaching to the container, because the fragment attaches the returned root
    // view itself.
    ViewDataBinding binding = DataBindingUtil.inflate(inflater,
        R.layout.fragment_faq, container, false);

    Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, R.layo\u2026nt_faq, container, false)");

    mFragmentDataBinding = (FragmentSearchBinding) binding;

    View root = mFragmentDataBinding.getRoot();

    return root;
  }

  @Override
  public void onPause() {
    super.onPause();
    // throwUninitializedPropertyAccessException always throws, so the throw null after it is never
    // reached; the same guard precedes each binding access below.
    if (mFragmentDataBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
      throw null;
    }
    // Logs on leaving the screen only a trimmed query of at least two characters that has not been
    // logged since the last edit, e.g. text "  wifi " is logged as "wifi".
    final String query = StringsKt.trim(mFragmentDataBinding.searchInput.getText().toString()).toString();
    boolean enoughQuery = query.length() > 0 && query.length() > 1;
    if (enoughQuery && !searchLogged) {
      logSearch(query);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    androidx.appcompat.app.ActionBar supportActionBar = getBaseActivity().getSupportActionBar();
    // Throws if the host activity has no support action bar.
    Intrinsics.checkNotNull(supportActionBar);
    supportActionBar.setTitle(getString(R.string.side_menu_faq));
  }

  @Override
  public boolean isDialogFragment() {
    return true;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);

    Context context = getContext();
    Intrinsics.checkNotNull(context);
    // The adapter exists before the observers below are registered, so their adapter null checks
    // pass once data arrives.
    adapter = new FaqAdapter(this, context);

    if (mFragmentDataBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
      throw null;
    }
    mFragmentDataBinding.faqList.setAdapter(adapter);

    if (mFragmentDataBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
      throw null;
    }
    // As TextWatcher this fragment gets beforeTextChanged, onTextChanged and then afterTextChanged
    // for each edit.
    mFragmentDataBinding.searchInput.addTextChangedListener(this);

    final BaseFragmentActivity ownerActivity = getBaseActivity();
    Intrinsics.checkNotNullExpressionValue(ownerActivity, "ownerActivity");

    analytics = new AnalyticsLogger2(ownerActivity);

    if (mFragmentDataBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
      throw null;
    }
    mFragmentDataBinding.clearButton.setOnClickListener(new ClickDispatcher(this));
    /**
     * build data set, start with whole list
     */
    viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      throw null;
    }

    // Both observers use the view lifecycle owner, so updates stop when the view is destroyed and
    // a new view receives the latest value when it starts.
    final LiveData<List<FaqItem>> dataItems = viewModel.faqItems;
    final LifecycleOwner dataOwner = getViewLifecycleOwner();

    final class FaqItemsCallback extends Lambda implements ResultFunction {
      public FaqItemsCallback() {
        super(1);
      }

      @Override
      public final Object invoke(Object o) {
        List list = (List) o;

        // The full list goes to the adapter with true, the same flag afterTextChanged uses when
        // restoring it, and is also cached in faqItems.
        FaqAdapter adapter = FaqFragment.this.adapter;
        if (adapter != null) {
          Intrinsics.checkNotNullExpressionValue(list, "it");
          adapter.setItems(list, true);
        }

        Intrinsics.checkNotNullExpressionValue(list, "it");
        FaqFragment.this.faqItems = list;
        return Unit.INSTANCE;
      }
    }

    // Wraps the callback so it can be passed to LiveData.observe as its observer.
    final ConsumerDispatcher callback = new ConsumerDispatcher(1, new FaqItemsCallback());

    dataItems.observe(dataOwner, callback);

    SearchViewModel model = viewModel;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      throw null;
    }
    Context application = model.application;
    Intrinsics.checkNotNullExpressionValue(application, "getApplication<Application>()");
    String[] questions = application.getResources().getStringArray(R.array.sus_faq_question);
    Intrinsics.checkNotNullExpressionValue(questions, "application.resources.ge\u2026R.array.sus_faq_question)");
    String[] answers = application.getResources().getStringArray(R.array.sus_faq_answers);
    Intrinsics.checkNotNullExpressionValue(answers, "application.resources.ge\u2026(R.array.sus_faq_answers)");
    // Items are filled only while empty; a ViewModelProvider scoped to the fragment returns the
    // same view model when the view is recreated, so a second onViewCreated reuses the list
    // instead of appending duplicates.
    if (model.items.isEmpty()) {
      // Questions and answers are paired by index, so the answers array must have at least as many
      // entries as questions or indexing throws ArrayIndexOutOfBoundsException.
      for (int i = 0; i < questions.length; i++) {
        model.items.add(new FaqItem(questions[i], answers[i], false, null));
      }
    }
    // postValue hands the list to the observer above asynchronously on the main thread, not during
    // this call.
    model.faqItems.postValue(model.items);

    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      throw null;
    }
    final LiveData<List<FaqItem>> searchItems = viewModel.searchResults;
    final LifecycleOwner searchOwner = getViewLifecycleOwner();

    final class SearchResultsCallback extends Lambda implements ResultFunction {
      public SearchResultsCallback() {
        super(1);
      }

      @Override
      public final Object invoke(Object o) {
        List var1 = (List) o;
        FragmentSearchBinding var10000 = mFragmentDataBinding;
        if (var10000 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
          throw null;
        } else {
          // loadingView is hidden for every result; an empty list shows both no-results views and
          // hides the list, otherwise the reverse, with the results given to the adapter with
          // false. Here 8 is View.GONE and 0 is View.VISIBLE.
          var10000.loadingView.setVisibility(8);
          if (var1.isEmpty()) {
            var10000 = mFragmentDataBinding;
            if (var10000 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
              throw null;
            }

            var10000.noResultsTitle.setVisibility(0);
            var10000 = mFragmentDataBinding;
            if (var10000 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
              throw null;
            }

            var10000.noResultsHint.setVisibility(0);
            var10000 = mFragmentDataBinding;
            if (var10000 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
              throw null;
            }

            var10000.faqList.setVisibility(8);
          } else {
            var10000 = mFragmentDataBinding;
            if (var10000 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
              throw null;
            }

            var10000.noResultsTitle.setVisibility(8);
            var10000 = mFragmentDataBinding;
            if (var10000 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
              throw null;
            }

            var10000.noResultsHint.setVisibility(8);
            var10000 = mFragmentDataBinding;
            if (var10000 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
              throw null;
            }

            var10000.faqList.setVisibility(0);
            FaqAdapter var6 = adapter;
            if (var6 != null) {
              var6.setItems(var1, false);
            }
          }
        }
        return Unit.INSTANCE;
      }
    }

    final ConsumerDispatcher searchCallback = new ConsumerDispatcher(1, new SearchResultsCallback());

    searchItems.observe(searchOwner, searchCallback);

    if (mFragmentDataBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
      throw null;
    }
    mFragmentDataBinding.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
  }

  public final void logSearch(String query) {
    // Collapses each whitespace run to one space, e.g. "wifi   setup" is logged as "wifi setup";
    // the shown callers pass text already trimmed at both ends.
    final Pattern pattern = Pattern.compile("\\s+");

    Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
    Intrinsics.checkNotNullParameter(query, "input");
    final String replaced = pattern.matcher(query).replaceAll(" ");

    Intrinsics.checkNotNullExpressionValue(replaced, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
    AnalyticsLogger2 var2 = analytics;
    if (var2 != null) {
      ArrayList params = new ArrayList();

      // One parameter pair, the keyword label mapped to the normalized query, is sent under the
      // analytics_faq event name.
      params.add(new Pair(var2.appContext.getString(R.string.analytics_faq_search_keyword), replaced));
      var2.logInfo(AnalyticsKeys.getString(R.string.analytics_faq), params);
    }

    // Set even when analytics is null, so the same text is not tried again until the next edit
    // clears the flag.
    searchLogged = true;
  }

  public void afterTextChanged(Editable editable) {
    searchLogged = false;
    FragmentSearchBinding var2 = mFragmentDataBinding;
    if (var2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
      throw null;
    }
    // Hides no-results views left from the previous search; the search results observer shows them
    // again if the new query matches nothing.
    if (var2.noResultsTitle.getVisibility() == 0) {
      var2 = mFragmentDataBinding;
      if (var2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
        throw null;
      }
      var2.noResultsTitle.setVisibility(8);
      var2 = mFragmentDataBinding;
      if (var2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
        throw null;
      }
      var2.noResultsHint.setVisibility(8);
    }

    if (editable != null) {
      String query = StringsKt.trim(editable).toString();
      boolean var10001;
      int var3;
      // The clear button follows the untrimmed length, so text made only of spaces still shows it.
      if (editable.length() > 0) {
        var10001 = true;
      } else {
        var10001 = false;
      }

      if (var10001) {
        var3 = View.VISIBLE;
      } else {
        var3 = View.GONE;
      }

      var2 = mFragmentDataBinding;
      if (var2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
        throw null;
      }
      var2.clearButton.setVisibility(var3);
      // Two or more trimmed characters start a search with the text lowercased in Locale.ROOT,
      // e.g. " WiFi " searches for "wifi"; shorter text makes the list visible again and restores
      // the cached full faqItems.
      if (query.length() > 1) {
        SearchViewModel searchModel = viewModel;
        if (searchModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
          throw null;
        }
        String var10 = query.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(var10, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        searchModel.search(var10);
      } else {
        var2 = mFragmentDataBinding;
        if (var2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
          throw null;
        }
        if (var2.faqList.getVisibility() == View.GONE) {
          var2 = mFragmentDataBinding;
          if (var2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
            throw null;
          }
          var2.faqList.setVisibility(View.VISIBLE);
        }

        FaqAdapter adapter = this.adapter;
        if (adapter != null) {
          adapter.setItems(faqItems, true);
        }
      }
    }
  }

  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  }

  /**
   * Per TextWatcher, i is where the change starts, i1 how many characters were replaced and i2 how
   * many were inserted; the text already holds the change.
   */
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // The text grew, so the trimmed current text is kept as the query to log if it is later
    // erased.
    if (i2 > i1) {
      FragmentSearchBinding var5 = mFragmentDataBinding;
      if (var5 != null) {
        lastQuery = StringsKt.trim(var5.searchInput.getText().toString()).toString();
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
        throw null;
      }
    } else {
      boolean var10000;
      // Only a change at position 0 that inserts nothing can log, e.g. typing "wifi" then clearing
      // it gives 0, 4, 0 and logs "wifi"; lastQuery still holds that text because deletions never
      // update it.
      if (i == 0 && i2 == 0) {
        var10000 = true;
      } else {
        var10000 = false;
      }

      if (var10000) {
        var10000 = lastQuery.length() > 0;
        if (var10000) {
          var10000 = lastQuery.length() > 1;
        }

        var10000 = var10000 && !searchLogged;
        if (var10000) {
          String query = lastQuery;
          logSearch(query);
        }
      }
    }
  }

  @Override
  public void scrollToBottom() {
    FragmentSearchBinding var10000 = mFragmentDataBinding;
    if (var10000 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
      throw null;
    }

    // The cast and the later null check require faqList to use a LinearLayoutManager.
    LinearLayoutManager manager = (LinearLayoutManager) var10000.faqList.getLayoutManager();
    var10000 = mFragmentDataBinding;
    if (var10000 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
      throw null;
    }

    RecyclerView.Adapter var6 = var10000.faqList.getAdapter();
    Intrinsics.checkNotNull(var6);
    // Index of the last item, e.g. 12 items give position 11.
    int itemCount = var6.getItemCount() - 1;

    Intrinsics.checkNotNull(manager);

    // Sets the pending position with no offset and clears any saved anchor, so a restored state
    // does not override it.
    manager.scrollToPositionWithOffset(itemCount, 0);
    var10000 = mFragmentDataBinding;
    if (var10000 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFragmentDataBinding");
      throw null;
    }

    // View.post queues a second scroll to the same index on the UI thread, so it runs later
    // instead of during this call.
    ScrollToPositionRunnable scroll = new ScrollToPositionRunnable(manager, itemCount, this);
    var10000.faqList.post(scroll);
  }


}
