package unnamed;

import android.app.Activity;
import android.view.Window;

import androidx.core.app.FrameMetricsAggregator;

import com.telmetia.tigershark.activity.EnablePinActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Action chosen by kind. 0 clears the busy flag on an EnablePinActivity. Any other value detaches
 * the frame-metrics listener from tracked activities.
 */
public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object target;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                EnablePinActivity pinActivity = (EnablePinActivity) target;
                pinActivity.isBusy = false;
                break;
            default:
                FrameMetricsAggregator.FrameMetricsApi24Impl aggregateListener = ((FrameMetricsHolder) target).aggregator.mInstance;
                ArrayList listenerList = aggregateListener.mActivities;
                int i = listenerList.size();
                // Walks backwards so removing index i does not shift entries still to visit.
                while (--i >= 0) {
                    Reference reference = (WeakReference)listenerList.get(i);
                    Activity activity = (Activity)reference.get();
                    // Entries whose activity is already collected are left in the list.
                    if (reference.get() != null) {
                        Window window = activity.getWindow();
                        window.removeOnFrameMetricsAvailableListener(aggregateListener.mListener);
                        listenerList.remove(i);
                    }
                }
                break;
        }
    }

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;}
}
