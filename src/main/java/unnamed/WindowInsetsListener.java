/*
 * Callback that receives a view and an insets builder and returns the resulting insets.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    InsetsResult applyInsets(View view, InsetsResult.Builder builder);
}
