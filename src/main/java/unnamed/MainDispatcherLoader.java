/*
 * Finds the Main coroutine dispatcher once, during class initialization. It loads every
 * MainDispatcherFactory through ServiceLoader, drains them into a list and keeps the one with the
 * highest load priority. That factory creates the dispatcher, stored in mainDispatcher. If no
 * factory is found or creation throws, the static initializer throws IllegalStateException, so
 * loading this class fails.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherLoader {
    /**
     * Assigned exactly once, at the end of the static initializer.
     */
    public static final MainCoroutineDispatcher mainDispatcher;

    static {
        // Unused; reading it initializes SystemProps.
        int processors = Runtime.getRuntime().availableProcessors();
        MainCoroutineDispatcher dispatcher = null;
        String fastServiceLoader = null;
        try {
            fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
        }
        if (fastServiceLoader != null) {
            Boolean.parseBoolean(fastServiceLoader);
        }
        try {
            // Providers are looked up with the class loader that loaded MainDispatcherFactory.
            Iterator iterator = ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator();
            Sequence sequence = SequencesKt.asSequence(iterator);
            // The iterator is wrapped so it can be consumed only once, then copied into a list
            // that both the priority scan and createDispatcher use.
            List factories = SequencesKt.toList(!(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(sequence) : sequence);

            // Pick the factory with the highest load priority.
            Iterator candidates = factories.iterator();
            Object best;
            if (!candidates.hasNext()) {
                best = null;
            } else {
                best = candidates.next();
                if (candidates.hasNext()) {
                    int bestPriority = ((MainDispatcherFactory) best).getLoadPriority();
                    do {
                        Object candidate = candidates.next();
                        int priority = ((MainDispatcherFactory) candidate).getLoadPriority();
                        // Strict less-than means a tie keeps the earlier factory. For example,
                        // priorities [1, 3, 3] pick the second factory.
                        if (bestPriority < priority) {
                            best = candidate;
                            bestPriority = priority;
                        }
                    } while (candidates.hasNext());
                }
            }
            MainDispatcherFactory factory = (MainDispatcherFactory) best;
            if (factory != null) {
                try {
                    // The full factory list is passed, not just the chosen one.
                    dispatcher = factory.createDispatcher(factories);
                } catch (Throwable e) {
                    // A throwing factory fails initialization with its own error as the cause,
                    // after the hint.
                    factory.hintOnError();
                    throw new IllegalStateException("Failed to create the Main dispatcher", e);
                }
            }
            // An empty factory list leaves best null, so dispatcher stays null and this exception
            // is thrown.
            if (dispatcher == null) {
                throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            }
        } catch (Throwable e) {
            // The exception is rethrown unchanged. Escaping the static initializer, it surfaces to
            // the first user of the class as an initialization error.
            throw e;
        }
        mainDispatcher = dispatcher;
    }
}
