/*
 * Rebuilds a GoalsReadRequest from a parcel: field 1 is a binder, fields 2, 3 and 4 fill lists of
 * data types, objective types and activities, and any other id is handed to J until the bound from
 * K is reached.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.GoalsReadRequest;

import java.util.ArrayList;

public final class GoalsReadRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.K(parcel);
        // The lists start empty rather than null, so a missing field gives the request an empty
        // list.
        ArrayList<DataType> dataTypes = new ArrayList<>();
        ArrayList<Integer> objectiveTypes = new ArrayList<>();
        ArrayList<Integer> activities = new ArrayList<>();
        IBinder callback = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            int fieldId = SafeParcelReader.w(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.J(parcel, header);
                            continue;
                        }
                        // F receives the list built above and this creator's own class loader; the
                        // same call shape serves all three list fields.
                        SafeParcelReader.F(parcel, header, activities, GoalsReadRequestCreator.class.getClassLoader());
                        continue;
                    }
                    SafeParcelReader.F(parcel, header, objectiveTypes, GoalsReadRequestCreator.class.getClassLoader());
                    continue;
                }
                SafeParcelReader.F(parcel, header, dataTypes, GoalsReadRequestCreator.class.getClassLoader());
                continue;
            }
            callback = SafeParcelReader.C(parcel, header);
        }
        SafeParcelReader.v(parcel, end);
        // A parcel without field 1 passes a null binder.
        return new GoalsReadRequest(callback, dataTypes, objectiveTypes, activities);
    }

    @Override
    public final Object[] newArray(int size) {
        // newArray only allocates, and every slot starts as null.
        return new GoalsReadRequest[size];
    }
}
