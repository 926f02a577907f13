/*
 * Callback interface whose single method receives a no-argument Kotlin function returning Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface CompletionCallback {

    void onComplete(final Function0<Unit> onComplete);
}
