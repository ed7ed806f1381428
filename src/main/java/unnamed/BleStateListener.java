/*
 * Receives the scale library's Bluetooth switch state and work state changes.
 */
package unnamed;

import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPDeviceModel;

/** Bluetooth switch and link states. */
public interface BleStateListener {
    void onSwitchStateChanged(PPBleSwitchState state);

    /**
     * deviceModel is the device this work state is reported with.
     */
    void onWorkStateChanged(PPBleWorkState state, PPDeviceModel deviceModel);
}
