/*
 * Rebuilds a zzaf from a parcel. It reads an int for key 1, a String for key 2 and a byte array
 * for key 3, then passes them to the constructor in that order. newArray makes a typed zzaf array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzaf;

public final class VersionedBytesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        byte[] bArr = null;
        int end = SafeParcelReader.K(parcel);
        // Starting at 0 means a missing key 1 gives 0, while a missing string or byte array stays
        // null.
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            switch (SafeParcelReader.w(header)) {
                case 1:
                    i = SafeParcelReader.D(parcel, header);
                    break;
                case 2:
                    str = SafeParcelReader.q(parcel, header);
                    break;
                case 3:
                    bArr = SafeParcelReader.g(parcel, header);
                    break;
                default:
                    // Other keys are handed to SafeParcelReader.J, and reading continues with the
                    // next entry.
                    SafeParcelReader.J(parcel, header);
                    break;
            }
        }
        SafeParcelReader.v(parcel, end);
        return new zzaf(i, str, bArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaf[i];
    }
}
