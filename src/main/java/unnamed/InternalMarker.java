package unnamed;

import org.jetbrains.annotations.ApiStatus;

/** Marker interface for internal types. */
@ApiStatus.Internal
public interface InternalMarker {}
