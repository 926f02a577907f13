package unnamed;

/**
 * Owns the target a service call is made on.
 */
public class ServiceOwner {
    public ResultFunction<PropertyKey, Object> target;

    public interface Invoker {
        Object invokeService(PropertyKey propertyKey);
    }
}
