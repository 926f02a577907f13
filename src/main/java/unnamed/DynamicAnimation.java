package unnamed;

import android.view.View;

import java.util.ArrayList;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * Base class for physics-based animations of a float property of a target object.
 *
 * @param <T> the concrete animation type
 */
public abstract class DynamicAnimation<T extends DynamicAnimation<T>>
        implements AnimationHandler.AnimationFrameCallback {

    /**
     * A ViewProperty whose purpose is to animate the scaleX property of a View.
     */
    public static final ViewProperty SCALE_X = new ViewProperty() {
        // measureWidth reads the current property value; setAnimatedValue writes it. The same
        // holds for every property below.
        @Override
        public final float measureWidth(Object view) {
            return ((View) view).getScaleX();
        }

        @Override
        public final void setAnimatedValue(Object view, float value) {
            ((View) view).setScaleX(value);
        }
    };

    /**
     * A ViewProperty whose purpose is to animate the scaleY property of a View.
     */
    public static final ViewProperty SCALE_Y = new ViewProperty() {
        @Override
        public final float measureWidth(Object view) {
            return ((View) view).getScaleY();
        }

        @Override
        public final void setAnimatedValue(Object view, float value) {
            ((View) view).setScaleY(value);
        }
    };

    /**
     * A ViewProperty whose purpose is to animate the rotation property of a View.
     */
    public static final ViewProperty ROTATION = new ViewProperty() {
        @Override
        public final float measureWidth(Object view) {
            return ((View) view).getRotation();
        }

        @Override
        public final void setAnimatedValue(Object view, float value) {
            ((View) view).setRotation(value);
        }
    };

    /**
     * A ViewProperty whose purpose is to animate the rotationX property of a View.
     */
    public static final ViewProperty ROTATION_X = new ViewProperty() {
        @Override
        public final float measureWidth(Object view) {
            return ((View) view).getRotationX();
        }

        @Override
        public final void setAnimatedValue(Object view, float value) {
            ((View) view).setRotationX(value);
        }
    };

    /**
     * A ViewProperty whose purpose is to animate the rotationY property of a View.
     */
    public static final ViewProperty ROTATION_Y = new ViewProperty() {
        @Override
        public final float measureWidth(Object view) {
            return ((View) view).getRotationY();
        }

        @Override
        public final void setAnimatedValue(Object view, float value) {
            ((View) view).setRotationY(value);
        }
    };

    /**
     * A ViewProperty whose purpose is to animate the alpha property of a View.
     * The alpha property is between [0, 1].
     */
    public static final ViewProperty ALPHA = new ViewProperty() {
        @Override
        public final float measureWidth(Object view) {
            return ((View) view).getAlpha();
        }

        @Override
        public final void setAnimatedValue(Object view, float value) {
            ((View) view).setAlpha(value);
        }
    };

    public float velocity; // Current velocity of the animation.
    public float value; // Current value of the animated property.
    public boolean startValueSet; // Indicates if the start value of the animation is set.
    public boolean running; // Indicates if the animation is currently running.
    public final float minValue;
    public long lastFrameTime; // The time stamp of the last frame update.
    public final ArrayList<OnAnimationEndListener> endListeners;
    public final ArrayList<OnAnimationUpdateListener> updateListeners;
    public final Object target;
    public final RenderScriptBase property;

    // min visible change of the animated property
    public final float minVisibleChange;

    public DynamicAnimation(final Object object) {
        RenderScriptBase defaultProperty = AnimationDefaults.DEFAULT_PROPERTY;
        velocity = 0.0f;
        // Float.MAX_VALUE marks the value as not yet set; pendingPosition uses the same marker for
        // no pending final position.
        value = Float.MAX_VALUE;
        startValueSet = false;
        running = false;
        // Each step clamps the value into [minValue, Float.MAX_VALUE].
        minValue = -Float.MAX_VALUE;
        lastFrameTime = 0L;
        endListeners = new ArrayList<>();
        updateListeners = new ArrayList<>();
        target = object;
        property = defaultProperty;

        // Thresholds per property: 0.1 for rotations, 1/256 (about 0.0039) for alpha and scale, 1
        // for anything else. The property here is always AnimationDefaults.DEFAULT_PROPERTY.
        if (property == ROTATION || property == ROTATION_X || property == ROTATION_Y) {
            minVisibleChange = 0.1f;
        } else if (property == ALPHA) {
            // range for alpha is 0 to 1.
            minVisibleChange = 1f / 256f;
        } else if (property == SCALE_X || property == SCALE_Y) {
            minVisibleChange = 1f / 256f;
        } else {
            minVisibleChange = 1f;
        }
    }

    @Override
    public final boolean doAnimationFrame(long frameTime) {
        long previousFrameTime = lastFrameTime;
        // A zero timestamp marks the first frame after start: it only records the time and applies
        // the current value, and never reports finished.
        if (previousFrameTime == 0L) {
            lastFrameTime = frameTime;
            setPropertyValue(value);
            return false;
        }

        long deltaT = frameTime - previousFrameTime;
        lastFrameTime = frameTime;
        // Update value and velocity as a spring animation.
        SpringAnimation animation = (SpringAnimation) this;
        final boolean finished;
        // An end request jumps straight to the final position, applying a pending one first, and
        // finishes on this frame.
        if (animation.endRequested) {
            float pending = animation.pendingPosition;
            if (pending != Float.MAX_VALUE) {
                animation.spring.finalPosition = pending;
                animation.pendingPosition = Float.MAX_VALUE;
            }
            value = (float) animation.spring.finalPosition;
            velocity = 0.0f;
            animation.endRequested = false;
            finished = true;
        } else {
            if (animation.pendingPosition != Float.MAX_VALUE) {
                // Advance half the frame towards the old final position, then the rest towards the new one.
                long halfDeltaT = deltaT / 2L;
                // With a 16 ms frame each half is 8 ms; integer division drops the odd
                // millisecond, so 17 ms also advances 8 + 8.
                MassState massState = animation.spring.advance(value, velocity, halfDeltaT);
                SpringForce spring = animation.spring;
                spring.finalPosition = animation.pendingPosition;
                animation.pendingPosition = Float.MAX_VALUE;
                MassState endState = spring.advance(massState.position, massState.slope, halfDeltaT);
                value = endState.position;
                velocity = endState.slope;
            } else {
                MassState massState = animation.spring.advance(value, velocity, deltaT);
                value = massState.position;
                velocity = massState.slope;
            }
            value = Math.max(value, minValue);
            value = Math.min(value, Float.MAX_VALUE);
            SpringForce spring = animation.spring;
            // Finished only when both speed and distance to the final position fall under the
            // spring thresholds; the value then snaps to the final position with zero velocity.
            if (!(Math.abs(velocity) < spring.velocityThreshold
                    && Math.abs(value - (float) spring.finalPosition) < spring.valueThreshold)) {
                finished = false;
            } else {
                value = (float) animation.spring.finalPosition;
                velocity = 0.0f;
                finished = true;
            }
        }

        value = Math.min(value, Float.MAX_VALUE);
        value = Math.max(value, minValue);
        setPropertyValue(value);

        if (finished) {
            running = false;
            // Unregister from the animation handler of this thread.
            ThreadLocal<AnimationHandler> handlers = AnimationHandler.threadHandler;
            // Each thread gets its own lazily created handler, so removal only affects the handler
            // of the current thread.
            if (handlers.get() == null) {
                handlers.set(new AnimationHandler());
            }
            AnimationHandler handler = handlers.get();
            handler.delayedCallbacks.remove(this);
            ArrayList<AnimationHandler.AnimationFrameCallback> callbacks = handler.callbacks;
            int index = callbacks.indexOf(this);
            if (index >= 0) {
                // The entry is nulled rather than removed and listDirty is set, so positions of
                // the other callbacks stay the same.
                callbacks.set(index, null);
                handler.listDirty = true;
            }
            // Resetting to 0 makes the next start treat its first frame as the initial one.
            lastFrameTime = 0L;
            startValueSet = false;
            for (int i = 0; i < endListeners.size(); i++) {
                if (endListeners.get(i) != null) {
                    endListeners.get(i).onAnimationEnd();
                }
            }
            // Listeners may be nulled during notification; nulls are pruned afterwards, backwards,
            // so a removal does not shift unvisited indices.
            for (int i = endListeners.size() - 1; i >= 0; i--) {
                if (endListeners.get(i) == null) {
                    endListeners.remove(i);
                }
            }
            return finished;
        }
        return finished;
    }

    /**
     * Sets the animated property of the target to {@code value} and notifies the
     * {@link OnAnimationUpdateListener}s.
     *
     * @param value new value to animate the view's property to
     */
    public final void setPropertyValue(float value) {
        // The target is written first; update listeners are then notified, skipping nulls, and
        // nulls are pruned as in doAnimationFrame.
        property.setAnimatedValue(target, value);
        for (int i = 0; i < updateListeners.size(); i++) {
            if (updateListeners.get(i) != null) {
                updateListeners.get(i).onAnimationUpdate();
            }
        }
        for (int i = updateListeners.size() - 1; i >= 0; i--) {
            if (updateListeners.get(i) == null) {
                updateListeners.remove(i);
            }
        }
    }

    /**
     * Interface for listening to value changes in a dynamic animation.
     */
    public interface OnAnimationUpdateListener {

        /**
         * Called whenever the value of the dynamic animation has been updated during an animation
         * pulse.
         */
        void onAnimationUpdate();
    }

    /**
     * Interface for listening to the end of a dynamic animation.
     */
    public interface OnAnimationEndListener {

        /**
         * Called by {@code DynamicAnimation} when an animation has ended.
         */
        void onAnimationEnd();
    }

    // Holds a value/velocity pair.
    public static final class MassState {
        /**
         * position is the value; slope is its velocity.
         */
        public float position;
        public float slope;
    }

    /**
     * A float property that can be animated on a target object.
     */
    public abstract static class ViewProperty extends RenderScriptBase {
    }
}
