package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Object used to hold a <code>Dialog</code> and its associated callback.
 */
public final class DialogHolder
{

    /** The callback used in response to the dialog. */
    public final DialogCallback listener;

    /** The <code>Dialog</code> that is client of the callback. */
    public final Dialog dialog;

    /**
     * Constructor.
     *
     * @param callback the callback used in response to the dialog.
     * @param aDialog The <code>Dialog</code> that is client of the callback.
     */
    public DialogHolder(final DialogCallback callback, final AlertDialog aDialog)
    {
        // The constructor takes an AlertDialog but stores it as a plain Dialog, and neither
        // argument is checked for null.
        this.listener = callback;
        this.dialog = aDialog;
    }

}
