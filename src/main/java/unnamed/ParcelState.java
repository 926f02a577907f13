/*
 * Immutable five-field value written to a Parcel in the SafeParcel format. CREATOR rebuilds it on
 * the reading side.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelState extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ParcelState> CREATOR = new ParcelCreator();

  public final int mode;

  public final boolean enabled;

  public final boolean visible;

  public final int width;

  public final int height;

  public ParcelState(int mode, boolean enabled, boolean visible, int width, int height) {
    this.mode = mode;
    this.enabled = enabled;
    this.visible = visible;
    this.width = width;
    this.height = height;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // beginObjectHeader returns the header position, and finishObjectHeader uses it to record the
    // object's size. So the two calls must enclose every field write.
    int objectStart = SafeParcelWriter.beginObjectHeader(out);
    int modeValue = mode;
    // The reader matches fields by the ids 1 to 5, so each id must stay tied to the same field and
    // type.
    SafeParcelWriter.writeInt(out, 1, modeValue);
    boolean enabledValue = enabled;
    SafeParcelWriter.writeBoolean(out, 2, enabledValue);
    boolean visibleValue = visible;
    SafeParcelWriter.writeBoolean(out, 3, visibleValue);
    int widthValue = width;
    SafeParcelWriter.writeInt(out, 4, widthValue);
    int heightValue = height;
    SafeParcelWriter.writeInt(out, 5, heightValue);
    SafeParcelWriter.finishObjectHeader(out, objectStart);
  }
}
