/*
 * Reports the maximum frequency of each CPU core in MHz, read from the kernel's sysfs files, and
 * caches the result in one shared instance. The lock covers both the scan and the cache check, so
 * concurrent first calls can't both append to the cache.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class CpuInfo {
    public static final CpuInfo INSTANCE = new CpuInfo();

    public final io.sentry.util.AutoClosableReentrantLock lock = new io.sentry.util.AutoClosableReentrantLock();

    public final ArrayList<Integer> maxFreqCache = new ArrayList<>();

    public final ArrayList<Integer> getCpuMaxFrequencies() {
        io.sentry.ISentryLifecycleToken handle = this.lock.acquire();
        try {
            // A non-empty cache is returned at once. An empty one, as after a scan that found no
            // readable core, causes a rescan on the next call.
            if (!this.maxFreqCache.isEmpty()) {
                return this.maxFreqCache;
            }

            File[] cpuDirs = new File("/sys/devices/system/cpu").listFiles();
            if (cpuDirs == null) return new ArrayList<>();

            var count = cpuDirs.length;
            for (var index = 0; index < count; ++index) {
                var element = cpuDirs[index];
                // The pattern matches names such as cpu0 or cpu12 but skips sibling entries such
                // as cpufreq and cpuidle.
                var isCpuDir = element.getName().matches("cpu[0-9]+");
                if (isCpuDir) {
                    var maxFreqFile = new File(element, "cpufreq/cpuinfo_max_freq");
                    if (maxFreqFile.exists() && maxFreqFile.canRead()) {
                        long maxFreqKhz = 0L;
                        try {
                            var maxFreqStr = io.sentry.util.FileUtils.readText(maxFreqFile);
                            if (maxFreqStr == null) {
                                continue;
                            }

                            maxFreqKhz = Long.parseLong(maxFreqStr.trim());
                        } catch (NumberFormatException | IOException e) {
                            // unreadable or malformed entries are skipped
                            continue;
                        }

                        // The file holds kHz, so 1800000 becomes 1800 MHz by integer division.
                        var maxFreqMHz = maxFreqKhz / (long) 1000;
                        this.maxFreqCache.add(Integer.valueOf((int) maxFreqMHz));
                    }
                }
            }
        } finally {
            handle.close();
        }

        return this.maxFreqCache;
    }

}
