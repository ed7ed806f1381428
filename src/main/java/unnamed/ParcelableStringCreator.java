package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.zza;

public final class ParcelableStringCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String str = null;
    int i = SafeParcelReader.validateObjectHeader(parcel);
    // The loop runs until dataPosition reaches the value i obtained from validateObjectHeader.
    while (parcel.dataPosition() < i) {
      int k = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(k)) {
      // Only field id 1 sets str; if it never appears, null is passed to the constructor.
      case 1:
        str = SafeParcelReader.createString(parcel, k);
        break;
      default:
        SafeParcelReader.skipUnknownField(parcel, k);
        break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new zza(str);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of the given size whose slots are all null.
    return new zza[size];
  }
}
