/*
 * Rebuilds a fitness Value from a parcel: ids 1 to 8 fill a version, a set flag, a float, a
 * string, a Bundle, an int array, a float array and bytes, any unknown id is handed to J, and
 * reading runs until the bound from K.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.Value;

public final class ValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.K(parcel);
        int versionCode = 0;
        float floatValue = 0.0f;
        String stringValue = null;
        Bundle bundle = null;
        int[] intArray = null;
        float[] floatArray = null;
        byte[] bytes = null;
        boolean isSet = false;
        // Missing fields keep their defaults: 0 and 0.0f for numbers, false for the flag and null
        // for the rest.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            switch (SafeParcelReader.w(header)) {
                // The cases are listed from 8 down to 1 with the default first; their order in a
                // switch does not change which case matches.
                default: {
                    SafeParcelReader.J(parcel, header);
                    break;
                }
                case 8: {
                    bytes = SafeParcelReader.g(parcel, header);
                    break;
                }
                case 7: {
                    floatArray = SafeParcelReader.i(parcel, header);
                    break;
                }
                case 6: {
                    intArray = SafeParcelReader.j(parcel, header);
                    break;
                }
                case 5: {
                    bundle = SafeParcelReader.f(parcel, header);
                    break;
                }
                case 4: {
                    stringValue = SafeParcelReader.q(parcel, header);
                    break;
                }
                case 3: {
                    floatValue = SafeParcelReader.A(parcel, header);
                    break;
                }
                case 2: {
                    isSet = SafeParcelReader.x(parcel, header);
                    break;
                }
                case 1: {
                    // Case 1 has no break, but it is the last label, so nothing follows and there
                    // is no fall-through.
                    versionCode = SafeParcelReader.D(parcel, header);
                }
            }
        }
        SafeParcelReader.v(parcel, end);
        // The constructor arguments follow ids 1 to 8 in order.
        return new Value(versionCode, isSet, floatValue, stringValue, bundle, intArray, floatArray, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Value[size];
    }
}
