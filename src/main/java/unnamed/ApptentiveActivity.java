package unnamed;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the feedback screens. Its theme, the one the manifest gives the activity, is laid over
 * the feedback base theme.
 */
public abstract class ApptentiveActivity extends AppCompatActivity {
    public int getThemeResId() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
