/*
 * Zero-argument function singleton; each invoke returns the shared DefaultValues.Holder.VALUE
 * instead of building a new object.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier extends Lambda implements Function0 {
  public static final DefaultValueSupplier INSTANCE = new DefaultValueSupplier();

  public DefaultValueSupplier() {
    super(0);
  }

  @Override
  public final Object invoke() {
    return DefaultValues.Holder.VALUE;
  }
}
