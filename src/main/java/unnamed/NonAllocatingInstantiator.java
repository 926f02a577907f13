package unnamed;

public final class NonAllocatingInstantiator extends ze {
    @Override
    public final <T> T g(Class<T> type) {
        // Always throws, so no instance of type is ever created through this instantiator.
        throw new UnsupportedOperationException(SentryVersionProvider.formatWithClass("Cannot allocate ", type));
    }
}
