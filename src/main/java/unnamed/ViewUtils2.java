/*
 * View helpers. One adds a draw listener only while the view's tree observer is alive, and one
 * forces a colour opaque. One walks a ViewGroup recursively, building a node for each non-null
 * child, recursing into it, and then storing the list as the parent node's children. The walk
 * stops at views that are not groups, at groups an exporter handles, and at empty groups.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import io.sentry.SentryOptions;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils2 {
    public static final void addDrawListenerSafely(View view, ViewTreeObserver.OnDrawListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                // Adding to an observer that is no longer alive throws IllegalStateException,
                // which the isAlive check above avoids.
                view.getViewTreeObserver().addOnDrawListener(listener);
            }
        }
    }

    /**
     * Returns the given color with its alpha component set to fully opaque.
     *
     * @return the color with an alpha of 0xFF
     */
    public static final int withOpaqueAlpha(int color) {
        // For 0x00336699 this gives 0xFF336699; any alpha already present is overwritten, because
        // all its bits are set to 1.
        return 0xFF000000 | color;
    }


    public static final void captureViewTree(View view, ViewNodeBuilder parent, SentryOptions options) {
        Intrinsics.checkNotNullParameter(options, "options");
        if (!(view instanceof ViewGroup)) {
            return;
        }
        // Skip the children when an exporter has already handled this view.
        if (ViewExportHelper.tryExport(view, parent, options)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        if (viewGroup.getChildCount() == 0) {
            return;
        }
        // The capacity matches the child count, but null children are skipped, so the list may end
        // up shorter.
        ArrayList<ViewNodeBuilder> arrayList = new ArrayList<>(viewGroup.getChildCount());
        int i = 0;
        for (int childCount = viewGroup.getChildCount(); i < childCount; childCount = childCount) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt != null) {
                ViewNodeBuilder viewNodeBuilder = ((ViewNodeBuilder.Factory) null).fromView(childAt, parent, viewGroup.indexOfChild(childAt), options);
                arrayList.add(viewNodeBuilder);
                captureViewTree(childAt, viewNodeBuilder, options);
            }
            i++;
        }
        // This replaces the parent's children with the list built here; an empty group returns
        // earlier and leaves them unchanged.
        parent.children = arrayList;
    }

}
