/*
 * Resolves property keys by looking them up in the owning registry's values store.
 */
package unnamed;

public final class OwnerDelegate implements ValueRegistry.Resolver {
   public final ValueRegistry owner;

   public OwnerDelegate(ValueRegistry owner) {
      this.owner = owner;
   }

   @Override
   public Object resolve(PropertyKey key) {
      return this.owner.values.lookup(key);
   }
}
