/*
 * Rebuilds a zzad from a parcel by reading fields until the bound returned by K, keeping field 1
 * as an int version and field 2 as a string, and handing any other id to J.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzad;

public final class AccountEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.K(parcel);
        String value = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            int fieldId = SafeParcelReader.w(header);
            // An absent field keeps its default, so a parcel without field 2 yields a null value
            // and one without field 1 a version of 0.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.J(parcel, header);
                    continue;
                }
                value = SafeParcelReader.q(parcel, header);
                continue;
            }
            versionCode = SafeParcelReader.D(parcel, header);
        }
        SafeParcelReader.v(parcel, end);
        return new zzad(versionCode, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzad[size];
    }
}
