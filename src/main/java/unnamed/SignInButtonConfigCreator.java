/*
 * Rebuilds a SignInButtonConfig from a SafeParcel-encoded Parcel. It reads headers up to the end
 * position from validateObjectHeader, fills version, buttonSize, colorScheme and scopes from field
 * ids 1 to 4, skips others, and ensureAtEnd verifies the end before construction.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.SignInButtonConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInButtonConfigCreator implements Parcelable.Creator {

    public SignInButtonConfigCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // scopes stays null when field 4 is missing; the three ints default to 0.
        Scope scopes[] = null;
        int buttonSize = 0;
        int version = 0;
        int colorScheme = 0;
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;

                case 2:
                    buttonSize = SafeParcelReader.readInt(parcel, header);
                    break;

                case 3:
                    colorScheme = SafeParcelReader.readInt(parcel, header);
                    break;

                case 4:
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;

                default:
                    // Unknown ids are skipped by their declared size, so extra fields do not stop
                    // decoding.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the field id order 1 to 4.
        return new SignInButtonConfig(version, buttonSize, colorScheme, scopes);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new SignInButtonConfig[size];
    }
}
