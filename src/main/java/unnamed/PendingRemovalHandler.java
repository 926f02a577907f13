/*
 * ResultCall bound to one listener key; it checks an ApiConnection's listener map for that key and
 * completes its task callback when clearing finds nothing to remove.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingRemovalHandler extends ResultCall {
   public final ListenerHolder.ListenerKey key;

   public PendingRemovalHandler(ListenerHolder.ListenerKey key, TaskCompletionSource callback) {
      super(callback);
      this.key = key;
   }

   @Override
   public void onStateChanged(CallTracker state, boolean ready) {
   }

   @Override
   public boolean accepts(ApiConnection request) {
      if (request.listeners.get(this.key) != null) {
         throw null;
      }
      return false;
   }

   @Override
   public Feature[] getMatches(ApiConnection request) {
      if (request.listeners.get(this.key) != null) {
         throw null;
      }
      // With no listener under the key, no features are reported.
      return null;
   }

   @Override
   public void clearPending(ApiConnection request) {
      if (request.listeners.remove(this.key) != null) {
         throw null;
      }
      // Reached only when remove found no listener, so the task completes with false.
      this.callback.setResult(Boolean.FALSE);
   }
}
