/*
 * Value record for in-app rating data tied to an app version: the version string, whether that
 * version was rated, and a time value. Equality and hashing use all three fields, so two records
 * match only when version, rated flag and time all agree.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class InAppRatingVersion {
    public final String version;
    public final boolean versionRated;

    public final long time;

    public InAppRatingVersion(String strVersion, boolean isVersionRated, long time) {
        // version must be non-null, and a null argument throws here, which lets hashCode call
        // version.hashCode without a null check.
        Intrinsics.checkNotNullParameter(strVersion, "strVersion");
        this.version = strVersion;
        this.versionRated = isVersionRated;
        this.time = time;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InAppRatingVersion)) {
            return false;
        }
        InAppRatingVersion inAppRatingVersion = (InAppRatingVersion) obj;
        String str = inAppRatingVersion.version;
        if (!Intrinsics.areEqual(this.version, str)) {
            return false;
        }
        return this.versionRated == inAppRatingVersion.versionRated
                && this.time == inAppRatingVersion.time;
    }

    @Override
    public final int hashCode() {
        // Folds in the version first, then the flag as 1 or 0, then time, with multiplier 31; for
        // example, a rated record adds 1 before the second multiply.
        int versionHash = this.version.hashCode() * 31;
        boolean rated = this.versionRated;
        int ratedHash = rated ? 1 : 0;
        int combined = (versionHash + ratedHash) * 31;
        long timeValue = this.time;
        return Long.hashCode(timeValue) + combined;
    }

    @Override
    public final String toString() {
        return "InAppRatingVersionData(strVersion=" + this.version + ", isVersionRated=" + this.versionRated + ", time=" + this.time + ")";
    }
}
