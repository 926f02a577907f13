/*
 * Runnable whose behaviour is chosen by mode: mode 0 logs a fragment policy violation with the
 * given prefix and then throws it, and any other mode runs a dispatcher task and logs any
 * Exception it throws instead of propagating it.
 */
package unnamed;

import android.util.Log;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class DispatchRunnable3 implements Runnable {

    public final int mode;
    public final Object first;
    public final Object second;

    public DispatchRunnable3(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 0:
                String prefix = (String) first;
                FragmentException2 violation = (FragmentException2) second;
                Intrinsics.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", Intrinsics.stringPlus("Policy violation with PENALTY_DEATH in ", prefix), violation);
                // The violation is thrown out of run() after logging, so it reaches whatever
                // thread executes this runnable.
                throw violation;
            default:
                TaskDispatcher dispatcher = (TaskDispatcher) first;
                Function0 task = (Function0) second;
                int dispatcherNumber = TaskDispatcher.counter;
                Intrinsics.checkNotNullParameter(dispatcher, "this$0");
                Intrinsics.checkNotNullParameter(task, "$task");
                try {
                    task.invoke();
                    return;
                } catch (Exception ex) {
                    Log.e(LogTags.DEFAULT, "Exception while dispatching task", ex);
                    return;
                }
        }
    }
}


// 功能: 运行器，可执行不同类型的任务
// 参数: first - 上下文参数1（String/TaskDispatcher）
//       second - 上下文参数2（FragmentException2/Function0）
//       mode - 执行模式（0=严格模式违规处理，其他=调度任务）
