/*
 * Kotlin function reference of arity 1, bound to an EventLogger and reporting itself as
 * EventLogger.onUnexpectedError. invoke logs its argument at error level under the tag AlLog and
 * returns Unit, so the argument must be a Throwable.
 */
package unnamed;

import android.util.Log;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class UnexpectedErrorFunction extends FunctionReference implements ResultFunction {

    public UnexpectedErrorFunction(EventLogger el) {
        super(1,el);
    }

    @Override
    public final Object invoke(Object p1) {
        Throwable t = (Throwable) p1;
        Log.e("AlLog", "Unexpected Error", t);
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
