/*
 * Launcher bound to one key of an ActivityResultRegistry. launch looks up the request code the
 * registry holds for that key, records the key, and hands the code, contract and input to the
 * registry. unregister passes the key back to the registry.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.ActivityResultLauncher;

public final class ResultLauncher extends ActivityResultLauncher<Object> {
    public ResultLauncher(ActivityResultRegistry registry, String str, ActivityResultContract contract) {
        this.registry = registry;
        this.key = str;
        this.contract = contract;
    }

    @Override
    public void launch(Object obj) {
        ActivityResultRegistry registry = this.registry;
        // A missing entry means the launcher was never registered under this key, which leads to
        // the IllegalStateException below.
        Integer num = (Integer) registry.c_3.get(this.key);
        ActivityResultContract contract = this.contract;
        if (num != null) {
            // The key is recorded before the call and removed again if the call throws, so a
            // failed launch does not leave it recorded; the exception is rethrown unchanged.
            registry.e.add(this.key);
            try {
                registry.b(num.intValue(), contract, obj);
            } catch (Exception e) {
                registry.e.remove(this.key);
                throw e;
            }
        } else {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + obj + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
    }

    public void unregister() {
        this.registry.f(this.key);
    }

    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContract contract;
}
