/*
 * Decodes BeginSignInRequest.PasswordRequestOptions from a SafeParcel Parcel. It reads field
 * headers up to the end position given by validateObjectHeader, keeps field 1 as the boolean for
 * the constructor, skips every other id, and ensureAtEnd checks the position before construction.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PasswordRequestOptionsCreator implements Parcelable.Creator
{

    public PasswordRequestOptionsCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays false when field 1 is absent; if it appears twice, the last value wins.
        boolean supported = false;
        while(parcel.dataPosition() < end) 
        {
            int header = SafeParcelReader.readHeader(parcel);
            if(SafeParcelReader.getFieldId(header) != 1)
            {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else
            {
                supported = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BeginSignInRequest.PasswordRequestOptions(supported);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new BeginSignInRequest.PasswordRequestOptions[size];
    }
}
