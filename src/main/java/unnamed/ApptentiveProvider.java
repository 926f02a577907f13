/*
 * A zero-argument Kotlin function object; each invoke builds a new LogcatLogger bound to the fixed
 * tag stored at construction.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ApptentiveProvider extends Lambda implements Function0 {
    public final String tag;

    public ApptentiveProvider() {
        super(0);
        this.tag = "Apptentive";
    }

    @Override
    public final Object invoke() {
        return new LogcatLogger(this.tag);
    }
}
