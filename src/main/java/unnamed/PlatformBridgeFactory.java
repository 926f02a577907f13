/*
 * Abstract bridge whose shared instance is loaded by reflection once, when the class is
 * initialized. If loading throws anything, INSTANCE stays null, so callers need to check it.
 */
package unnamed;

public abstract class PlatformBridgeFactory {
    public static final PlatformBridgeFactory INSTANCE;

    static {
        PlatformBridgeFactory factory = null;
        try {
             factory = ReflectionUtil.loadInstance(PlatformBridgeImpl.class, false);
        } catch (Throwable th) {
        }
        INSTANCE = factory;
    }

    public abstract AnnotationWrapper createWrapper(WrapperTarget wrapperTarget);
    
    public abstract Boolean isEnabledFor(AnnotatedMember annotatedMember);

    public abstract Boolean isSupportedBy(SupportTarget supportTarget);
}
