/*
 * Lock-guarded string-keyed value store. get returns a value only if it is an instance of the
 * requested class, and also accepts the boxed form when a primitive class is asked for. clear
 * drops every key except those starting with "sentry:". Each method takes the lock first and
 * closes the token once on either path; on failure it closes before rethrowing, attaching any
 * close error as suppressed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.ApiStatus;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class SentryScopeData {

    // Maps a primitive's canonical name, such as "int", to its wrapper class; filled by the static
    // block.
    public static final HashMap<String, Class> primitiveWrappers = new HashMap<>();
    public final HashMap<String, Object> values = new HashMap<>();
    public final ArrayList breadcrumbs = new ArrayList<>();
    public final io.sentry.util.AutoClosableReentrantLock lock = new io.sentry.util.AutoClosableReentrantLock();

    public io.sentry.Attachment transaction = null;
    public io.sentry.Attachment span = null;
    public io.sentry.Attachment user = null;
    public io.sentry.ReplayRecording options = null;


    @ApiStatus.Internal
    public final void clear() {
        io.sentry.ISentryLifecycleToken handle = lock.acquire();
        try {
            Iterator<Map.Entry<String, Object>> iterator = values.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                // Keys prefixed "sentry:" survive a clear; a null key is removed.
                if (entry.getKey() != null && ((String) entry.getKey()).startsWith("sentry:")) {
                    continue;
                }
                iterator.remove();
            }
        } catch (Throwable e) {
            // The token is closed before the original error is rethrown, so the lock is never left
            // held.
            try {
                handle.close();
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        }
        // Closed here on the normal path only, so each path releases the lock exactly once.
        handle.close();
    }

    public final Object get(Class cls, String key) {
        io.sentry.ISentryLifecycleToken handle = lock.acquire();
        Object obj;
        try {
            obj = values.get(key);
            // Example: get(int.class, "n") with Integer 5 stored. int.class.isInstance is false,
            // "int" maps to Integer, and Integer accepts 5, so 5 is returned. Asking for
            // Long.class with the same value returns null.
            if (!cls.isInstance(obj)) {
                Class cls2 = (Class) primitiveWrappers.get(cls.getCanonicalName());
                boolean z = false;
                if (obj != null && cls.isPrimitive() && cls2 != null && cls2.isInstance(obj)) {
                    z = true;
                }
                if (!z) {
                    obj = null;
                }
            }
        } catch (Throwable e) {
            try {
                handle.close();
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        }
        handle.close();
        return obj;
    }

    public final void set(Object value, String key) {
        io.sentry.ISentryLifecycleToken handle = lock.acquire();
        try {
            values.put(key, value);
        } catch (Throwable e) {
            try {
                handle.close();
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        }
        handle.close();
    }

    static {
        SentryScopeData.primitiveWrappers.put("boolean", Boolean.class);
        SentryScopeData.primitiveWrappers.put("char", Character.class);
        SentryScopeData.primitiveWrappers.put("byte", Byte.class);
        SentryScopeData.primitiveWrappers.put("short", Short.class);
        SentryScopeData.primitiveWrappers.put("int", Integer.class);
        SentryScopeData.primitiveWrappers.put("long", Long.class);
        SentryScopeData.primitiveWrappers.put("float", Float.class);
        SentryScopeData.primitiveWrappers.put("double", Double.class);
    }
}
