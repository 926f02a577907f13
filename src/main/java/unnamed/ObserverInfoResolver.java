/*
 * Decides once per class how a lifecycle observer class is adapted, and caches the answer.
 * resolveCallbackType first looks in the same package for a class named after the observer with
 * "_LifecycleAdapter" appended; if one exists, its constructor taking the observer is stored in
 * constructorCache and the type is 2. Otherwise a class with @OnLifecycleEvent methods keeps type
 * 1, and an unannotated class merges the cached constructors of its LifecycleObserver supertypes,
 * resolved recursively. createGeneratedAdapter later builds an adapter from one such constructor.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import androidx.lifecycle.LifecycleObserver;

public final class ObserverInfoResolver {
    /**
     * Maps each class already resolved to its callback type, 1 or 2; a hit returns before any
     * reflection work.
     */
    public static final HashMap callbackTypeCache = new HashMap<>();
    /**
     * Maps a class to its list of adapter constructors; every class resolved to type 2 gets an
     * entry, which subclasses read when merging their supertypes' lists.
     */
    public static final HashMap constructorCache = new HashMap<>();

    /**
     * obj is the single constructor argument; the three reflective failures of newInstance are
     * wrapped in RuntimeException, so callers see only unchecked exceptions.
     */
    public static androidx.lifecycle.GeneratedAdapter createGeneratedAdapter(Constructor<? extends androidx.lifecycle.GeneratedAdapter> constructor, Object obj) {
        try {
            return constructor.newInstance(obj);
        } catch (IllegalAccessException illegalAccessException) {
            throw new RuntimeException(illegalAccessException);
        } catch (InstantiationException instantiationException) {
            throw new RuntimeException(instantiationException);
        } catch (InvocationTargetException invocationTargetException) {
            throw new RuntimeException(invocationTargetException);
        }
    }

    /**
     * Turns a package-relative class name into the adapter class name, e.g. "Outer.Inner" becomes
     * "Outer_Inner_LifecycleAdapter".
     */
    public static String generatedAdapterName(String str) {
        return str.replace(".", "_") + "_LifecycleAdapter";
    }

    public static int resolveCallbackType(Class<?> cls) {
        HashMap typeCache = callbackTypeCache;
        Integer num = (Integer) typeCache.get(cls);
        if (num != null) {
            return num;
        }
        // Classes with no canonical name, such as anonymous or local classes, skip every lookup
        // and are cached as type 1.
        String canonicalName = cls.getCanonicalName();
        int callbackType = 1;
        if (canonicalName != null) {
            List list = null;
            Constructor<?> declaredConstructor;
            try {
                Package pkg = cls.getPackage();
                String className = cls.getCanonicalName();
                String name = pkg != null ? pkg.getName() : "";
                // For a.b.Outer.Inner in package a.b, the package name plus its dot is cut off,
                // giving "Outer.Inner", and then "a.b.Outer_Inner_LifecycleAdapter" is loaded; in
                // the default package the whole name is used.
                String adapterName = generatedAdapterName(!name.isEmpty() ? className.substring(name.length() + 1) : className);
                declaredConstructor = Class.forName(!name.isEmpty() ? name + "." + adapterName : adapterName).getDeclaredConstructor(cls);
                // Made accessible so that createGeneratedAdapter can still call a non-public
                // adapter constructor.
                if (!declaredConstructor.isAccessible()) {
                    declaredConstructor.setAccessible(true);
                }
            } catch (ClassNotFoundException e) {
                // A missing adapter class only means falling back to the checks below; an adapter
                // class without a constructor taking cls is an error instead.
                declaredConstructor = null;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            HashMap constructors = constructorCache;
            if (declaredConstructor != null) {
                constructors.put(cls, Collections.singletonList(declaredConstructor));
                callbackType = 2;
            } else {
                // The cached Boolean per class is checked first, so a class already recorded as
                // false is not scanned again.
                androidx.lifecycle.a classesInfo = androidx.lifecycle.a.c;
                HashMap hasLifecycleMethods = classesInfo.b_3;
                Boolean bool = (Boolean) hasLifecycleMethods.get(cls);
                boolean hasAnnotatedMethods = false;
                if (bool == null) {
                    Method[] declaredMethods;
                    try {
                        declaredMethods = cls.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }
                    // The scan stops at the first @OnLifecycleEvent method; one is enough for the
                    // class to count as annotated and keep type 1.
                    for (Method method : declaredMethods) {
                        if (method.getAnnotation(androidx.lifecycle.OnLifecycleEvent.class) != null) {
                            classesInfo.a(cls, declaredMethods);
                            hasAnnotatedMethods = true;
                            break;
                        }
                    }
                    if (!hasAnnotatedMethods) {
                        hasLifecycleMethods.put(cls, Boolean.FALSE);
                    }
                } else {
                    hasAnnotatedMethods = bool.booleanValue();
                }
                // Only unannotated classes inherit adapters: the superclass and each
                // LifecycleObserver interface are resolved first, and any of them resolving to 1
                // makes cls type 1 at once.
                if (!hasAnnotatedMethods) {
                    Class superclass = cls.getSuperclass();
                    if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
                        if (resolveCallbackType(superclass) == 1) {
                            typeCache.put(cls, callbackType);
                            return callbackType;
                        }
                        // The superclass list is copied, so appending interface constructors
                        // leaves the superclass's cached list unchanged.
                        list = new ArrayList((Collection) constructors.get(superclass));
                    }
                    for (Class iface : cls.getInterfaces()) {
                        if (iface != null && LifecycleObserver.class.isAssignableFrom(iface)) {
                            if (resolveCallbackType(iface) == 1) {
                                typeCache.put(cls, callbackType);
                                return callbackType;
                            }
                            if (list == null) {
                                list = new ArrayList();
                            }
                            // Interface constructors are appended in getInterfaces order, after
                            // any superclass ones.
                            list.addAll((Collection) constructors.get(iface));
                        }
                    }
                    // list stays null when no supertype is a LifecycleObserver, leaving type 1;
                    // otherwise the merged list is cached and the type becomes 2.
                    if (list != null) {
                        constructors.put(cls, list);
                        callbackType = 2;
                    }
                }
            }
        }
        // This path caches the result too, including type 1 for classes with annotated methods or
        // with no canonical name.
        typeCache.put(cls, callbackType);
        return callbackType;
    }
}
