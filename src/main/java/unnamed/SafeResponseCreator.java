package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zaj;

public final class SafeResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Parcel data = null;
        zaj fieldMapping = null;
        int versionCode = 0;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    data = SafeParcelReader.createParcel(parcel, header);
                    break;
                case 3:
                    fieldMapping = SafeParcelReader.createParcelable(parcel, header, zaj.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SafeParcelResponse(versionCode, data, fieldMapping);
    }

    @Override
    public final Object[] newArray(int n) {
        return new SafeParcelResponse[n];
    }
}
