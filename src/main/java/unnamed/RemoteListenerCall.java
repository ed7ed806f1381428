/*
 * Abstract operation run against a service client, reporting through a CompletionSource;
 * subclasses also list the features they require and a release step.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public abstract class RemoteListenerCall<A extends ServiceApi.Client, L> {
    public abstract void doExecute(A client, CompletionSource<Void> completionSource) throws RemoteException;

    @Nullable
    public abstract Feature[] getRequiredFeatures();

    public abstract void release();

    public final boolean isReady() {
        throw null;
    }
}
