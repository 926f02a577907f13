/*
 * Kotlin function reference to onUnexpectedError on an AppCenterConfig receiver: invoking it logs
 * the throwable at error level and returns Unit.
 */
package unnamed;

import android.util.Log;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class UnexpectedErrorHandler extends FunctionReference implements ResultFunction {
    public UnexpectedErrorHandler(AppCenterConfig receiver) {
        super(1, receiver);
    }

    /**
     * Name, signature and owner identify the referenced method for reflection and reference
     * equality.
     */
    @Override
    public final String getName() {
        return "onUnexpectedError";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(AppCenterConfig.class);
    }

    @Override
    public final String getSignature() {
        return "onUnexpectedError(Ljava/lang/Throwable;)V";
    }

    @Override
    public final Object invoke(Object th) {
        Throwable p1 = (Throwable) th;
        AppCenterConfig receiver = (AppCenterConfig) this.receiver;
        // getClass throws NullPointerException on a null receiver, before anything is logged.
        receiver.getClass();
        Log.e("AlLog", "Unexpected Error", p1);
        return Unit.INSTANCE;
    }
}
