/*
 * Implements the progress bar's finish callback with an empty body.
 */
package com.dornenex.healthu.ui.activity

import com.dornenex.healthu.ui.widget.RoundProgressBar

class ProgressBarCallback: RoundProgressBar.ProgressCallback {
    override fun onFinish() {

    }
}
