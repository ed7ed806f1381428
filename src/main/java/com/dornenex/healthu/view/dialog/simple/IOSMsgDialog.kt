/*
 * Shows an alert-style message dialog with an optional title, message and up to four buttons. The
 * chainable setters only record text, colours, click listeners and show flags in fields, and no
 * view is touched until bindView applies each field to its view. Setters therefore take effect
 * only if called before binding. The exception is setMessageTV, which writes directly to the
 * message view kept from binding. Every button runs its own listener, if one is set, and then
 * dismisses the dialog.
 */
package com.dornenex.healthu.view.dialog.simple

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager
import com.dornenex.healthu.R
import com.dornenex.healthu.view.dialog.base.BaseLeFuWhsDialog
import com.dornenex.healthu.view.dialog.listener.ViewHandlerListener
import kotlin.jvm.JvmOverloads
import unnamed.DialogViewHolder

/**
 * 消息提示对话框
 */
class IOSMsgDialog : BaseLeFuWhsDialog<IOSMsgDialog>() {

    companion object {
        /**
         * Factory that attaches the fragment manager and the rounded white background, and returns
         * the dialog so further setters can be chained on it.
         */
        fun createDialog(manager: FragmentManager): IOSMsgDialog {
            val alertDialog = IOSMsgDialog()
            alertDialog.setFragmentManager(manager)
            alertDialog.setBackgroundDrawableRes(R.drawable.background_radius_10_white)
            return alertDialog
        }
    }


    /**
     * Each show flag starts false and turns true only when its setter is called, so an
     * unconfigured title or button stays hidden.
     */
    private var isShowTitle: Boolean = false
    private var isShowNegBtn2: Boolean = false
    private var isShowPosBtn2: Boolean = false
    private var isShowNegBtn: Boolean = false
    private var isShowPosBtn: Boolean = false
    private var titleText: CharSequence = ""
    private var messageText: CharSequence = ""
    private var negativeButtonText: CharSequence = ""
    private var negativeButtonText2: CharSequence = ""
    private var positiveButtonText: CharSequence = ""
    private var positiveButtonText2: CharSequence = ""
    /**
     * These are the default button text colours. Each setter's colour parameter defaults to the
     * current value, so leaving it out keeps the last colour used.
     */
    private var negativeButtonColor = Color.parseColor("#C3CBD9")
    private var negativeButtonColor2 = Color.parseColor("#40E4DE")
    private var positiveButtonColor = Color.parseColor("#5998F5")
    private var positiveButtonColor2 = Color.parseColor("#FFFFFF")
    private var negativeButtonClickListener: View.OnClickListener? = null
    private var negativeButtonClickListener2: View.OnClickListener? = null
    private var positiveButtonClickListener: View.OnClickListener? = null
    private var positiveButtonClickListener2: View.OnClickListener? = null
    /**
     * Captured during bindView and null until then.
     */
    private var mMessageTV: TextView? = null

    fun setMessage(msg: CharSequence): IOSMsgDialog {
        messageText = msg
        return this
    }

    /**
     * Updates the visible message in place after binding. Before binding it does nothing. It never
     * changes messageText, so a later bind shows the old message again.
     */
    fun setMessageTV(msg: String) {
        mMessageTV?.let {
            it.text = msg
        }
    }

    @JvmOverloads
    fun setNegativeButton(
        text: CharSequence,
        listener: View.OnClickListener? = null,
        @ColorInt color: Int = negativeButtonColor
    ): IOSMsgDialog {
        // Calling this shows the button even when the listener is null, in which case a tap only
        // dismisses the dialog.
        isShowNegBtn = true
        negativeButtonText = text
        negativeButtonClickListener = listener
        negativeButtonColor = color
        return this
    }

    @JvmOverloads
    fun setNegativeButton2(
        text: CharSequence,
        listener: View.OnClickListener? = null,
        @ColorInt color: Int = negativeButtonColor2
    ): IOSMsgDialog {
        isShowNegBtn2 = true
        negativeButtonText2 = text
        negativeButtonClickListener2 = listener
        negativeButtonColor2 = color
        return this
    }

