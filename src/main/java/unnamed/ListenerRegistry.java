package unnamed;

import java.util.Collections;
import java.util.WeakHashMap;

/**
 * Holds only deprecated listener interfaces and has no instance members.
 */
@Deprecated
public abstract class ListenerRegistry {

    // A weakly held set is created when the class loads; the result is not kept.
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
    @Deprecated
    public interface ChangeListener extends BaseChangeListener {}
    @Deprecated
    public interface StateListener extends BaseStateListener {}



}
