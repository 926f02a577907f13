/*
 * Accessibility delegate that lets the base class fill in a view's node, then removes its
 * collection info.
 */
package unnamed;

import android.view.View;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class NoCollectionAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat);
        // This runs after super, so collection info the base set is cleared and the node reports
        // none.
        nodeInfoCompat.setCollectionInfo(null);
    }
}
