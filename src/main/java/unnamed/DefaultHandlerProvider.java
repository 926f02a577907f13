/*
 * Implements ValueProvider2: it wraps a value and its default in a LabeledValue, and it hands out
 * new LooperHandler instances, a no-argument one as the default and one bound to the main looper
 * as the fallback.
 */
package unnamed;

import android.os.Looper;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultHandlerProvider implements ValueProvider2 {
	@Override
	public final LabeledValue resolve(String value, Integer defValue) {
		return new LabeledValue(value, defValue);
	}

	@Override
	public final LooperHandler getDefault() {
		return new LooperHandler();
	}

	@Override
	public final LooperHandler getFallback() {
		Looper mainLooper = Looper.getMainLooper();
		// Throws before any handler is built if the main looper is null.
		Intrinsics.checkNotNullExpressionValue(mainLooper, "getMainLooper()");
		return new LooperHandler(mainLooper);
	}
}
