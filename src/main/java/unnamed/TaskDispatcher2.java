package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Dispatcher that hands every block to the shared scheduler with the blocking task context.
 */
public final class TaskDispatcher2 extends CoroutineDispatcher {

  public static final TaskDispatcher2 INSTANCE = new TaskDispatcher2();

  @Override
  public final void dispatch(CoroutineContext context, Runnable block) {
    Dispatchers.getIO().dispatch(context, block);
  }
  
}
