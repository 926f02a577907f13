/*
 * Kotlin-style helpers for reading loosely typed maps, such as parsed JSON, plus a
 * KClass-to-Java-class mapping and a list copy. The required getters throw MissingKeyException
 * when a key is missing or holds the wrong type, while the others return a default or null. The
 * argument order differs between methods, so check each signature when calling.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class MapUtilsKt {
    public MapUtilsKt() {
    }

    public MapUtilsKt(int i) {
    }

    /**
     * Boxes primitive classes, e.g. int maps to Integer and void to Void; non-primitive classes
     * are returned as they are.
     */
    public static final Class<?> javaClassOf(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        // The cast accepts only KClass instances that are ClassReference.
        Class<?> cls = ((ClassReference) kClass).getJClass();
        if (!cls.isPrimitive()) {
            return cls;
        }
        String name = cls.getName();
        // Switches on the name's hash and confirms with equals, since distinct strings can share a
        // hash; an unmatched name returns the primitive class unchanged.
        switch (name.hashCode()) {
            case -1325958191:
                return name.equals("double") ? Double.class : cls;
            case 104431:
                return name.equals("int") ? Integer.class : cls;
            case 3039496:
                return name.equals("byte") ? Byte.class : cls;
            case 3052374:
                return name.equals("char") ? Character.class : cls;
            case 3327612:
                return name.equals("long") ? Long.class : cls;
            case 3625364:
                return name.equals("void") ? Void.class : cls;
            case 64711720:
                return name.equals("boolean") ? Boolean.class : cls;
            case 97526364:
                return name.equals("float") ? Float.class : cls;
            case 109413500:
                return name.equals("short") ? Short.class : cls;
            default:
                return cls;
        }
    }
    public static final List<?> getList(String str, Map<String, ?> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        List<?> list;
        Object value = map.get(str);
        // A present value that is not a List is treated like a missing key.
        if (!(value instanceof List)) {
            list = null;
        } else {
            list = (List) value;
        }
        List<?> list2 = list;
        if (list2 == null) {
            throw new MissingKeyException(str);
        }
        return list2;
    }
    public static final String getString(String str, Map<String, ?> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        // Any non-null value is accepted through toString, so an Integer 5 yields "5"; only absent
        // or null values throw.
        String stringOrNull = getStringOrNull(map, str);
        if (stringOrNull == null) {
            throw new MissingKeyException(str);
        }
        return stringOrNull;
    }
    public static final boolean getBoolean(Map<String, ?> map, String str, boolean z) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        final Object value = map.get(str);
        Boolean value2 = null;
        if (value instanceof Boolean) {
            value2 = (Boolean) value;
        }
        // Non-Boolean values, including the string "true", fall back to the default z.
        return value2 != null ? value2.booleanValue() : z;
    }
    public static final int getInt(int i, String str, Map<String, ?> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Object value = map.get(str);
        // Integer values pass through and Double values are truncated toward zero, so 3.9 gives 3
        // and -2.7 gives -2; Long or any other type returns the default i.
        if (value instanceof Integer) {
            i = ((Number) value).intValue();
        } else if (value instanceof Double) {
            // A Double outside the int range is clamped by the cast to Integer.MAX_VALUE or
            // Integer.MIN_VALUE.
            i = (int) ((Number) value).doubleValue();
        }
        return i;
    }
    public static Map<?, ?> getMap(Map<String, ?> map, String str) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Object value = map.get(str);
        Map<?, ?> map2 = null;
        // Returns null both for an absent key and for a value that is not a Map.
        if (value instanceof Map) {
            map2 = (Map<?, ?>) value;
        }
        return map2;
    }
    public static String getStringOrNull(Map<String, ?> map, String str) {
        String str2;
        Intrinsics.checkNotNullParameter(map, "<this>");
        Object value = map.get(str);
        return value != null && (str2 = value.toString()) != null ? str2 : null;
    }
    public static CopyOnWriteArrayList<Object> toConcurrentList(List<Object> list) {
        // A null input yields an empty list; the result is a snapshot, so later changes to the
        // source are not seen.
        ArrayList<Object> sourceList = new ArrayList<>();
        if (list != null) {
            Iterator<Object> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // each source entry is copied in order
                sourceList.add(next);
            }
        }
        return new CopyOnWriteArrayList<>(sourceList);
    }
}
