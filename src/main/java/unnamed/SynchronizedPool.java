/*
 * Object pool whose acquire and release both run under one lock, so several threads can share it.
 */
package unnamed;

import androidx.core.util.Pools;

public final class SynchronizedPool<T> extends Pools.SimplePool<T> {
   public final Object lock = new Object();

   public SynchronizedPool(int maxPoolSize) {
      super(maxPoolSize);
   }

   @Override
   public T acquire() {
      // Both methods lock the same object, so one thread's release never overlaps another thread's
      // acquire.
      Object object = this.lock;
      synchronized(object) {
         return super.acquire();
      }
   }

   @Override
   public boolean release(T instance) {
      Object object = this.lock;
      synchronized(object) {
         return super.release(instance);
      }
   }
}
