/*
 * Shows the dialog_score layout as a centered, screen-wide dialog that back presses and outside
 * touches cannot cancel. The style is set in onCreate and the window is sized in onStart. Each
 * button click goes to the listener, or dismisses the dialog when none is set.
 */
package com.health.update.update

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.health.update.R
import unnamed.ScoreDialogListener

class ScoreDialog : DialogFragment() {
    /**
     * Stays null until a listener is set, and then clicks only close the dialog. A recreated
     * fragment starts null again.
     */
    private var listener: ScoreDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog, which builds the dialog with this theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.App_Dialog_2)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_score, container, false)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        if (window != null) {
            val params: WindowManager.LayoutParams = window.attributes
            //设置宽度为屏幕的宽
            params.width = context?.resources?.displayMetrics?.widthPixels ?: MATCH_PARENT
            window.attributes = params
            // setLayout writes the window attributes again, so its MATCH_PARENT width and
            // WRAP_CONTENT height replace the pixel width just set.
            window.setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
        //不可点击外部取消
        dialog?.setCanceledOnTouchOutside(false)
        //不可按返回键取消
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener gets this fragment to act on. Without one, each handler dismisses it.
        view.findViewById<TextView>(R.id.scope_id_start)
            .setOnClickListener {
                listener?.onScoreStart(this) ?: dismiss()
            }
        view.findViewById<TextView>(R.id.scope_id_cancel)
            .setOnClickListener {
                listener?.onScoreCancel(this) ?: dismiss()
            }
    }

    /**
     * The handlers read the field at click time, so a listener set later still applies to the next
     * click.
     */
    fun setOnScoreClickListener(listener: ScoreDialogListener) {
        this.listener = listener
    }
}
