/*
 * Defers a call to the integration's P method with two lifecycle spans: the integration and both
 * spans are captured at construction, so run can pass them later on whichever thread executes it.
 */
package unnamed;

import io.sentry.android.core.ActivityLifecycleIntegration;

public final class ActivityLifecycleRunner implements Runnable {
    public final ActivityLifecycleIntegration integration;
    public final LifecycleSpan firstSpan;
    public final LifecycleSpan secondSpan;

    public ActivityLifecycleRunner(ActivityLifecycleIntegration activityLifecycleIntegration, LifecycleSpan firstSpan, LifecycleSpan secondSpan) {
        this.integration = activityLifecycleIntegration;
        this.firstSpan = firstSpan;
        this.secondSpan = secondSpan;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.integration.P(this.firstSpan, this.secondSpan);
    }
}
