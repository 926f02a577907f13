/*
 * Internal resource contract with init, close, a state lookup and opening a lease from a state.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public interface ResourceHandle {
    void close();

    void init();
    ResourceState get();
    ResourceLease open(ResourceState state);
}
