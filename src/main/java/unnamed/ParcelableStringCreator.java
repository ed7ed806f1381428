/*
 * Rebuilds a zza from a parcel. Its single String comes from the entry keyed 1, and every other
 * entry is handed to SafeParcelReader.J. newArray makes a typed zza array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.zza;

public final class ParcelableStringCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String str = null;
    int i = SafeParcelReader.K(parcel);
    while (parcel.dataPosition() < i) {
      int k = SafeParcelReader.B(parcel);
      switch (SafeParcelReader.w(k)) {
      case 1:
        str = SafeParcelReader.q(parcel, k);
        break;
      default:
        SafeParcelReader.J(parcel, k);
        break;
      }
    }
    SafeParcelReader.v(parcel, i);
    // str stays null when no entry had key 1.
    return new zza(str);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zza[size];
  }
}
