/*
 * Feeds analytics and log records into shared streams: logEvent pushes an AnalyticsEvent onto
 * LogProperties.propertiesFlow, and captureCallerRecord builds a CallerRecord tagged with the
 * calling class and line. The static initializer creates the singleton, empties a fresh
 * DisposableBag and snapshots the registered loggers. It then subscribes a primary observer, which
 * writes entries through EntryLogger, and a secondary observer to LogProperties.propertiesState,
 * keeping both in the bag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton whose static initializer subscribes two observers to LogProperties.propertiesState. The
 * handler set is chosen once, at class load, from the loggers registered at that moment.
 */
public final class EventLogger {
    public static final EventLogger INSTANCE;

    static {
        INSTANCE = new EventLogger();
        DisposableBag subscriptions = new DisposableBag();
        // Clear the bag before subscribing.
        clear: {
            // disposed is checked once without the lock and again inside it, and the labeled break
            // leaves the block if the bag was disposed in between. The resources are detached
            // under the lock but disposed after it is released.
            if (!subscriptions.disposed) {
                HashSet<Disposable> resources;
                synchronized (subscriptions) {
                    if (subscriptions.disposed) {
                        break clear;
                    }
                    resources = subscriptions.resources;
                    subscriptions.resources = null;
                }
                DisposableBag.disposeAll(resources);
            }
        }
        ArrayList registered = LoggerRegistry.loggers;
        List loggers;
        // The registry list is copied while its own lock is held, so the emptiness test runs on a
        // copy rather than on the shared list.
        synchronized (registered) {
            loggers = Collections.unmodifiableList(new ArrayList<>(registered));
        }
        // The handlers depend on whether any loggers are registered.
        if (loggers.isEmpty()) {
            RecordStream<Event> stream = LogProperties.propertiesState;
            ConsumerAdapter primaryHandler = new ConsumerAdapter(new WriteEntryFunction(EntryLogger.INSTANCE));
            ConsumerAdapter primaryErrorHandler = new ConsumerAdapter(new UnexpectedErrorFunction(INSTANCE));
            LambdaObserver<Event> primary = new LambdaObserver<>(primaryHandler, primaryErrorHandler);
            stream.subscribe(primary);
            subscriptions.add(primary);
            ConsumerAdapter secondaryHandler = new ConsumerAdapter(StandaloneSecondaryHandler.INSTANCE);
            ConsumerAdapter secondaryErrorHandler = new ConsumerAdapter(new UnexpectedErrorFunction(INSTANCE));
            LambdaObserver<Event> secondary = new LambdaObserver<>(secondaryHandler, secondaryErrorHandler);
            stream.subscribe(secondary);
            subscriptions.add(secondary);
        } else {
            RecordStream<Event> stream = LogProperties.propertiesState;
            ConsumerAdapter primaryHandler = new ConsumerAdapter(new WriteEntryFunction(EntryLogger.INSTANCE));
            ConsumerAdapter primaryErrorHandler = new ConsumerAdapter(new UnexpectedErrorReference(INSTANCE));
            LambdaObserver<Event> primary = new LambdaObserver<>(primaryHandler, primaryErrorHandler);
            stream.subscribe(primary);
            subscriptions.add(primary);
            ConsumerAdapter secondaryHandler = new ConsumerAdapter(ForwardingSecondaryHandler.INSTANCE);
            ConsumerAdapter secondaryErrorHandler = new ConsumerAdapter(new UnexpectedErrorReference(INSTANCE));
            LambdaObserver<Event> secondary = new LambdaObserver<>(secondaryHandler, secondaryErrorHandler);
            stream.subscribe(secondary);
            subscriptions.add(secondary);
        }
    }

    @SafeVarargs
    public static final void logEvent(Severity type, String eventName, Pair... args) {
        // type and args fail fast when null, but eventName is not checked. The args array is
        // copied, so later changes by the caller do not reach the event.
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(args, "args");
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(type, eventName, Arrays.copyOf(args, args.length));
        LogProperties.propertiesFlow.onNext(analyticsEvent);
    }

    public static CallerRecord captureCallerRecord(LogLevel logLevel, String msg, Object... args) {
        Throwable stack;
        stack = new Throwable().fillInStackTrace();
        Intrinsics.checkExpressionValueIsNotNull(stack, "stack");
        StackTraceElement[] stackFrame = stack.getStackTrace();
        // Index 0 of the trace is this method, so index 3 is three calls above it; a trace shorter
        // than four frames throws ArrayIndexOutOfBoundsException.
        StackTraceElement element0 = stackFrame[3];
        Intrinsics.checkExpressionValueIsNotNull(element0, "trace[3]");
        String className = element0.getClassName();
        Intrinsics.checkExpressionValueIsNotNull(className, "trace[3].className");
        StackTraceElement element1 = stackFrame[3];
        Intrinsics.checkExpressionValueIsNotNull(element1, "trace[3]");
        String className1 = element1.getClassName();
        Intrinsics.checkExpressionValueIsNotNull(className1, "trace[3].className");
        // The class name is cut from one past its last '.'.
        int start = className1.lastIndexOf('.') + 1;
        className = className.substring(start);
        Intrinsics.checkExpressionValueIsNotNull(className, "(this as java.lang.String).substring(startIndex)");
        String tag = "[" + className + "@";
        StackTraceElement element2 = stackFrame[3];
        Intrinsics.checkExpressionValueIsNotNull(element2, "trace[3]");
        int lineNumber = element2.getLineNumber();
        tag += lineNumber;
        tag += "]";
        element2 = stackFrame[3];
        Intrinsics.checkExpressionValueIsNotNull(element2, "trace[3]");
        String method = element2.getMethodName();
        return new CallerRecord(logLevel, tag, method, msg, Arrays.copyOf(args, args.length));
    }
}
