/*
 * Sentry modules loader that reports no modules: getOrLoadModules returns null, exposed as
 * INSTANCE.
 */
package unnamed;

import io.sentry.internal.modules.IModulesLoader;

import java.util.Map;

public final class HeaderProvider implements IModulesLoader {
    public static final HeaderProvider INSTANCE = new HeaderProvider();

    @Override
    public final Map<String, String> getOrLoadModules() {
        return null;
    }
}
