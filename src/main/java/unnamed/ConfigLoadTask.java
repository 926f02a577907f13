/*
 * Wraps a configuration load for one device address as a Callable so it can run on an executor,
 * returning the loader's result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class ConfigLoadTask implements Callable {

    public final String deviceAddress;
    public final Context context;
    public final ConfigRequest config;
    public final int timeout;

    public ConfigLoadTask(String deviceAddress, Context context, ConfigRequest config, int timeout) {
        this.deviceAddress = deviceAddress;
        this.context = context;
        this.config = config;
        this.timeout = timeout;
    }

    @Override
    public final Object call() {
        ConfigLoader.Result result;
        try {
            result = ConfigLoader.load(this.deviceAddress, this.context, this.config, this.timeout);
        } catch (Throwable e) {
            result = new ConfigLoader.Result(-3);
        }
        return result;
    }
}
