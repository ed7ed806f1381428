/*
 * Rebuilds a zzv from a parcel, taking field 1 as a PendingIntent read through
 * PendingIntent.CREATOR and field 2 as a binder, and handing any other id to J.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.request.zzv;

public final class PendingIntentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.K(parcel);
        PendingIntent pendingIntent = null;
        IBinder iBinder = null;
        // Either field may be missing, which leaves null in the built object.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            int fieldId = SafeParcelReader.w(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.J(parcel, header);
                    continue;
                }
                iBinder = SafeParcelReader.C(parcel, header);
                continue;
            }
            // Field order in the parcel does not matter, because each id is matched again on every
            // pass.
            pendingIntent = SafeParcelReader.p(parcel, header, PendingIntent.CREATOR);
        }
        SafeParcelReader.v(parcel, end);
        return new zzv(pendingIntent, iBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        // newArray only allocates, and its slots start as null.
        return new zzv[size];
    }
}
