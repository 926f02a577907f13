/*
 * Scrolls a ListView automatically while a touch rests near its top or bottom edge. onTouch turns
 * each down or move position into a signed speed per axis through computeScrollDelta and
 * getEdgeValue, stores it in the shared AnimationState, and starts ScrollRunnable, which re-posts
 * itself each animation frame. Only the vertical speed is applied to the list. Up or cancel calls
 * stopScrolling, which sets a ramp-down window; the runnable clears the scrolling flag once that
 * window passes or the list can move no further. The concrete subclass must be a ListViewHolder,
 * because the runnable and canScrollInDirection cast this to reach its listView.
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ListViewCompat;

public abstract class AutoScroller implements View.OnTouchListener {
    /**
     * Maximum scroll speed per axis.
     */
    public final float[] maxSpeed = {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * Minimum scroll speed per axis.
     */
    public final float[] minSpeed = {0f, 0f};
    /**
     * Upper bound for the size of the scrolling edge per axis.
     */
    public final float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * Scroll speed relative to the target's size, per axis.
     */
    public final float[] acceleration = {0f, 0f};
    public final View target;
    /**
     * Milliseconds to wait before the first scroll step after a touch-down; a value of zero or
     * less starts scrolling at once.
     */
    public int delay;
    public final AnimationState scrollState = new AnimationState();
    /**
     * Fraction of the touched view's size that counts as the scrolling edge zone; 0.2 on a 1000 px
     * tall view gives a 200 px zone.
     */
    public final float[] relativeVelocity = {0, 0};
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    /**
     * Selects the edge rule in getEdgeValue: 0 and 1 ramp up inside the zone, and 1 also keeps
     * full speed once the finger leaves the view while scrolling; 2 reacts only to positions
     * outside the view.
     */
    public int edgeType = 1;

    public ScrollRunnable scrollRunnable;

    /**
     * True from the moment scrolling is started until the runnable sees a stop condition; onTouch
     * starts a new run only while this is false.
     */
    public boolean scrolling;
    public boolean enabled;
    /**
     * Set on touch-down so the first scroll step sends the target a single ACTION_CANCEL.
     */
    public boolean needsCancel;
    /**
     * Once true within a gesture, later restarts skip the start delay; it is reset on each
     * touch-down.
     */
    public boolean consumeTouch;
    /**
     * Tells the runnable that its next run is the first one, so it must reset the animation times,
     * and tells stopScrolling that no ramp has begun.
     */
    public boolean delayedStart;
    // Default delay before scrolling starts after a touch-down.
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public AutoScroller(View target) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Converts the speeds from dp per second to pixels and rounds them; at density 2, 1575 dp
        // gives 3150 px per second, which becomes 3.15 px per ms below.
        float sMaxSpeed = (int) (1575 * density + 0.5f);
        float sMinSpeed = (int) (315 * density + 0.5f);

        this.target = target;
        this.delay = TAP_TIMEOUT;

        maxSpeed[0] = maxSpeed[1] = sMaxSpeed / 1000f;
        minSpeed[0] = minSpeed[1] = sMinSpeed / 1000f;
        edgeType = 1;

        maxVelocity[0] = Float.MAX_VALUE;
        maxVelocity[1] = Float.MAX_VALUE;
        relativeVelocity[0] = 200.0f / 1000f;
        relativeVelocity[1] = 200.0f / 1000f;
        // With this factor, speed in px per ms equals the target's size times 0.001, so a 1000 px
        // tall target scrolls at up to 1 px per ms before clamping.
        acceleration[0] = 1000f / 1000000f;
        acceleration[1] = 1000f / 1000000f;

        scrollState.rampUpDuration = 500;
        scrollState.maxDuration = 500;
    }

    public static float clamp(float n, float min, float max) {
        if (n > max) {
            return max;
        } else if (n < min) {
            return min;
        } else {
            return n;
        }
    }

    public final class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            // A stop that arrives before this posted run executes leaves only this check to end
            // the cycle.
            if (!scrolling) {
                return;
            }

            AnimationState state = scrollState;
            if (delayedStart) {
                delayedStart = false;
                long start = AnimationUtils.currentAnimationTimeMillis();
                state.startTime = start;
                state.stopTime = -1L;
                state.lastUpdate = start;
                // Starts the ramp from the midpoint scale; stopScrolling later replaces this with
                // the ramp value at the moment of release.
                state.scaleFactor = 0.5F;
            }

            // Ends the cycle once the ramp-down window after stopTime has passed or the list has
            // reached its end in the current direction; the runnable is then not re-posted.
            if ((state.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.rampDownTime) || !canScrollInDirection()) {
                scrolling = false;
                return;
            }

            if (needsCancel) {
                needsCancel = false;
                // Cancel the target's own touch handling once.
                long now = SystemClock.uptimeMillis();
                MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                target.onTouchEvent(event);
                event.recycle();
            }

            // lastUpdate is still 0 only if the runnable never set it, which makes elapsed time
            // meaningless.
            if (state.lastUpdate == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }

            long s = AnimationUtils.currentAnimationTimeMillis();
            float value = state.computeValue(s);
            long elapsed = s - state.lastUpdate;
            state.lastUpdate = s;
            float velocityY = state.velocityY;
            // 4v(1-v) is 0 at v=0 and v=1 and peaks at 1 when v=0.5; with v=0.5, 16 ms elapsed and
            // velocityY 0.63, deltaY is 10.08, so the list scrolls 10 px.
            float deltaY = elapsed * (value * 4F + -4F * value * value) * velocityY;
            ListViewCompat.scrollListBy(((ListViewHolder) AutoScroller.this).listView, (int) deltaY);
            // Re-posting on every frame keeps the scroll going until the stop check above ends the
            // cycle.
            ViewCompat.postOnAnimation(target, this);
        }
    }

    /**
     * Returns a signed speed in px per ms for one axis: pos and size locate the touch in the view,
     * and lastSize scales the speed. With size 1000, pos 950 and the default settings, the edge
     * zone is 200 px and the far edge value is 1-50/200=0.75. The interpolator squares this to
     * 0.5625, and with lastSize 1000 the raw speed 0.5625 is then clamped up to minSpeed, which is
     * 0.63 at density 2.
     */
    public float computeScrollDelta(float pos, float size, float lastSize, int dir) {
        float absN = clamp(relativeVelocity[dir] * size, 0.0F, this.maxVelocity[dir]);
        float absPos = getEdgeValue(pos, absN);
        // Positive when the touch is nearer the far edge and negative when nearer the near edge;
        // touches near both edges partly cancel out.
        float f2 = getEdgeValue(size - pos, absN) - absPos;
        float delta = 0.0f;
        if (f2 < 0) {
            f2 = -interpolator.getInterpolation(-f2);
            delta = clamp(f2, -1.0F, 1.0F);
        } else if (f2 > 0) {
            f2 = interpolator.getInterpolation(f2);
            delta = clamp(f2, -1.0F, 1.0F);
        }
        // A touch outside both edge zones yields exactly 0, and the speed bounds are skipped so
        // that minSpeed cannot turn no motion into motion.
        if (0f == delta) {
            return 0.0f;
        }
        float accel = acceleration[dir];
        float minSpeed = this.minSpeed[dir];
        float maxSpeed = this.maxSpeed[dir];
        // The magnitude is clamped between minSpeed and maxSpeed and the sign is restored
        // afterwards, so both directions obey the same limits.
        float velocity = lastSize * accel;
        boolean greaterThanZero = delta > 0.0f;
        return greaterThanZero ? clamp(velocity * delta, minSpeed, maxSpeed) : -clamp(velocity * -delta, minSpeed, maxSpeed);
    }

    /**
     * Value of a scrolling ramp before edge is reached (0-1).
     */
    public float getEdgeValue(float value, float edge) {
        // A zero-sized edge zone would divide by zero below, so it always yields 0.
        if (edge == 0.0f) {
            return 0.0f;
        }
        switch (edgeType) {
            case 0:
            case 1:
                if (value < edge) {
                    if (value >= 0.0f) {
                        // Ramps linearly from 1 at the view's border to 0 at the inner limit of
                        // the zone; a value of 50 with an edge of 200 gives 0.75.
                        return 1.0f - value / edge;
                    } else if (scrolling && edgeType == 1) {
                        return 1.0f;
                    }
                }
                break;
            case 2:
                if (value < 0.0f) {
                    // Grows with the distance past the border; 100 px outside a 200 px zone gives
                    // 0.5, with no upper bound here.
                    return value / -edge;
                }
                break;
        }
        return 0.0f;
    }

    public void stopScrolling() {
        // If the runnable has not yet taken its first step, there is no ramp to wind down, so
        // scrolling simply ends.
        if (delayedStart) {
            scrolling = false;
        } else {
            AnimationState state = scrollState;
            long t = AnimationUtils.currentAnimationTimeMillis();
            // The ramp-down lasts as long as the scroll has run, capped at maxDuration; a release
            // 200 ms after the start gives 200 ms, and one after 800 ms gives 500.
            int min = (int) (t - state.startTime);
            int i = state.maxDuration;
            if (min > i) {
                min = i;
            } else if (min < 0) {
                min = 0;
            }

            state.rampDownTime = min;
            state.scaleFactor = state.computeValue(t);
            state.stopTime = t;
        }
    }

    public boolean canScrollInDirection() {
        // velocityY of 0 gives 0/0, which is NaN, and casting NaN to int yields 0, so a zero
        // vertical speed reports that no scrolling is possible.
        int yDir = (int) (scrollState.velocityY / Math.abs(scrollState.velocityY));
        int xDir = (int) (scrollState.velocityX / Math.abs(scrollState.velocityX));

        if (yDir == 0) {
            return false;
        }

        ListView listView = ((ListViewHolder) this).listView;
        int count = listView.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = listView.getChildCount();
        int firstPosition = listView.getFirstVisiblePosition();
        if (yDir > 0) {
            // Scrolling down is possible while items lie below the visible ones or the last
            // visible child extends past the list's bottom.
            return firstPosition + childCount < count
                    || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight();
        }
        // Scrolling up is possible while the first visible item is not item 0 or the top child is
        // partly hidden above.
        return firstPosition > 0 || listView.getChildAt(0).getTop() < 0;
    }

    public static final class AnimationState {
        /**
         * Starts far in the past; the runnable sets the real start time on its first step.
         */
        public long startTime = Long.MIN_VALUE;
        public int rampUpDuration;
        public int maxDuration;
        public int rampDownTime;
        public float scaleFactor;
        public float velocityX;
        public float velocityY;
        /**
         * -1 means no stop has been requested; stopScrolling sets it to the release time.
         */
        public long stopTime = -1;
        public long lastUpdate = 0;

        /**
         * Computes a value between 0 and 1 representing how far through the
         * animation is, where 0 means "just starting" and 1 means "just ended".
         */
        public float computeValue(long currentTimeMillis) {
            long d = currentTimeMillis;
            if (d < startTime) {
                return 0.0F;
            } else if (stopTime >= 0 && d >= stopTime) {
                // Ramping down. Move linearly from the value at stop time to 1.
                float f = (d - stopTime);
                float f1 = (float) f / rampDownTime;
                f1 = clamp(f1, 0.0F, 1.0F);
                // Runs from 1-scaleFactor at the stop to 1 at the end of the window; a release at
                // ramp value 0.3 yields 0.7, then rises linearly to 1.0 once rampDownTime has
                // passed.
                return f1 * scaleFactor + (1.0F - scaleFactor);
            } else {
                // Ramping up. Interpolate from 0 to a scaling factor of 0.5.
                float f4 = (d - startTime);
                float f5 = (float) f4 / rampUpDuration;
                f5 = clamp(f5, 0.0F, 1.0F);
                // Ramp-up reaches 0.5 after rampUpDuration and then holds there; 250 ms into a 500
                // ms ramp gives 0.25.
                float f6 = f5 * 0.5F;
                return f6;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        boolean consumeMotionEvent = false;
        int action = motionEvent.getActionMasked();
        switch (action) {
            // ACTION_DOWN has no break, so after arming the cancel it also runs the move handling
            // to compute speeds at the touch point.
            case MotionEvent.ACTION_DOWN:
                needsCancel = true;
                consumeTouch = false;
            case MotionEvent.ACTION_MOVE: {
                float x = motionEvent.getX();
                // The edge zone is measured against the touched view's size, while the speed
                // scales with the target's size.
                float relativeVelocity = computeScrollDelta(x, view.getWidth(), target.getWidth(), 0);
                float y = motionEvent.getY();
                float relativeVelocity2 = computeScrollDelta(y, view.getHeight(), target.getHeight(), 1);
                scrollState.velocityX = relativeVelocity;
                scrollState.velocityY = relativeVelocity2;
                if (!scrolling && canScrollInDirection()) {
                    if (null == scrollRunnable) {
                        scrollRunnable = new ScrollRunnable();
                    }
                    scrolling = true;
                    delayedStart = true;
                    // The first start of a gesture waits for delay unless the delay is zero or
                    // less; later restarts in the same gesture run at once.
                    if (consumeTouch || delay <= 0) {
                        scrollRunnable.run();
                    } else {
                        ViewCompat.postOnAnimationDelayed(target, scrollRunnable, delay);
                    }
                    consumeTouch = true;
                }
                consumeMotionEvent = false;
                break;
            }
            case MotionEvent.ACTION_UP:
                stopScrolling();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopScrolling();
            default:
                consumeMotionEvent = false;
                break;
        }

        // Always returns false, so the touch also reaches the view's own handling.
        return consumeMotionEvent;
    }
}
