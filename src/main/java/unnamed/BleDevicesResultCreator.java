/*
 * Rebuilds a BleDevicesResult from a parcel. A loop reads one entry per pass and switches on a key
 * taken from it: key 1 fills a BleDevice list and key 2 fills a Status. newArray makes a typed
 * result array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.BleDevice;
import com.google.android.gms.fitness.result.BleDevicesResult;

import java.util.ArrayList;

public final class BleDevicesResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int i = SafeParcelReader.K(parcel);
    ArrayList list = null;
    Status status = null;
    while (parcel.dataPosition() < i) {
      int j = SafeParcelReader.B(parcel);
        switch (SafeParcelReader.w(j)) {
        case 1:
          list = SafeParcelReader.u(parcel, j, BleDevice.CREATOR);
            break;
        case 2:
          status = SafeParcelReader.p(parcel, j, Status.CREATOR);
        break;

        default:
          // Any other key is handed to SafeParcelReader.J, and the loop carries on with the next
          // entry.
          SafeParcelReader.J(parcel, j);
        break;
        }
    }
    SafeParcelReader.v(parcel, i);
    // An entry that never appeared leaves its value null in the result.
    return new BleDevicesResult(list, status);
  }

  @Override
  public final Object[] newArray(int size) {
    return new BleDevicesResult[size];
  }
}
