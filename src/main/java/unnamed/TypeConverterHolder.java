/*
 * Pairs a ViewModel class with the function that builds it from CreationExtras.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class TypeConverterHolder<T extends ViewModel> {
    public final Class<T> type;
    public final ResultFunction<CreationExtras, T> converter;

    public TypeConverterHolder(Class cls, kotlin.jvm.functions.Function1 creator) {
        this.type = cls;
        // The cast checks only the raw ResultFunction type, so a creator not implementing it fails
        // here.
        this.converter = (ResultFunction<CreationExtras, T>) (ResultFunction) creator;
    }
}
