package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.R;
import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * Holds the swipe settings for a MotionLayout transition, parsed once in the constructor from the
 * OnSwipe attributes of an XML element, and turns configured view ids into rectangles. The anchor
 * side and drag direction are indexes into two static offset tables. dragX and dragY copy the
 * chosen drag row, or become NaN for directions of 6 and above, which mark a circular drag.
 * updateDragDirection re-points the start/end rows of both tables and then recomputes dragX and
 * dragY from them.
 */
public final class SwipeConfig {
    public int anchorSide;
    public int dragDirection;
    public int onTouchUp;
    /**
     * View ids use -1 as the not-set value; each rect helper returns null while its id is still
     * -1.
     */
    public int touchAnchorId;
    public int touchRegionId;
    public int limitBoundsId;
    public int rotationCenterId;
    public boolean isCircular;
    public float dragX;
    public float dragY;
    public boolean flag;
    public final float[] scratchFloats;
    public final int[] scratchInts;
    public float maxVelocity;
    public float maxAcceleration;
    public boolean moveWhenScrollAtTop;
    public float dragScale;
    public int nestedScrollFlags;
    public float dragThreshold;
    public float springDamping;
    public float springMass;
    public float springStiffness;
    public float springStopThreshold;
    public int springBoundary;
    public int autoCompleteMode;
    public float positionX;
    public float positionY;
    public final MotionLayout motionLayout;
    /**
     * Rows are x, y pairs between 0 and 1. Indexes 5 and 6 start equal to rows 1 and 2 and later
     * hold whichever rows updateDragDirection last assigned.
     */
    public static final float[][] SIDE_OFFSETS = new float[][]{{0.5f, 0.0f}, {0.0f, 0.5f}, {1.0f, 0.5f}, {0.5f, 1.0f}, {0.5f, 0.5f}, {0.0f, 0.5f}, {1.0f, 0.5f}};
    /**
     * Rows are unit drag vectors; indexes 4 and 5 start equal to rows 2 and 3 and are re-pointed
     * by updateDragDirection. Both tables are static, so that method changes them for every
     * instance.
     */
    public static final float[][] DRAG_DIRECTION_OFFSETS = new float[][]{{0.0f, -1.0f}, {0.0f, 1.0f}, {-1.0f, 0.0f}, {1.0f, 0.0f}, {-1.0f, 0.0f}, {1.0f, 0.0f}};

