/*
 * ContextWrapper subclass whose protected constructor wraps a null base context. It also provides
 * a static check on other contexts and a shared LOCK object. checkResources reads a context's
 * resources and the SDK level only when the context is neither this wrapper nor backed by
 * DefaultStateHolder resources.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class ResourceContextWrapper extends ContextWrapper {

    public static void checkResources(Context wrappedContext) {
        if (!(wrappedContext instanceof ResourceContextWrapper)
                && !(wrappedContext.getResources() instanceof DefaultStateHolder)) {
            wrappedContext.getResources();
            int version = android.os.Build.VERSION.SDK_INT;
        }
    }

    protected ResourceContextWrapper() {
        super(null);
    }

    public static final Object LOCK = new Object();
}
