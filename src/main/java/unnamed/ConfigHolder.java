/*
 * Mutable holder for a primary and a secondary config, both initially null.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class ConfigHolder {

  public MemoryReading primaryConfig = null;
  public SecondaryConfig secondaryConfig = null;
}
