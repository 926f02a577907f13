/*
 * Kotlin function-reference object for EventLogger.onUnexpectedError. invoke casts its argument to
 * Throwable, logs it at error level under the tag AlLog and returns Unit. getName, getOwner and
 * getSignature describe the referenced function for reflection.
 */
package unnamed;

import android.util.Log;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class UnexpectedErrorReference extends FunctionReference implements ResultFunction {
    public UnexpectedErrorReference(EventLogger eventLogger) {
        super(1, eventLogger);
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable p0 = (Throwable) obj;
        ((EventLogger) this.receiver).getClass();
        Log.e("AlLog", "Unexpected Error", p0);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "onUnexpectedError";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(EventLogger.class);
    }

    @Override
    public final String getSignature() {
        return "onUnexpectedError(Ljava/lang/Throwable;)V";
    }
}
