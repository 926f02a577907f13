/*
 * Stateless factory with one shared INSTANCE; createTransaction ignores all four of its arguments.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

/**
 * A response factory that always returns the {@link NoOpTransaction} singleton.
 */
@ApiStatus.Internal
public final class NoOpResponseFactory implements ResponseFactory {
    public static final NoOpResponseFactory INSTANCE = new NoOpResponseFactory();

    @Override
    public ResponseTransaction createTransaction(LabeledTransaction inTransaction, TransactionScope transactionScope, PairingState2 pairingHandshakeCoordinator, SessionChannel communicationChannel) {
        // Each call returns the same object, so no state is created per call and results are equal
        // by identity.
        return NoOpTransaction.INSTANCE;
    }
}
