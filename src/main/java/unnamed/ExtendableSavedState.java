/*
 * Saved view state that carries, besides the superclass state, a map from string keys to Bundles.
 * writeToParcel writes the super state, then the entry count, then all keys as a string array and
 * all Bundles as a typed array in matching index order. The Parcel constructor reads them back in
 * that order and pairs them into the map by index.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator() {
        @Override // android.os.Parcelable.ClassLoaderCreator
        public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, null);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new ExtendableSavedState[i];
        }
    };
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count sizes both arrays, because readStringArray and readTypedArray fill arrays of
        // the written length.
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Parcelable.Creator<Bundle> creator2 = Bundle.CREATOR;
        Bundle[] bundleArr = new Bundle[readInt];
        // Bundles are read with Bundle.CREATOR, and bundleArr[i] pairs with strArr[i]. For
        // example, a count of 2 with keys [a, b] and bundles [A, B] gives the map a→A, b→B.
        parcel.readTypedArray(bundleArr, (Parcelable.Creator) creator2);
        // The map is pre-sized to the count, so filling it needs no growth.
        this.states = new SimpleArrayMap<>(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }

    public ExtendableSavedState() {
        super(AbsSavedState.EMPTY_STATE);
        throw null;
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The super state goes first because the AbsSavedState Parcel constructor reads it before
        // this class's fields.
        parcel.writeParcelable(getSuperState(), i);
        SimpleArrayMap<String, Bundle> map = this.states;
        int size = map.size();
        parcel.writeInt(size);
        String[] strArr = new String[size];
        Bundle[] bundleArr = new Bundle[size];
        // Keys and values are taken at the same index, so the two arrays stay aligned for the
        // reader.
        for (int i2 = 0; i2 < size; i2++) {
            strArr[i2] = map.keyAt(i2);
            bundleArr[i2] = map.valueAt(i2);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }
}
