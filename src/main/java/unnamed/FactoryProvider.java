package unnamed;

public final class FactoryProvider extends BaseFactory {
    @Override
    public final FactoryProduct create() {
        return new PageTypeProvider();
    }
}
