/*
 * Sends a Status to a remote status callback. onResult writes the status into a fresh parcel and
 * hands it to transactVoid with code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackProxy extends BinderProxyBase implements StatusCallback {

    public StatusCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.fitness.internal.IStatusCallback");
    }

    @Override
    public final void onResult(Status status) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, status);
        transactVoid(1, parcel);
    }
}
