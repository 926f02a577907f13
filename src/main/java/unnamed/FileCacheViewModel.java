package unnamed;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileCacheViewModel extends ApplicationViewModel {

    public final FileRepository deviceFileStore;

    public final LiveData2<ArrayList<File>> cachedFiles = new LiveData2<>();
    public final LiveData2<HashMap<String, Integer>> cachedIndex = new LiveData2<>();

    public FileCacheViewModel(Application application) {
        super(application);
        // The application context is used because it lives as long as the process, so the
        // repository holds no activity.
        Context context = this.application.getApplicationContext();
        this.deviceFileStore = new FileRepository(context);
    }
}
