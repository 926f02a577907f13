package unnamed;

import android.content.DialogInterface;

/**
 * Button listener of the "present the programming credential" dialog of UpdateTimeFragment:
 * confirming it continues the time update, now in the update state.
 */
public final class DialogResultHandler implements DialogInterface.OnClickListener {
    public final int requestCode;
    public final UpdateTimeFragment fragment;

    public DialogResultHandler(int requestCode, UpdateTimeFragment fragment) {
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger2.info("Programming credential dialog %d closed with %d", requestCode, which);
        if (fragment.isAdded()) {
            fragment.prepareUpdateTime();
        }
    }
}
