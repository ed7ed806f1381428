/*
 * Rebuilds an IdToken from a SafeParcel-encoded Parcel. It reads the object header to find where
 * the object ends, then walks field headers up to that point. Fields 1 and 2 are read as strings
 * and any other field is skipped. ensureAtEnd checks that the read stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IdTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        // A field that is absent from the parcel leaves its string null, and a repeated id keeps
        // the last value read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IdToken(str, str2);
    }

    @Override
    public final Object[] newArray(int i2) {
        // Used by the Parcelable framework to allocate typed arrays of the given size.
        return new IdToken[i2];
    }
}
