/*
 * Rebuilds TokenData from a parcel by matching each field id from 1 to 7 to a local and passing
 * all seven to the constructor in id order; any unknown id is handed to J.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TokenDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // Despite its name, header holds the bound from K that ends the loop and is later passed
        // to v, while fieldHeader is the value for each field.
        int header = SafeParcelReader.K(source);
        String accessToken = null;
        // This is a boxed Long, so a missing field 3 reaches the constructor as null instead of 0.
        Long expiresInSeconds = null;
        ArrayList<String> approvedScopes = null;
        String userEmail = null;
        int version = 0;
        // Absent flags stay false and an absent version stays 0, while absent strings and the
        // scope list stay null.
        boolean isLimited = false;
        boolean isProfileIncluded = false;
        while (source.dataPosition() < header) {
            int fieldHeader = SafeParcelReader.B(source);
            // Fields may arrive in any order, and a repeated id overwrites the earlier value.
            switch (SafeParcelReader.w(fieldHeader)) {
                case 1:
                    version = SafeParcelReader.D(source, fieldHeader);
                    break;
                case 2:
                    accessToken = SafeParcelReader.q(source, fieldHeader);
                    break;
                case 3:
                    expiresInSeconds = SafeParcelReader.H(source, fieldHeader);
                    break;
                case 4:
                    isLimited = SafeParcelReader.x(source, fieldHeader);
                    break;
                case 5:
                    isProfileIncluded = SafeParcelReader.x(source, fieldHeader);
                    break;
                case 6:
                    approvedScopes = SafeParcelReader.s(source, fieldHeader);
                    break;
                case 7:
                    userEmail = SafeParcelReader.q(source, fieldHeader);
                    break;
                default:
                    SafeParcelReader.J(source, fieldHeader);
                    break;
            }
        }
        SafeParcelReader.v(source, header);
        return new TokenData(version, accessToken, expiresInSeconds, isLimited, isProfileIncluded, approvedScopes, userEmail);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenData[size];
    }
}
