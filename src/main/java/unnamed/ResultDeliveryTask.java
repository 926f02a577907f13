/*
 * Delivers a stored Result to the holder's callback when run, and does nothing if no callback is
 * set at that time.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class ResultDeliveryTask implements Runnable {

  public final ResultCallbackHolder host;
  public final Result result;

  public ResultDeliveryTask(ResultCallbackHolder host, Result result) {
    this.host = host;
    this.result = result;
  }

  @Override
  public final void run() {
    synchronized (host.lock) {
      // The callback is read under the holder's lock, so it is the one current at run time.
      final ResultCallback callback = host.callback;
      if (callback != null) {
        callback.onResult(result);
      }
    }
  }
}
