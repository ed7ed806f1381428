/*
 * Rebuilds a zal from a parcel: field 1 is an int version, field 2 a string key and field 3 a
 * FastJsonResponse.Field read through its CREATOR, and any other id is handed to J.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.zal;

public final class ZalCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.K(parcel);
        String key = null;
        FastJsonResponse.Field field = null;
        int versionCode = 0;
        // A missing id keeps its default of version 0, a null key or a null field, and a repeated
        // id keeps the last value read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            int fieldId = SafeParcelReader.w(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.J(parcel, header);
                        continue;
                    }
                    field = SafeParcelReader.p(parcel, header, FastJsonResponse.Field.CREATOR);
                    continue;
                }
                key = SafeParcelReader.q(parcel, header);
                continue;
            }
            versionCode = SafeParcelReader.D(parcel, header);
        }
        SafeParcelReader.v(parcel, end);
        // The arguments are passed in field id order.
        return new zal(versionCode, key, field);
    }

    @Override
    public final Object[] newArray(int size) {
        // newArray only allocates, and its slots start as null.
        return new zal[size];
    }
}
