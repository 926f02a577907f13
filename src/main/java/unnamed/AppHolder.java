/*
 * Keeps one lazily created, process-wide holder that returns the stored Application and, when that
 * Application is a Tigershark, returns the same object as that type.
 */
package unnamed;

import android.app.Application;

import com.telmetia.tigershark.Tigershark;

/**
 * Holds the running {@link Application}.
 */
public final class AppHolder {
    public Application application;

    public volatile static AppHolder instance;

    public static AppHolder getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // instance is set, and the second check inside the lock stops two threads from each
        // creating an instance.
        if (instance == null) {
            synchronized (AppHolder.class) {
                if (instance == null) {
                    instance = new AppHolder();
                }
            }
        }
        return instance;
    }

    public Application getApplication() {
        synchronized (AppHolder.class) {
            return application;
        }
    }

    public Tigershark getTigershark() {
        synchronized (AppHolder.class) {
            // Returns null both when no application is stored and when it is a different
            // Application subclass.
            if (application instanceof Tigershark) {
                return (Tigershark) application;
            } else {
                return null;
            }
        }
    }
}
