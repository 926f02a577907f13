/*
 * Tracks view transitions for one MotionLayout host fixed at construction. The transitions and
 * activeTransitions lists start empty, while views and pendingTransitions stay null until
 * assigned. The static addSharedValue registers a listener on the layout-wide shared values under
 * a transition's shared value id.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.ViewTransition.ViewTransitionItem;
import androidx.constraintlayout.widget.SharedValues;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.constraintlayout.motion.widget.MotionLayout;

public final class ViewTransitionController {
    public HashSet<View> views;
    public final ArrayList<ViewTransition> transitions = new ArrayList<>();
    public ArrayList<ViewTransitionItem> pendingTransitions;
    public final String tag = "ViewTransitionController";

    public final MotionLayout host;
    public final ArrayList<ViewTransitionItem> activeTransitions = new ArrayList<>();

    public ViewTransitionController(MotionLayout host) {
        this.host = host;
    }

    public static void addSharedValue(ViewTransition viewTransition, boolean z) {
        // The store comes from a static accessor, not from host, so registration does not depend
        // on any controller instance.
        SharedValues sharedValues = ConstraintLayout.getSharedValues();
        int mSharedValueID = viewTransition.getSharedValueID();
        SharedValues.SharedValuesListener mRef = new SharedValues.SharedValuesListener() {
            // The callback body is empty, so a value change under this id triggers no work here.
            @Override
            public void onNewValue(int key, int newValue, int oldValue) {
            }
        };
        // Track a weak reference under the transition's shared value id
        sharedValues.addListener(mSharedValueID, mRef);
    }
}