    @JvmOverloads
    fun setPositiveButton(
        text: CharSequence,
        listener: View.OnClickListener? = null,
        @ColorInt color: Int = positiveButtonColor
    ): IOSMsgDialog {
        isShowPosBtn = true
        positiveButtonText = text
        positiveButtonClickListener = listener
        positiveButtonColor = color
        return this
    }

    @JvmOverloads
    fun setPositiveButton2(
        text: CharSequence,
        listener: View.OnClickListener? = null,
        @ColorInt color: Int = positiveButtonColor2
    ): IOSMsgDialog {
        isShowPosBtn2 = true
        positiveButtonText2 = text
        positiveButtonClickListener2 = listener
        positiveButtonColor2 = color
        return this
    }

    fun setTitle(title: CharSequence): IOSMsgDialog {
        isShowTitle = true
        titleText = title
        return this
    }

    override fun layoutRes(): Int {
        return R.layout.layout_message_ios_dialog
    }

    override fun layoutView(): View? {
        return null
    }

    override fun viewHandler(): ViewHandlerListener? {
        return object : ViewHandlerListener() {
            override fun bindView(viewHolder: DialogViewHolder, dialog: BaseLeFuWhsDialog<*>) {
                val mTitleTV = viewHolder.findViewById<TextView>(R.id.title_tv)
                // Visibility follows isShowTitle rather than the text, so setTitle("") still shows
                // an empty title view.
                mTitleTV.visibility = if (isShowTitle) View.VISIBLE else View.GONE
                mTitleTV.text = titleText

                // Kept for setMessageTV. msgTV on the next line looks up the same view again.
                mMessageTV = viewHolder.findViewById(R.id.msg_tv)
                val msgTV = viewHolder.findViewById<TextView>(R.id.msg_tv)
                // Only an empty message hides the view. Any other text, even blank spaces, shows
                // it.
                msgTV.visibility = if (messageText == "") View.GONE else View.VISIBLE
                msgTV.text = messageText

                val negativeButton = viewHolder.findViewById<Button>(R.id.neg_btn)
                negativeButton.visibility = if (isShowNegBtn) View.VISIBLE else View.GONE
                negativeButton.text = negativeButtonText
                negativeButton.setTextColor(negativeButtonColor)
                // The listener runs first, and the dialog is dismissed afterwards in every case,
                // so a listener cannot keep the dialog open.
                negativeButton.setOnClickListener {
                    negativeButtonClickListener?.onClick(it)
                    dialog.dismiss()
                }

                val positiveButton = viewHolder.findViewById<Button>(R.id.pos_btn)
                positiveButton.visibility = if (isShowPosBtn) View.VISIBLE else View.GONE
                positiveButton.text = positiveButtonText
                positiveButton.setTextColor(positiveButtonColor)
                positiveButton.setOnClickListener {
                    positiveButtonClickListener?.onClick(it)
                    dialog.dismiss()
                }

                val negativeButton2 = viewHolder.findViewById<Button>(R.id.neg_btn2)
                negativeButton2.visibility = if (isShowNegBtn2) View.VISIBLE else View.GONE
                negativeButton2.text = negativeButtonText2
                negativeButton2.setTextColor(negativeButtonColor2)
                negativeButton2.setOnClickListener {
                    negativeButtonClickListener2?.onClick(it)
                    dialog.dismiss()
                }

                val positiveButton2 = viewHolder.findViewById<Button>(R.id.pos_btn2)
                positiveButton2.visibility = if (isShowPosBtn2) View.VISIBLE else View.GONE
                positiveButton2.text = positiveButtonText2
                positiveButton2.setTextColor(positiveButtonColor2)
                positiveButton2.setOnClickListener {
                    positiveButtonClickListener2?.onClick(it)
                    dialog.dismiss()
                }

                // The btn_ll container is hidden whenever the second positive button is enabled
                // and shown otherwise. isShowNegBtn2 plays no part in this choice.
                viewHolder.findViewById<LinearLayout>(R.id.btn_ll).visibility =
                    if (isShowPosBtn2) View.GONE else View.VISIBLE
            }
        }
    }
}
