/*
 * Runnable that defers SignInManager.handleSignInResult, passing it the owner and the zak result
 * captured at construction.
 */
package unnamed;

import com.google.android.gms.signin.internal.zak;

public final class SignInResultTask implements Runnable {
    public final zak result;
    public final SignInManager owner;

    public SignInResultTask(SignInManager owner, zak result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        SignInManager.handleSignInResult(this.owner, this.result);
    }
}
