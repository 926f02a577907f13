/*
 * Immutable record of a continuation's completed state: the result, a cancel handler, a
 * cancellation callback, a token for idempotent resumption and a cancellation cause. The mask
 * constructor and copy use bit flags to choose which fields to take. equals, hashCode and toString
 * all cover the same five fields.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancelHandler;

public final class CompletedContinuation {
    public final Object result;

    public final CancelHandler cancelHandler;

    public final ResultFunction<Throwable, Unit> onCancellation;

    /**
     * Token that identifies the resume call which produced this state; null when there is none.
     */
    public final Object idempotentResume;

    public final Throwable cancelCause;

    public CompletedContinuation(Object result, CancelHandler cancelHandler, ResultFunction<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = (ResultFunction<Throwable, Unit>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cause;
    }

    /**
     * Each set bit drops the matching argument: bit 2 clears the handler, bit 4 clears the
     * cancellation callback and bit 16 clears the cause, and idempotentResume is always null.
     * Example: mask 6 keeps only the result and the cause.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, ResultFunction onCancellation, CancellationException cancellationException, int mask) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancellationException);
    }

    /**
     * Here a set bit keeps the existing field instead. Bits 1, 4 and 8 keep the result,
     * onCancellation and idempotentResume; when clear, those fields become null. Bit 2 keeps the
     * handler and otherwise takes cancelHandler, and bit 16 keeps the cause and otherwise takes
     * cancellationException. Example: mask 29 (1+4+8+16) copies everything except the handler,
     * which comes from the argument.
     */
    public static CompletedContinuation copy(CompletedContinuation completedContinuation, CancelHandler cancelHandler, CancellationException cancellationException, int mask) {
        Object result = (mask & 1) != 0 ? completedContinuation.result : null;
        CancelHandler handler = (mask & 2) != 0 ? completedContinuation.cancelHandler : cancelHandler;
        ResultFunction<Throwable, Unit> onCancellation = (mask & 4) != 0 ? completedContinuation.onCancellation : null;
        Object idempotentResume = (mask & 8) != 0 ? completedContinuation.idempotentResume : null;
        Throwable cause = cancellationException;
        if ((mask & 16) != 0) {
            cause = completedContinuation.cancelCause;
        }
        completedContinuation.getClass();
        return new CompletedContinuation(result, handler, onCancellation, idempotentResume, cause);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        Object otherResult = completedContinuation.result;
        if (!Intrinsics.areEqual(this.result, otherResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume)) {
            return false;
        }
        return Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause);
    }

    @Override
    public final int hashCode() {
        Object result = this.result;
        // A fold with multiplier 31 over the five fields in declaration order, where a null field
        // counts as 0; it agrees with equals, which compares the same fields.
        int resultHash = (result == null ? 0 : result.hashCode()) * 31;
        CancelHandler handler = this.cancelHandler;
        int handlerHash = (resultHash + (handler == null ? 0 : handler.hashCode())) * 31;
        ResultFunction<Throwable, Unit> onCancellation = this.onCancellation;
        int cancellationHash = (handlerHash + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        int resumeHash = (cancellationHash + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cause = this.cancelCause;
        return resumeHash + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
