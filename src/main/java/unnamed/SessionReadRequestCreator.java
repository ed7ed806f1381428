/*
 * Rebuilds a SessionReadRequest from a SafeParcel-encoded Parcel. validateObjectHeader gives the
 * end position; the loop reads headers until then, fills a local per known field id and skips the
 * rest, and ensureAtEnd must find the position exactly at end before the twelve values go to the
 * constructor. Absent fields keep the defaults set above, and a repeated id keeps its last value.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.SessionReadRequest;

import java.util.ArrayList;

public final class SessionReadRequestCreator implements Parcelable.Creator {

    public SessionReadRequestCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag7 = false;
        // The lists stay null, not empty, when fields 5 and 6 are missing.
        ArrayList dataTypes = null;
        ArrayList dataSources = null;
        boolean flag8 = false;
        // Both times stay 0 when fields 3 and 4 are missing, and nothing here checks their order.
        long startTime = 0L;
        long endTime = 0L;
        String name = null;
        String identifier = null;
        ArrayList<String> stringList = null;
        boolean flag13 = false;
        IBinder binder = null;
        // The only default set to true: a parcel without field 12 yields true, while missing
        // fields 7, 8 and 13 yield false.
        boolean flag12 = true;
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;

                case 2:
                    identifier = SafeParcelReader.createString(parcel, header);
                    break;

                case 3:
                    startTime = SafeParcelReader.readLong(parcel, header);
                    break;

                case 4:
                    endTime = SafeParcelReader.readLong(parcel, header);
                    break;

                case 5:
                    dataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;

                case 6:
                    dataSources = SafeParcelReader.createTypedList(parcel, header, DataSource.CREATOR);
                    break;

                case 7:
                    flag7 = SafeParcelReader.readBoolean(parcel, header);
                    break;

                case 8:
                    flag8 = SafeParcelReader.readBoolean(parcel, header);
                    break;

                case 9:
                    stringList = SafeParcelReader.createStringList(parcel, header);
                    break;

                case 10:
                    // Reads a binder reference rather than a value, so it must come from the same
                    // kind of parcel it was written to.
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;

                case 12:
                    flag12 = SafeParcelReader.readBoolean(parcel, header);
                    break;

                case 13:
                    flag13 = SafeParcelReader.readBoolean(parcel, header);
                    break;

                default:
                    // Id 11 and ids above 13 land here and are stepped over by their header size.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the ids except that the booleans for 7 and 8 come before the list
        // from field 9 and the binder.
        return new SessionReadRequest(name, identifier, startTime, endTime, dataTypes, dataSources, flag7, flag8, stringList, binder, flag12, flag13);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new SessionReadRequest[size];
    }
}
