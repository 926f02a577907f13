/*
 * Runnable that asks the platform to copy a window's pixels into the capturer's bitmap. The result
 * goes to a PixelCopyListener on the capturer's main handler. The content-changed flag is cleared
 * right before the request starts. Anything thrown while starting the request is logged as a
 * warning and clears the capturing flag.
 */
package unnamed;

import android.view.PixelCopy;
import android.view.View;
import android.view.Window;
import kotlin.jvm.internal.Intrinsics;

public final class PixelCopyTask implements Runnable {
    public final ScreenshotCapturer owner;

    public final Window window;
    public final View view;

    public PixelCopyTask(ScreenshotCapturer capturer, Window window, View view) {
        this.owner = capturer;
        this.window = window;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Window window = this.window;
        View view = this.view;
        ScreenshotCapturer capturer = this.owner;
        Intrinsics.checkNotNullParameter(capturer, "this$0");
        try {
            capturer.contentChanged.set(false);
            // Anything thrown by this platform call, or by the setup before it, lands in the catch
            // below.
            PixelCopy.request(window, capturer.bitmap, new PixelCopyListener(capturer, view), capturer.mainHandler.handler);
        } catch (Throwable th) {
            capturer.options.getLogger().log(io.sentry.SentryLevel.WARNING, "Failed to capture replay recording", th);
            capturer.isCapturing.set(false);
        }
    }
}
