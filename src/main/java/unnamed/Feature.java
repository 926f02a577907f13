/*
 * Describes a named, versioned feature in the safe-parcel format. Equality, hashing, toString and
 * the parcel all use the effective version from getVersion rather than the raw field.
 * writeToParcel writes the name, legacy int and version as fields 1 to 3 inside one object header,
 * and CREATOR is the Parcelable.Creator for this type.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Name and version of a feature, written to a parcel.
 */
public final class Feature extends AbstractSafeParcelable {
	public final String featureName;
	/**
	 * Read only when version is -1, through getVersion.
	 */
	@Deprecated public final int legacyVersion;
	public final long version;

	public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();

	/**
	 * With version 1 here, getVersion returns 1 and the legacy -1 is never used.
	 */
	public Feature() {
		this.featureName = "CLIENT_TELEMETRY";
		this.legacyVersion = -1;
		this.version = 1;
	}

	public Feature(int legacyVersion, long version, String featureName) {
		this.featureName = featureName;
		this.legacyVersion = legacyVersion;
		this.version = version;
	}

	@Override
	public final boolean equals(Object obj) {
        if (obj instanceof Feature) {
            Feature feature = (Feature) obj;
            String name = this.featureName;
            // Names match when both are null or equal, and versions are compared after the -1
            // fallback. For example, Feature(5, -1, "a") equals Feature(0, 5, "a") because both
            // have an effective version of 5.
            if (((name != null && name.equals(feature.featureName)) || (name == null && feature.featureName == null)) && getVersion() == feature.getVersion()) {
                return true;
            }
        }
        return false;
    }

	@Override
	public final int hashCode() {
        // Hashes the same two values that equals compares, so equal features hash alike.
        return Arrays.hashCode(new Object[]{this.featureName, Long.valueOf(getVersion())});
    }

	/** A version of -1 falls back to the legacy int version. */
	public final long getVersion() {
        long current = this.version;
        return current == -1 ? (long) this.legacyVersion : current;
    }

	@Override
	public final String toString() {
        ObjectUtils.ToStringHelper toStringHelper = new ObjectUtils.ToStringHelper(this);
        toStringHelper.addProperty(this.featureName, "name");
        toStringHelper.addProperty(Long.valueOf(getVersion()), "version");
        return toStringHelper.toString();
    }

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeString(parcel, 1, this.featureName, false);
		SafeParcelWriter.writeInt(parcel, 2, this.legacyVersion);
		// Field 3 carries the effective version, so a -1 version is written as the legacy value.
		long version = getVersion();
		// Header of field 3 with a size of 8 bytes
		parcel.writeInt(524291);
		parcel.writeLong(version);
		// Must come after every field write, because it fills in the total size for the header
		// that starts at headerStart.
		SafeParcelWriter.finishObjectHeader(parcel, headerStart);
	}
}
