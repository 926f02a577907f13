package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Dispatcher that hands every block to the shared scheduler with the blocking task context.
 */
public final class TaskDispatcher2 extends TaskDispatcher {

  public static final TaskDispatcher2 INSTANCE = new TaskDispatcher2();

  @Override
  public final void dispatch(CoroutineContext context, Runnable block) {
    Schedulers.DEFAULT.scheduler.dispatch(block, TaskContexts.BLOCKING, false);
  }
  
}
