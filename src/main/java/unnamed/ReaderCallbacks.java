/*
 * Joins TypedListener and Kotlin's KProperty into one type and declares no members of its own.
 */
package unnamed;

import kotlin.reflect.KProperty;

public interface ReaderCallbacks<T, V> extends TypedListener<T, V>, KProperty<V>
{

}
