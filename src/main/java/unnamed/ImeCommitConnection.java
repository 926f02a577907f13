/*
 * Wraps an input connection so that content committed by an input method is handed to the target
 * view's receive-content handling. When the view does not consume all of it, the call falls back
 * to the wrapped connection's own commitContent. The view is read from the callback on each
 * commit.
 */
package unnamed;

import android.content.ClipData;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ViewCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ImeCommitConnection extends InputConnectionWrapper
{
    //<editor-fold desc="Public Fields">
    public final ViewHolderRef callback;
    //</editor-fold>

    //<editor-fold desc="Constructors">
    public ImeCommitConnection(final InputConnection connection,
                               final ViewRef callback)
    {
        super(connection, false);
        this.callback = callback;
    } // public ImeCommitConnection(final InputConnection connection, final ViewRef callback)
    //</editor-fold>

    //<editor-fold desc="Public Methods">
    @Override
    public final boolean commitContent(final InputContentInfo  inputContentInfo,
                                 final int      flags,
                                 final Bundle opts)
    {
        // Wraps the platform object in the compat type that the permission and URI accessors below
        // use.
        final InputContentInfoCompat info = (inputContentInfo == null)
                ?
                null
                    :
                InputContentInfoCompat.wrap(inputContentInfo);

        final View targetView = (View) ((ViewRef) callback).view;
        boolean result;

        Bundle bundleForHostApp;
        // When the input method grants read access, permission is requested before the view reads
        // the URI; if the request throws, the commit goes straight to the wrapped connection.
        if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);

                return super.commitContent(inputContentInfo, flags, opts);
            }
            final InputContentInfo inputContentInfoUnwrapped =
                    ((InputContentInfo) info.unwrap());

            // Copies opts rather than writing into the caller's bundle, then stores the unwrapped
            // content info under the compat extra key so the receiving side can reach it.
            bundleForHostApp = (opts == null) ? new Bundle() : new Bundle(opts);

            bundleForHostApp.putParcelable(
                    "androidx.core."
                            +
                            "view.extra.INPUT_CONTENT_INFO",
                    inputContentInfoUnwrapped);
        } else {
            // Without the grant flag, opts pass through unchanged as the extras.
            bundleForHostApp = opts;
        }


        // The content URI becomes a one-item clip labelled with the content's description.
        final ClipData clip =
                new ClipData(
                        (info.getDescription()),
                        new ClipData.Item(info.getContentUri()));

        // source 2: content comes from an input method
        final ContentInfoCompat.Builder b = new ContentInfoCompat.Builder(clip, 2);
        b.setLinkUri(info.getLinkUri());
        b.setExtras(bundleForHostApp);

        // performReceiveContent returns the part the view did not consume; null means the view
        // took all of it, so the commit counts as handled.
        result = (ViewCompat.performReceiveContent(targetView, b.build()) == null);

        // If anything is left over, the wrapped connection's default commitContent handles the
        // original arguments.
        return ((result) || super.commitContent(inputContentInfo, flags, opts));
    } // public final boolean commitContent(final InputContentInfo inputContentInfo, final int flags, final Bundle opts)
    //</editor-fold>
} // public final class ImeCommitConnection extends InputConnectionWrapper
