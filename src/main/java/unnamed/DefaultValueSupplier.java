package unnamed;

public final class DefaultValueSupplier extends Lambda implements Action2 {
  public static final DefaultValueSupplier INSTANCE = new DefaultValueSupplier();

  public DefaultValueSupplier() {
    // Arity 0: invoke takes no arguments and always returns the shared holder value.
    super(0);
  }

  @Override
  public final Object invoke() {
    return DefaultValues.Holder.VALUE;
  }
}
