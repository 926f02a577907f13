/*
 * Runnable whose kind picks the action: kind 0 clears the busy flag of an EnablePinActivity, and
 * any other kind stops the FrameMetricsAggregator of a FrameMetricsHolder.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;

import androidx.core.app.FrameMetricsAggregator;

import com.telmetia.tigershark.activity.EnablePinActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object target;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // target must match kind; an object of the other type fails with
                // ClassCastException.
                EnablePinActivity pinActivity = (EnablePinActivity) target;
                pinActivity.isBusy = false;
                break;
            default:
                // Detaches the frame-metrics listener from every tracked activity still alive.
                FrameMetricsAggregator aggregator = ((FrameMetricsHolder) target).aggregator;
                aggregator.stop();
                break;
        }
    }

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;}
}
