package unnamed;

import android.content.Context;

/** The target-weight screen, as TargetWeightPresenter calls it back. */
public interface TargetWeightView {

    Context getMContext();

    void uploadUserInfoSuccess();

    void uploadUserInfoFail();
}
