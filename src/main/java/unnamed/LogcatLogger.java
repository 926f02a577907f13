/*
 * Writes messages to Android logcat under a fixed tag, mapping each LogSeverity to a Log priority.
 * Failures go through the same path: the throwable's stack trace is rendered to text and logged as
 * a message at the given level. isActive reports whether the caller is running on the main thread.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class LogcatLogger implements ResultCallback3 {
    public final String tag;

    public LogcatLogger(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }

    @Override // unnamed.ResultCallback3
    public final boolean isActive() {
        // True only when the current thread's looper is the main looper; a thread without a looper
        // gets null from myLooper and so false.
        return Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper());
    }

    @Override // unnamed.ResultCallback3
    public final void onSuccess(LogSeverity logLevel, String message) {
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        Intrinsics.checkNotNullParameter(message, "message");
        // android.util.Log priorities, VERBOSE (2) to ERROR (6)
        int i = 2;
        // Verbose keeps the starting value 2; e.g. Warning yields 5, the Log.WARN priority. Any
        // constant not listed throws NoWhenBranchMatchedException instead of logging.
        switch (logLevel) {
            case Verbose:
                break;
            case Debug:
                i = 3;
                break;
            case Info:
                i = 4;
                break;
            case Warning:
                i = 5;
                break;
            case Error:
                i = 6;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String tag = this.tag;
        Log.println(i, tag, message);
    }

    @Override // unnamed.ResultCallback3
    public final void onFailure(LogSeverity logLevel, Throwable throwable) {
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        // printStackTrace writes the full trace, including causes, into the in-memory writer,
        // which then becomes the message text.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        String stringWriter = writer.toString();
        Intrinsics.checkNotNullExpressionValue(stringWriter, "writer.toString()");
        onSuccess(logLevel, stringWriter);
    }
}
