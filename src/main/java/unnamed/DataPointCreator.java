/*
 * Rebuilds a fitness DataPoint from a SafeParcelable-encoded Parcel: the object header gives the
 * end offset, a loop reads field headers up to it and stores each known field by id, unknown ids
 * are skipped, and ensureAtEnd checks the read stopped exactly at that offset before the
 * constructor is called. Absent fields keep their defaults of 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Value;

public final class DataPointCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long timestamp = 0;
        long startTime = 0;
        Value[] values = null;
        DataSource dataSource = null;
        DataSource originalDataSource = null;
        long rawTimestamp = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids 1 and 3 to 7 are read; id 2 or any other id goes to the default branch and is
            // skipped, so payloads carrying extra fields still decode.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    dataSource = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                    break;
                case 3:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    startTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    values = SafeParcelReader.createTypedArray(parcel, header, Value.CREATOR);
                    break;
                case 6:
                    originalDataSource = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                    break;
                case 7:
                    rawTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DataPoint(dataSource, timestamp, startTime, values, originalDataSource, rawTimestamp);
    }

    @Override
    public final Object[] newArray(int size) {
        // Allocates a DataPoint array of the requested size with every slot null.
        return new DataPoint[size];
    }
}
