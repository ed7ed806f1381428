/*
 * Rebuilds a SafeParcelResponse from a Parcel by reading tagged fields in a loop until the data
 * position reaches end. Field 1 becomes the version code, field 2 the data parcel and field 3 the
 * field mapping, read with zaj.CREATOR. Any other field number goes to SafeParcelReader.J and is
 * not kept, and fields that never appear leave 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zaj;

public final class SafeResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.K(parcel);
        Parcel data = null;
        zaj fieldMapping = null;
        int versionCode = 0;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            switch (SafeParcelReader.w(header)) {
                case 1:
                    versionCode = SafeParcelReader.D(parcel, header);
                    break;
                case 2:
                    data = SafeParcelReader.n(parcel, header);
                    break;
                case 3:
                    fieldMapping = SafeParcelReader.p(parcel, header, zaj.CREATOR);
                    break;
                default:
                    SafeParcelReader.J(parcel, header);
                    break;
            }
        }

        SafeParcelReader.v(parcel, end);
        return new SafeParcelResponse(versionCode, data, fieldMapping);
    }

    @Override
    public final Object[] newArray(int n) {
        // Returns a typed SafeParcelResponse array of length n, with every slot null.
        return new SafeParcelResponse[n];
    }
}
