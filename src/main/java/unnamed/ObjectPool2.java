/*
 * Holds two Bucket pools and a 32-slot SolverVariable array, all created when the object is built.
 */
package unnamed;

import androidx.constraintlayout.core.SolverVariable;

public final class ObjectPool2 {
  public final Bucket mainPool = new Bucket<>();
  public final Bucket secondaryPool = new Bucket<>();
  public SolverVariable[] slots = new SolverVariable[32];
}
