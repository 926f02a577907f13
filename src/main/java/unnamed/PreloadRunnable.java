package unnamed;

import android.app.Application;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.content.ModelInfoAppDbOpenHelper;
import com.telmetia.tigershark.content.ModelInfoDbOpenHelper;

/**
 * Opens the model-info databases off the main thread when the app starts, so their bundled files
 * are copied from the assets (the application removes the old copies at each process start)
 * before the first lock is read.
 */
public final class PreloadRunnable implements Runnable {
    @Override
    public void run() {
        Application application = AppHolder.getInstance().getApplication();
        synchronized (PreloadRunnable.class) {
            if (ModelInfoDbOpenHelper.instance == null) {
                ModelInfoDbOpenHelper.instance =
                        new ModelInfoDbOpenHelper(application, application.getString(R.string.database_name));
            }
            if (ModelInfoAppDbOpenHelper.instance == null) {
                ModelInfoAppDbOpenHelper.instance =
                        new ModelInfoAppDbOpenHelper(application, application.getString(R.string.app_database_name));
            }
        }
    }
}
