/*
 * Callback that receives device binding info, which may be null.
 */
package unnamed

import com.dornenex.healthu.business.device.network.DeviceBindingInfo

interface DeviceBindingListener {
    fun deviceBingdingStatus(bindingInfo: DeviceBindingInfo?)
}
