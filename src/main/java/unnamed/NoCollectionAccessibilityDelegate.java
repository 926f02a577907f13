package unnamed;

import android.view.View;

public final class NoCollectionAccessibilityDelegate extends BaseAccessibilityDelegate {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat nodeInfoCompat) {
        this.frameworkDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.nodeInfo);
        // This runs after the framework fills the node, so the collection info it set is cleared.
        nodeInfoCompat.nodeInfo.setCollectionInfo(null);
    }
}
