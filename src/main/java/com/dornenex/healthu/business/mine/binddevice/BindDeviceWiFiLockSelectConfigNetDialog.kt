/*
 * A non-cancellable three-button dialog with no title. Its message is a fixed line plus the
 * caller's "content" argument, and it passes the chosen action, along with itself, to one
 * listener. It shares the three-choice layout, the dismiss-when-no-listener rule and the 85% width
 * with the configure-net hint dialog.
 */
package com.dornenex.healthu.business.mine.binddevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.dornenex.healthu.R

/**
 * Shown when a Wi-Fi scale was found while binding: it asks whether to set up its Wi-Fi, with the
 * argument "content" under the question, and the user sets up its Wi-Fi, searches again or skips.
 * Each choice goes to the listener, which closes the dialog.
 */
class BindDeviceWiFiLockSelectConfigNetDialog : DialogFragment() {

    interface OnSelectListener {
        fun onSearchAgain(dialog: DialogFragment)
        fun onSkip(dialog: DialogFragment)
        fun onConfigWifi(dialog: DialogFragment)
    }

    /**
     * This is a plain field, so after the system recreates the fragment it is null until set
     * again, and every button then only dismisses the dialog.
     */
    private var listener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.widgets_dialog_three_choices, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, or no "content" key, orEmpty leaves only the fixed line followed by a
        // line break.
        ViewCompat.requireViewById<TextView>(view, R.id.widgets_dialog_message).text =
            getString(R.string.widgets_wifi_scale_found) + "\n" + arguments?.getString("content").orEmpty()
        ViewCompat.requireViewById<TextView>(view, R.id.widgets_dialog_first).apply {
            setText(R.string.widgets_config_wifi)
            // The listener call returns Unit and never null, so each button falls back to dismiss
            // only when no listener is set.
            setOnClickListener { listener?.onConfigWifi(this@BindDeviceWiFiLockSelectConfigNetDialog) ?: dismiss() }
        }
        ViewCompat.requireViewById<TextView>(view, R.id.widgets_dialog_second).apply {
            setText(R.string.widgets_search_again)
            setOnClickListener { listener?.onSearchAgain(this@BindDeviceWiFiLockSelectConfigNetDialog) ?: dismiss() }
        }
        ViewCompat.requireViewById<TextView>(view, R.id.widgets_dialog_third).apply {
            setText(R.string.widgets_skip)
            setOnClickListener { listener?.onSkip(this@BindDeviceWiFiLockSelectConfigNetDialog) ?: dismiss() }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists by this point. Its width is 85% of the screen's width in pixels,
        // truncated (720 gives 612), and its height wraps the content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.85f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
