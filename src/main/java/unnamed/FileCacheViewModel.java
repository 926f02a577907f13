/*
 * Android view model that creates a file repository from the application context and exposes two
 * observable holders: a list of cached files and a map from names to integers.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileCacheViewModel extends AndroidViewModel {

    public final FileRepository deviceFileStore;

    public final MutableLiveData<ArrayList<File>> cachedFiles = new MutableLiveData<>();
    public final MutableLiveData<HashMap<String, Integer>> cachedIndex = new MutableLiveData<>();

    public FileCacheViewModel(Application application) {
        super(application);
        Context context = application.getApplicationContext();
        // The application context outlives any single activity, which matches the view model's
        // lifetime.
        this.deviceFileStore = new FileRepository(context);
    }
}
