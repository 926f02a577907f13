/*
 * Runnable that either applies a selection to an IpbControlFragment or, in debug mode, may show a
 * coupling warning instead.
 */
package unnamed;

import android.content.Context;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class SelectionRefresher implements Runnable {
  public final IpbControlFragment host;
  public final int selection;

  public SelectionRefresher(IpbControlFragment host, int selection) {
    this.host = host;
    this.selection = selection;
  }

  @Override
  public final void run() {
    boolean debugMode = PimUtils.debugMode;
    IpbControlFragment host = this.host;
    // Outside debug mode, the selection is written to the host and nothing else happens.
    if (!debugMode) {
      host.setIntValue(selection);
    } else {
      // In this branch the selection is never applied. Contexts that are not a FragmentActivity do
      // nothing.
      Context context = ((RadioGroup) host.valueView).getContext();
      if (context instanceof FragmentActivity) {
        FragmentActivity activity = (FragmentActivity) context;
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DeviceConfigurationFragment.class.getName());
        // The warning needs a DeviceConfigurationFragment that is found under its class name as
        // the tag and is currently visible.
        if (f instanceof DeviceConfigurationFragment && f.isVisible()) {
          FragmentManager fragmentManager = activity.getSupportFragmentManager();
          int dialogId = ConfirmDialogFragment.DIALOG_ID;
          Fragment dialog = fragmentManager.findFragmentByTag("vm");
          // only warn when the confirmation dialog is not already shown
          if (!(dialog instanceof ConfirmDialogFragment) || !((ConfirmDialogFragment) dialog).isAdded()) {
            ((DeviceConfigurationFragment) f).showCouplingWarning();
          }
        }
      }
    }
  }
}
