/*
 * Binder stub for the revocation service descriptor. Code 1 runs revokeAccess and code 2 runs
 * signOut, neither reading data nor writing reply; any other code returns false, leaving it
 * unhandled.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class RevocationServiceStub extends AbstractSafeParcelStub implements RevocationCallbacks{

    public RevocationServiceStub() {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case 1:
                this.revokeAccess();
                return true;
            case 2:
                this.signOut();
                return true;
        }
        return false;
    }
}
