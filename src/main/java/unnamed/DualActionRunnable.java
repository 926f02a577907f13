/*
 * Runnable with two actions chosen by type. Type 0 clears exitPending on a LoginActivity. Any
 * other type treats obj as a directory and deletes the files in it that were last modified more
 * than five minutes before the check.
 */
package unnamed;

import com.telmetia.tigershark.activity.LoginActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class DualActionRunnable implements Runnable {

    public DualActionRunnable(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LoginActivity activity = (LoginActivity) this.obj;
                activity.exitPending = false;
                break;
            default:
                File dir = (File) this.obj;
                // listFiles returns null when dir is not a directory or cannot be read, and then
                // nothing is deleted.
                File[] files = dir.listFiles();
                if (files != null) {
                    // delete files last modified more than five minutes ago
                    for (File file : files) {
                        long lastModified = file.lastModified();
                        // Five minutes is 300,000 ms. A file modified at time 1,000,000 is deleted
                        // when the clock reads 1,300,001 or later.
                        long maxAge = TimeUnit.MINUTES.toMillis(5L);
                        // The test is strict, so a file exactly five minutes old is kept.
                        if (lastModified < System.currentTimeMillis() - maxAge) {
                            // The result of delete is not checked, so a file that cannot be
                            // removed stays until a later run.
                            file.delete();
                        }
                    }
                }
                break;
        }
    }

    public final int type;

    public final Object obj;
}
