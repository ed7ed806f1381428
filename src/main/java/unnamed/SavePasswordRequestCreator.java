/*
 * Rebuilds a SavePasswordRequest from a safe-parcel. It reads tagged fields until the end position
 * given by the header: field 1 is a SignInPassword and field 2 is a server client id string. It
 * then checks that the parcel sits exactly at the end before constructing the request. Fields that
 * are absent stay null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * An implementation of Parcelable.Creator for SavePasswordRequest.
 */
public final class SavePasswordRequestCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(final Parcel parcel) {
    final int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    SignInPassword signInPassword = null;
    String serverClientId = null;
    // Fields may arrive in any order. Each header tells which field follows and how long it is.
    while (parcel.dataPosition() < validateObjectHeader) {
      final int fieldId = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(fieldId)) {
        case 1:
          signInPassword = SafeParcelReader.createParcelable(parcel, fieldId, SignInPassword.CREATOR);
          break;
        case 2:
          serverClientId = SafeParcelReader.createString(parcel, fieldId);
          break;
        default:
          // Unknown field ids are skipped by their length, so extra fields do not stop parsing.
          SafeParcelReader.skipUnknownField(parcel, fieldId);
          break;
      }
    }
    // Fails if the reading did not end exactly at the object's end position.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new SavePasswordRequest(signInPassword, serverClientId);
  }

  @Override
  public final Object[] newArray(final int size) {
    return new SavePasswordRequest[size];
  }
}
