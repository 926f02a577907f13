/*
 * Wraps a SecretKey in a final field typed as Serializable.
 */
package unnamed;

import java.io.Serializable;

import javax.crypto.SecretKey;

public final class KeyHolder {

  public final Serializable key;

  public KeyHolder(SecretKey serializable) {
    this.key = serializable;
  }
}
