/*
 * Rebuilds a DataSource from a SafeParcel-encoded Parcel. validateObjectHeader returns the end
 * position, the loop reads one field header at a time until then and dispatches on its field id to
 * fill locals, and ensureAtEnd fails if reading did not stop exactly at end before the constructor
 * runs. Fields missing from the parcel keep their defaults: null for the objects and 0 for type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Device;
import com.google.android.gms.fitness.data.zza;

public final class DataSourceCreator implements Parcelable.Creator {

    public DataSourceCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        DataType dataType = null;
        Device device = null;
        zza appInfo = null;
        String streamName = null;
        int type = 0;
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
                case 1:
                    // If an id appears more than once, the last occurrence wins, as with every
                    // case here.
                    dataType = SafeParcelReader.createParcelable(parcel, header, DataType.CREATOR);
                    break;

                case 3:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;

                case 4:
                    device = SafeParcelReader.createParcelable(parcel, header, Device.CREATOR);
                    break;

                case 5:
                    appInfo = SafeParcelReader.createParcelable(parcel, header, zza.CREATOR);
                    break;

                case 6:
                    streamName = SafeParcelReader.createString(parcel, header);
                    break;

                default:
                    // Ids not handled here, such as 2 or anything above 6, are stepped over using
                    // the size in their header, so their presence doesn't stop decoding.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor argument order differs from the id order: type, read from id 3, is passed
        // second.
        return new DataSource(dataType, type, device, appInfo, streamName);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new DataSource[size];
    }
}
