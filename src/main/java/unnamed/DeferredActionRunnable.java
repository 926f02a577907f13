/*
 * Runnable whose type selects one of three actions on obj, which must be of the class that action
 * casts to. Type 0 checks a MainActivity for a 30-minute background timeout and for a secure lock
 * screen. Type 1 fills a FirmwareUpdateFragment's list. Any other type runs one pass of a
 * NigelLinkModeService link-mode loop.
 */
package unnamed;

import android.content.Intent;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.EnablePinActivity;
import com.telmetia.tigershark.activity.LoginActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.service.nigel.NigelLinkModeService;

import java.util.Date;

public final class DeferredActionRunnable implements Runnable {

    public DeferredActionRunnable(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.obj;
                // A negative backgroundStartTime means no background time is recorded, so the
                // timeout check is skipped. Every run writes -1 afterwards.
                if (mainActivity.backgroundStartTime >= 0) {
                    Date current = new Date();
                    long currentMillis = current.getTime();
                    // stopMillis is the instant 30 minutes ago. With currentMillis at 10,000,000
                    // it is 8,200,000, and a backgroundStartTime of 8,000,000 is at or before
                    // that, so the session is logged out.
                    long stopMillis = currentMillis - 30 /* minutes */ * 60 * 1000;

                    Logger2.debug("lastStop= %d current= %d diff= %d",
                            mainActivity.backgroundStartTime, currentMillis, stopMillis);

                    if (stopMillis >= mainActivity.backgroundStartTime) {
                        mainActivity.getTigershark().logout2();
                        final Intent intent = new Intent(mainActivity, LoginActivity.class);
                        mainActivity.startActivity(intent);
                        mainActivity.finish();
                        mainActivity.backgroundStartTime = -1;
                    }
                }
                // The reset runs whether or not the timeout fired, so a later run never sees a
                // stale time.
                mainActivity.backgroundStartTime = -1;

                // This runs even after the timeout branch has finished the activity, so a device
                // without a secure lock screen also gets EnablePinActivity started.
                if (!mainActivity.keyguardManager.isDeviceSecure()) {
                    final Intent intent = new Intent(mainActivity, EnablePinActivity.class);
                    mainActivity.startActivity(intent);
                    mainActivity.finish();
                }
                break;
            case 1:
                FirmwareUpdateFragment fragment = (FirmwareUpdateFragment) this.obj;

                fragment.titleView.setText(R.string.select_lock_class);
                // Each run builds a new adapter. fileInfoList is then assigned by reference, and
                // notifyDataSetChanged redraws the list.
                fragment.adapter = new FileListAdapter(fragment, "FirmwareItem");
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.adapter.firmwareItems = fragment.fileInfoList;
                fragment.adapter.notifyDataSetChanged();
                break;
            default:
                NigelLinkModeService service = (NigelLinkModeService) this.obj;
                // Once linkModeActive is set, nothing more happens. Otherwise isDoorLinking
                // decides between completing with a null result and asking for another cycle.
                if (!service.linkModeActive) {
                    Logger2.debug("Link mode: cycling...");
                    try {
                        if (!service.isDoorLinking()) {
                            service.linkModeActive = true;
                            service.linkModeCallback.onLinkingCompleted(null);
                        } else {
                            Logger2.debug("Still linking, continuing to ask in loop");
                            service.invokeDemoModeCycle();
                        }
                    } catch (Exception e) {
                        Logger2.error("Error while linking door: " + e.getMessage());
                        service.invokeDemoModeCycle();
                    }
                }
                break;
        }
    }

    public final int type;

    public final Object obj;
}
