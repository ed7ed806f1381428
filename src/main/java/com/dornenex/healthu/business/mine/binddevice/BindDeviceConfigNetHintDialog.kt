/*
 * A non-cancellable dialog with no title, a message and three buttons, built from the shared
 * three-choice layout. Each button hands the dialog to one listener method, so the caller decides
 * what happens next and closes it. Its width is set in onStart to a fixed share of the screen.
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
 * Reminds that the bound scale has no Wi-Fi set up yet and offers to set it up now, to stop
 * reminding, or to close. Each choice goes to the listener, which closes the dialog.
 */
class BindDeviceConfigNetHintDialog : DialogFragment() {

    interface OnSelectListener {
        fun onConfirm(dialog: DialogFragment)
        fun onNoMoreRemind(dialog: DialogFragment)
        fun onCancel(dialog: DialogFragment)
    }

    /**
     * This is a plain field, so if the system recreates the fragment it is null until set again,
     * and the buttons then only dismiss the dialog.
     */
    private var listener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        // Back presses and taps outside do not close it, so the dialog ends only through one of
        // the three buttons.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.widgets_dialog_three_choices, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<TextView>(view, R.id.widgets_dialog_message).setText(R.string.widgets_config_net_hint)
        ViewCompat.requireViewById<TextView>(view, R.id.widgets_dialog_first).apply {
            setText(R.string.widgets_config_wifi)
            // onConfirm returns Unit, never null, so dismiss runs only when no listener is set.
            setOnClickListener { listener?.onConfirm(this@BindDeviceConfigNetHintDialog) ?: dismiss() }
        }
        ViewCompat.requireViewById<TextView>(view, R.id.widgets_dialog_second).apply {
            setText(R.string.widgets_no_more_remind)
            setOnClickListener { listener?.onNoMoreRemind(this@BindDeviceConfigNetHintDialog) ?: dismiss() }
        }
        ViewCompat.requireViewById<TextView>(view, R.id.widgets_dialog_third).apply {
            setText(R.string.widgets_cancel)
            setOnClickListener { listener?.onCancel(this@BindDeviceConfigNetHintDialog) ?: dismiss() }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart because the dialog's window exists by then. On a screen 1080
        // pixels wide the dialog is 918 pixels wide and as tall as its content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.85f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
