/*
 * Decodes a SafeParcelable Parcel into a DataSourcesResult holding a typed list of DataSource and
 * a Status, skipping unknown field ids and checking the read ends at the header's end offset.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.result.DataSourcesResult;

import java.util.ArrayList;

public final class DataSourcesResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList dataSources = null;
        Status status = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field 1 is the list and field 2 the Status; the middle branch catches every id other
            // than 1 and 2, leaving the final else for id 2 alone.
            if (fieldId == 1) {
                dataSources = SafeParcelReader.createTypedList(parcel, header, DataSource.CREATOR);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DataSourcesResult(dataSources, status);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataSourcesResult[size];
    }
}
