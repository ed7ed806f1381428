/*
 * Called with the PPScaleSendState of a send to a scale.
 */
package unnamed;

import com.norveto.ppscale.vo.PPScaleSendState;

public interface SendResultListener {
    void onSendResult(PPScaleSendState state);
}
