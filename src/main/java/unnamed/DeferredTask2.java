/*
 * Runnable whose action is chosen by kind. Kind 0 resumes a MainActivity from a saved Bundle: if
 * the activity has been in the background too long it logs out and returns to login. Otherwise it
 * restores the saved user header, reapplies menu highlighting and any pending dialog after a
 * recreation, and then starts a RestoreStateTask. Any other kind stores a Sentry ID through a
 * BreadcrumbWriter. Target and argument are cast according to kind, so they must match it.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telmetia.tigershark.activity.LoginActivity;
import com.telmetia.tigershark.activity.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredTask2 implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    public DeferredTask2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity target = (MainActivity) this.target;
                Bundle argument = (Bundle) this.argument;
                // A negative backgroundStartTime skips the expiry check entirely; the logout
                // branch sets it back to -1 afterwards.
                boolean background = false;
                if (target.backgroundStartTime >= 0) {
                    long current = new Date().getTime();
                    long expiryTime = 1800000L;
                    // Expired when backgroundStartTime <= current - 1800000, that is, when at
                    // least 1800000 ms have passed since it; e.g. start 1000 and current 1801000
                    // give diff 1000, which is not less than 1000, so the session counts as
                    // expired.
                    long diff = current - expiryTime;
                    Object[] logArgs = new Object[3];
                    logArgs[0] = target.backgroundStartTime;
                    logArgs[1] = current;
                    logArgs[2] = diff;
                    Logger2.log("lastStop= %d current= %d diff= %d", logArgs);
                    if (diff < target.backgroundStartTime) {
                        background = false;
                    } else {
                        background = true;
                    }
                }
                boolean isBackgroundExpired = background;
                if (isBackgroundExpired) {
                    // Logs out before starting LoginActivity and finishing this activity.
                    target.getTigershark().logout2();
                    Intent intent = new Intent(target, LoginActivity.class);
                    target.startActivity(intent);
                    target.finish();
                    target.backgroundStartTime = -1L;
                } else {
                    target.savedUserBundle = argument.getBundle("user_saved_instance_bundle");
                    // The header text is only updated when the argument holds a nested user
                    // bundle.
                    if (target.savedUserBundle  != null) {
                        String userName = target.savedUserBundle.getString("user_role_name");
                        target.navigationHeaderView.setText(userName);
                    }
                    // Runs the recreation path only while the holder is marked "recreated_state";
                    // setting it to "new_state" at the end makes a later run take the
                    // devices-fragment branch instead.
                    if (target.recreateStateHolder.state.equals("recreated_state")) {
                        MainMenuViewModel menuViewModel = target.mainViewModel;
                        MutableLiveData menuItems = menuViewModel.menuListLiveData;
                        ArrayList currentList = (ArrayList)menuItems.getValue();
                        if (currentList != null) {
                            Iterator iterator = currentList.iterator();
                            // Marks only the menu entry whose name equals selectedItem; a null
                            // selectedItem throws UninitializedPropertyAccessException naming
                            // mHighlightedItem.
                            while (iterator.hasNext() != false) {
                                MenuModel menuModel = (MenuModel)iterator.next();
                                String name = menuModel.name;
                                String highlightedItem = menuViewModel.selectedItem;
                                if (highlightedItem == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mHighlightedItem");
                                    throw null;
                                }
                                menuModel.highlightText = Intrinsics.areEqual(name, highlightedItem);
                            }
                        }
                        // Setting the list back, even when null, notifies observers of the new
                        // highlight flags.
                        menuItems.setValue(currentList);
                        target.savedLockState = target.recreateStateHolder.lockState;
                        // busyFlag is posted true before the lock state and dialog are restored
                        // and false after the state reset.
                        target.recreateStateHolder.busyFlag.postValue(true);
                        Fragment dialog = target.recreateStateHolder.pendingDialog;
                        if (dialog != null) {
                            FragmentManager manager = target.getSupportFragmentManager();
                            // Only a ConfirmDialogFragment is shown again; the pending dialog is
                            // cleared either way.
                            if (dialog instanceof ConfirmDialogFragment) {
                                ConfirmDialogFragment confirmDialog = (ConfirmDialogFragment)dialog;
                                confirmDialog.show(manager, "vm");
                            }
                            target.recreateStateHolder.pendingDialog = null;
                        }
                        target.recreateStateHolder.state = "new_state";
                        target.recreateStateHolder.busyFlag.postValue(false);
                    } else {
                        target.goToDevicesFragment2();
                    }
                    // Both the recreated and the normal path start a RestoreStateTask with the
                    // same Bundle and keep it in restoreTask.
                    MainActivity.RestoreStateTask task = target.new RestoreStateTask(argument);
                    target.restoreTask = task;
                    task.execute(new Void[0]);
                }
                break;
            }
            // Any kind other than 0 writes the Sentry ID to the "replay.json" entry of the writer.
            default: {
                ((BreadcrumbWriter)this.target).store((io.sentry.protocol.SentryId)this.argument, "replay.json");
            }
        }
    }
}
