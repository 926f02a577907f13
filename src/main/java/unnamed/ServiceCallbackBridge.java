package unnamed;

/** Forwards a property key to the owner's target */
public final class ServiceCallbackBridge implements ServiceOwner.Invoker {

  public final ServiceOwner owner;

  public ServiceCallbackBridge(ServiceOwner serviceOwner) {
    owner = serviceOwner;
  }

  @Override
  public Object invokeService(PropertyKey propertyKey) {
    return owner.target.invoke(propertyKey);
  }
}
