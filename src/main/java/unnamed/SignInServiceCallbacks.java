/*
 * A binder interface whose two calls each pass sign-in options and a callback: one asks for a
 * sign-in intent and the other for a save intent.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public interface SignInServiceCallbacks extends IInterface {

  void getSignInIntent(SignInCallbacks callback, GoogleSignInOptions options) throws RemoteException;

  void getSaveIntent(SignInCallbacks callback, GoogleSignInOptions options) throws RemoteException;
}
