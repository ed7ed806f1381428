/*
 * Outcomes of sending to a scale, each carrying a mutable integer code.
 */
package com.norveto.ppscale.vo

enum class PPScaleSendState(bodygrade :Int) {
    PP_DEVICE_ERROR(-1),
    PP_SEND_SUCCESS (0),
    PP_SEND_FAIL (1),
    PP_DEVICE_NO_CONNECT (2),
    PP_SEND_LIST_END (3);

    var type: Int = bodygrade
}
