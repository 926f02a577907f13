package unnamed;

import java.lang.reflect.Field;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Looks up once, by reflection, the class of a window's root view and its field that holds the window;
 * each is null when the platform has no such class or field.
 */
public final class WindowReflection {
    public static final Lazy<Class<?>> rootClass = LazyKt.lazy(() -> {
        try {
            return Class.forName("com.android.internal.policy.DecorView");
        } catch (ClassNotFoundException e) {
            return null;
        }
    });

    public static final Lazy<Field> windowField = LazyKt.lazy(() -> {
        Class<?> clazz = rootClass.getValue();
        if (clazz == null) {
            return null;
        }
        try {
            Field field = clazz.getDeclaredField("mWindow");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException | SecurityException e) {
            return null;
        }
    });
}
