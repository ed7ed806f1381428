/*
 * Rebuilds a zza from a parcel. It loops while the parcel position is below j, sorting each field
 * by the value of w(i) into a Bundle, a Feature array or an int, and passing any other field to J.
 * Fields may come in any order; missing ones stay null or 0.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zza;

public final class FeatureBundleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        int j = SafeParcelReader.K(source);
        Bundle bundle = null;
        Feature[] fs = null;
        int k = 0;
        while (source.dataPosition() < j) {
            int i = SafeParcelReader.B(source);
            switch (SafeParcelReader.w(i)) {
                case 1:
                    bundle = SafeParcelReader.f(source, i);
                    break;
                case 2:
                    fs = SafeParcelReader.t(source, i, Feature.CREATOR);
                    break;
                case 3:
                    k = SafeParcelReader.D(source, i);
                    break;
                default:
                    SafeParcelReader.J(source, i);
                    break;
            }
        }
        SafeParcelReader.v(source, j);
        return new zza(bundle, fs, k);
    }

    @Override
    public final Object[] newArray(int size) {
        // Only allocates an empty typed array of the requested size.
        return new zza[size];
    }
}
