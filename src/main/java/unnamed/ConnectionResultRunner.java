/*
 * Runnable that, when run on the main thread while the lifecycle object reports started, picks one
 * way to handle a stored Play services connection error. In order, it tries launching
 * GoogleApiActivity for a result with request code 1, showing the availability error dialog for a
 * user-resolvable code, and, for code 18, an updating dialog plus an update receiver. Otherwise it
 * reports failure with the client id.
 */
package unnamed;

import android.app.Dialog;

import androidx.annotation.MainThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;

/**
 * Resolves a connection error on the main thread.
 */
public final class ConnectionResultRunner implements Runnable {

    public final ConnectionErrorRecord view;
    public final ErrorResolutionCallback lifecycle;

    public ConnectionResultRunner(ErrorResolutionCallback lifecycle, ConnectionErrorRecord view) {
        this.lifecycle = lifecycle;
        this.view = view;
    }

    @Override
    @MainThread
    public final void run() {
        // If not started, nothing is shown and the error is left to a later run.
        if (!lifecycle.started) {
            return;
        }
        ConnectionResult connectionResult = view.getConnectionResult();
        if (connectionResult.q()) {
            lifecycle.a.startActivityForResult(GoogleApiActivity.b(lifecycle.b(),
                    connectionResult.o(), view.getClientId(), false), 1);
        } else if (lifecycle.availability.isUserResolvableError(connectionResult.l())) {
            lifecycle.availability.showErrorDialog(lifecycle.b(), lifecycle.a, connectionResult.l(), 2, lifecycle);
        } else if (connectionResult.l() == 18) {
            Dialog dialog = GoogleDialogFactory.createUpdatingDialog(lifecycle.b(), lifecycle);
            lifecycle.availability.registerUpdateReceiver(lifecycle.b().getApplicationContext(),
                    new DialogDismissCallback(this, dialog));
        } else {
            lifecycle.onResolutionFailed(connectionResult, view.getClientId());
        }
    }
}
