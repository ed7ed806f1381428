/*
 * Serializable value pairing an email string with a status string.
 */
package com.dornenex.healthu.business.device.network

import java.io.Serializable

data class DeviceBindingInfo(val email: String = "",
                             val status: String = "") : Serializable
