/*
 * Decodes a SafeParcelable-encoded Parcel into a zzap instance built from a data source, a data
 * type, two binders, a pending intent and several long and int values. Fields are read by id in a
 * loop bounded by the end offset from the object header, unknown ids are skipped, and ensureAtEnd
 * verifies the read finished at that offset. Any field not present keeps 0 or null.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.zzap;

public final class DataRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = null;
        IBinder listenerBinder = null;
        IBinder callbackBinder = null;
        int accuracyMode = 0;
        long samplingRate = 0;
        long fastestRate = 0;
        long maxLatency = 0;
        long timeout = 0;
        DataType dataType = null;
        DataSource dataSource = null;
        // The header must be read before the loop, since its return value is the position that
        // ends this object's fields.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids 4, 5 and 11 have no case, so like any other unlisted id they are skipped by
            // their encoded length.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    dataSource = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                    break;
                case 2:
                    dataType = SafeParcelReader.createParcelable(parcel, header, DataType.CREATOR);
                    break;
                case 3:
                    listenerBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    samplingRate = SafeParcelReader.readLong(parcel, header);
                    break;
                case 7:
                    fastestRate = SafeParcelReader.readLong(parcel, header);
                    break;
                case 8:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 9:
                    maxLatency = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    accuracyMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    timeout = SafeParcelReader.readLong(parcel, header);
                    break;
                case 13:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order: 1, 2, 3, 6, 7, 8, 9, 10, 12, 13.
        return new zzap(dataSource, dataType, listenerBinder, samplingRate, fastestRate, pendingIntent, maxLatency, accuracyMode, timeout, callbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzap[size];
    }
}
