package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The FAQ entries and the entries found by the last search. A search matches a question or an
 * answer that contains the search text, in any case.
 */
public final class SearchViewModel extends AndroidViewModel {
    public final Application application;
    public final ArrayList<FaqItem> items = new ArrayList<>();
    public final MutableLiveData<List<FaqItem>> faqItems = new MutableLiveData<>();
    public final MutableLiveData<List<FaqItem>> searchResults = new MutableLiveData<>();

    public SearchViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void search(String query) {
        String text = query.toLowerCase(Locale.ROOT);
        List<FaqItem> found = new ArrayList<>();
        for (FaqItem item : items) {
            if (item.question.toLowerCase(Locale.ROOT).contains(text)
                    || item.answer.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(new FaqItem(item.question, item.answer, true, query));
            }
        }
        searchResults.setValue(found);
    }
}