    /**
     * Every field gets its default first, so attributes missing from the XML keep those values;
     * the loop visits only attributes actually present.
     */
    public SwipeConfig(Context context, MotionLayout motionLayout, XmlResourceParser parser) {
        this.anchorSide = 0;
        this.dragDirection = 0;
        this.onTouchUp = 0;
        this.touchAnchorId = -1;
        this.touchRegionId = -1;
        this.limitBoundsId = -1;
        this.rotationCenterId = -1;
        this.isCircular = false;
        this.dragX = 0.0f;
        // The default vector (0, 1) stays until a dragDirection attribute is read.
        this.dragY = 1.0f;
        this.flag = false;
        this.scratchFloats = new float[2];
        this.scratchInts = new int[2];
        this.maxVelocity = 4.0f;
        this.maxAcceleration = 1.2f;
        this.moveWhenScrollAtTop = true;
        this.dragScale = 1.0f;
        this.nestedScrollFlags = 0;
        this.dragThreshold = 10.0f;
        this.springDamping = 10.0f;
        this.springMass = 1.0f;
        // NaN marks stiffness and stop threshold as unset; they stay NaN unless the XML gives a
        // value.
        this.springStiffness = Float.NaN;
        this.springStopThreshold = Float.NaN;
        this.springBoundary = 0;
        this.autoCompleteMode = 0;
        this.motionLayout = motionLayout;
        // Reads only OnSwipe attributes of the parser's current element, so the parser must be
        // positioned on that element.
        TypedArray barray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.OnSwipe);
        int N = barray.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = barray.getIndex(i);
            if (attr == R.styleable.OnSwipe_touchAnchorId) {
                this.touchAnchorId = barray.getResourceId(attr, this.touchAnchorId);
                continue;
            }
            if (attr == R.styleable.OnSwipe_touchAnchorSide) {
                this.anchorSide = barray.getInt(attr, this.anchorSide);
                // anchorSide indexes SIDE_OFFSETS directly, so a value outside 0 to 6 throws
                // ArrayIndexOutOfBoundsException here.
                float[] ts = SIDE_OFFSETS[this.anchorSide];
                float tx = ts[0];
                float ty = ts[1];
                continue;
            }
            if (attr == R.styleable.OnSwipe_dragDirection) {
                this.dragDirection = barray.getInt(attr, this.dragDirection);
                // Directions 0 to 5 copy a row of DRAG_DIRECTION_OFFSETS; for example, direction 1
                // gives dragX 0 and dragY 1. A direction of 6 or more sets both to NaN and marks
                // the drag circular.
                if (this.dragDirection < 6) {
                    float[] ds = DRAG_DIRECTION_OFFSETS[this.dragDirection];
                    this.dragX = ds[0];
                    this.dragY = ds[1];
                    continue;
                }
                this.dragX = Float.NaN;
                this.dragY = Float.NaN;
                this.isCircular = true;
                continue;
            }
            if (attr == R.styleable.OnSwipe_maxVelocity) {
                this.maxVelocity = barray.getFloat(attr, this.maxVelocity);
                continue;
            }
            if (attr == R.styleable.OnSwipe_maxAcceleration) {
                this.maxAcceleration = barray.getFloat(attr, this.maxAcceleration);
                continue;
            }
            if (attr == R.styleable.OnSwipe_moveWhenScrollAtTop) {
                this.moveWhenScrollAtTop = barray.getBoolean(attr, this.moveWhenScrollAtTop);
                continue;
            }
            if (attr == R.styleable.OnSwipe_dragScale) {
                this.dragScale = barray.getFloat(attr, this.dragScale);
                continue;
            }
            if (attr == R.styleable.OnSwipe_dragThreshold) {
                this.dragThreshold = barray.getFloat(attr, this.dragThreshold);
                continue;
            }
            if (attr == R.styleable.OnSwipe_touchRegionId) {
                this.touchRegionId = barray.getResourceId(attr, this.touchRegionId);
                continue;
            }
            if (attr == R.styleable.OnSwipe_onTouchUp) {
                this.onTouchUp = barray.getInt(attr, this.onTouchUp);
                continue;
            }
            if (attr == R.styleable.OnSwipe_nestedScrollFlags) {
                this.nestedScrollFlags = barray.getInteger(attr, 0);
                continue;
            }
            if (attr == R.styleable.OnSwipe_limitBoundsTo) {
                // Falls back to 0, not the -1 default, when the attribute holds no resource id;
                // getLimitBoundsRect treats only -1 as unset.
                this.limitBoundsId = barray.getResourceId(attr, 0);
                continue;
            }
            if (attr == R.styleable.OnSwipe_rotationCenterId) {
                this.rotationCenterId = barray.getResourceId(attr, this.rotationCenterId);
                continue;
            }
            if (attr == R.styleable.OnSwipe_springDamping) {
                this.springDamping = barray.getFloat(attr, this.springDamping);
                continue;
            }
            if (attr == R.styleable.OnSwipe_springMass) {
                this.springMass = barray.getFloat(attr, this.springMass);
                continue;
            }
            if (attr == R.styleable.OnSwipe_springStiffness) {
                this.springStiffness = barray.getFloat(attr, this.springStiffness);
                continue;
            }
            if (attr == R.styleable.OnSwipe_springStopThreshold) {
                this.springStopThreshold = barray.getFloat(attr, this.springStopThreshold);
                continue;
            }
            if (attr == R.styleable.OnSwipe_springBoundary) {
                this.springBoundary = barray.getInt(attr, this.springBoundary);
                continue;
            }
            // The inverted test lets unknown attributes skip the assignment below.
            if (attr != R.styleable.OnSwipe_autoCompleteMode) continue;
            this.autoCompleteMode = barray.getInt(attr, this.autoCompleteMode);
        }
        // Returns the TypedArray to the framework; it must not be read after this call.
        barray.recycle();
    }

    /**
     * Looks the view up in the motionLayout argument, not the field, and returns null when the id
     * is -1 or no view has it. Otherwise it fills and returns the caller's drawRect with the
     * view's edges relative to its parent, so one RectF can be reused across calls.
     */
    public final RectF getLimitBoundsRect(MotionLayout motionLayout, RectF drawRect) {
        if (this.limitBoundsId == -1) {
            return null;
        }
        View touchAnchor = motionLayout.findViewById(this.limitBoundsId);
        if (touchAnchor == null) {
            return null;
        }
        drawRect.left = touchAnchor.getLeft();
        drawRect.right = touchAnchor.getRight();
        drawRect.top = touchAnchor.getTop();
        drawRect.bottom = touchAnchor.getBottom();
        return drawRect;
    }

    /**
     * Same steps as getLimitBoundsRect, but keyed by touchRegionId and searching whatever
     * ViewGroup the caller passes.
     */
    public final RectF getTouchRegionRect(ViewGroup v, RectF drawRect) {
        if (this.touchRegionId == -1) {
            return null;
        }
        View touchAnchor = v.findViewById(this.touchRegionId);
        if (touchAnchor == null) {
            return null;
        }
        drawRect.left = touchAnchor.getLeft();
        drawRect.right = touchAnchor.getRight();
        drawRect.top = touchAnchor.getTop();
        drawRect.bottom = touchAnchor.getBottom();
        return drawRect;
    }

    /**
     * Prints rotation for circular drags, whose dragX is NaN; otherwise prints the vector, for
     * example 0.0 , 1.0 for the default.
     */
    public final String toString() {
        if (Float.isNaN(this.dragX)) {
            return "rotation";
        }
        return this.dragX + " , " + this.dragY;
    }

    // Swaps the start/end entries of the shared tables for right-to-left layouts.
    public final void updateDragDirection(boolean rtl) {
        // Rows are shared by reference, not copied. With rtl true, direction 4 becomes the same
        // array as row 3, {1, 0}, and direction 5 the same as row 2, {-1, 0}; with rtl false they
        // point back at rows 2 and 3. Every instance sees the change on its next lookup.
        if (rtl) {
            DRAG_DIRECTION_OFFSETS[4] = DRAG_DIRECTION_OFFSETS[3];
            DRAG_DIRECTION_OFFSETS[5] = DRAG_DIRECTION_OFFSETS[2];
            SIDE_OFFSETS[5] = SIDE_OFFSETS[2];
            SIDE_OFFSETS[6] = SIDE_OFFSETS[1];
        } else {
            DRAG_DIRECTION_OFFSETS[4] = DRAG_DIRECTION_OFFSETS[2];
            DRAG_DIRECTION_OFFSETS[5] = DRAG_DIRECTION_OFFSETS[3];
            SIDE_OFFSETS[5] = SIDE_OFFSETS[1];
            SIDE_OFFSETS[6] = SIDE_OFFSETS[2];
        }
        float[] ts = SIDE_OFFSETS[this.anchorSide];
        float tx = ts[0];
        float ty = ts[1];
        // Circular drags keep their NaN vector; directions below 6 recopy their row, so a
        // re-pointed row 4 or 5 reaches dragX and dragY.
        if (this.dragDirection >= 6) {
            return;
        }
        float[] ds = DRAG_DIRECTION_OFFSETS[this.dragDirection];
        this.dragX = ds[0];
        this.dragY = ds[1];
    }
}
