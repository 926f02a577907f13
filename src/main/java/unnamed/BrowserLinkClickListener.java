/*
 * Opens a fixed product web page in the device's browser when a view is clicked. If no installed
 * activity can handle the link, it shows an error snackbar on the anchor view instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telmetia.tigershark.R;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserLinkClickListener implements View.OnClickListener {
    /**
     * Anchor view for the error snackbar. It is not necessarily the view passed to onClick.
     */
    public final View view;
    /**
     * Fragment that starts the browser activity and supplies the error string.
     */
    public final AboutFragment owner;

    public BrowserLinkClickListener(AboutFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(final View view) {
        final int defaultFlag = AboutFragment.defaultFlag;
        final AboutFragment owner = this.owner;
        // Both captured references are checked for null before any intent is sent, so a null owner
        // or anchor fails here.
        Intrinsics.checkNotNullParameter((Object) owner, "this$0");
        final View anchor = this.view;
        Intrinsics.checkNotNullParameter((Object) anchor, "$view");
        try {
            // Sends a generic VIEW intent; the platform picks the handling app.
            owner.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://www.vendor.example/en/products/software/cable-accessory.html#")));
        }
        catch (ActivityNotFoundException ex) {
            // The message is resolved through the fragment's base activity.
            final String string = owner.getBaseActivity().getString(R.string.error_no_browser);
            Intrinsics.checkNotNullExpressionValue((Object) string, "ownerActivity.getString(R.string.error_no_browser)");
            SnackbarStyler.showSnackbarMessage(anchor, string, 0);
        }
    }
}
