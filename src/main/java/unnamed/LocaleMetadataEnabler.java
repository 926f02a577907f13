/*
 * Hands app-specific locales to the platform and then marks that handover as done. On API 33 and
 * later it checks whether the AppLocalesMetadataHolderService component is enabled. While it is
 * not, the code reads the current application locales, copies stored language tags to
 * LocaleManager when those locales are empty, and then enables the component. The enabled state
 * persists, so later runs skip the whole block. On every API level it then sets
 * AppCompatDelegate.i_2 to true.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.BuildCompat;
import androidx.core.os.LocaleListCompat;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class LocaleMetadataEnabler implements Runnable {

    /**
     * Used for the component name, the PackageManager and the locale service lookup.
     */
    private final Context context;

    public LocaleMetadataEnabler(Context applicationContext) {
        context = applicationContext;
    }

    @Override
    public void run() {

        // Older platforms have no LocaleManager, so on them only the final flag is set.
        if (Build.VERSION.SDK_INT >= 33) {
            ComponentName component =
                new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
            PackageManager pm = context.getPackageManager();
            // Any state other than ENABLED, including the default state, leads into the sync, so
            // disabling the component again would make it run again.
            if (pm.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                // Resolve the current application locales: from the framework's locale manager
                // of the first delegate with a context, or from AppCompat's requested locales.
                LocaleListCompat app;
                if (BuildCompat.isAtLeastT()) {
                    Object localeManager = null;
                    // The entries are weak references. Cleared ones and delegates whose g()
                    // returns null are skipped, and the first usable delegate's locale service is
                    // taken.
                    Iterator<WeakReference<AppCompatDelegate>> iterator = AppCompatDelegate.j.iterator();
                    while (iterator.hasNext()) {
                        AppCompatDelegate delegate = iterator.next().get();
                        if (delegate == null) {
                            continue;
                        }
                        Context delegateContext = delegate.g();
                        if (delegateContext == null) {
                            continue;
                        }
                        localeManager = delegateContext.getSystemService("locale");
                        break;
                    }
                    // With no live delegate found, the locales count as empty, which triggers the
                    // copy below.
                    if (localeManager != null) {
                        LocaleList locales = ((LocaleManager) localeManager).getApplicationLocales();
                        app = LocaleListCompat.wrap(locales);
                    } else {
                        app = LocaleListCompat.getEmptyLocaleList();
                    }
                } else {
                    app = AppCompatDelegate.f_3;
                    if (app == null) {
                        app = LocaleListCompat.getEmptyLocaleList();
                    }
                }

                // Without application locales, push the ones kept in AppCompat's storage to the framework.
                if (app.isEmpty()) {
                    // g.b supplies the tags, and the locale service is looked up from this class's
                    // context rather than from a delegate's.
                    String languageTags = androidx.appcompat.app.g.b(context);
                    Object service = context.getSystemService("locale");
                    if (service != null) {
                        ((LocaleManager) service).setApplicationLocales(LocaleList.forLanguageTags(languageTags));
                    }
                }

                // The component is enabled only after the copy, so if setApplicationLocales
                // throws, it stays disabled and the next run tries again. DONT_KILL_APP keeps the
                // process alive through the change.
                pm.setComponentEnabledSetting(
                    component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            }
        }

        // Set on every run and every API level, including when the sync block was skipped.
        AppCompatDelegate.i_2 = true;
    }
}
