package com.dornenex.healthu.view.dialog.base

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dornenex.healthu.R
import com.dornenex.healthu.view.dialog.listener.ViewHandlerListener
import unnamed.DialogViewHolder

/**
 * Base of the app's configurable dialogs. A subclass gives its content (a layout id or a view)
 * and a ViewHandlerListener that binds it, or a caller sets them through getBaseParams() and
 * setViewHandlerListener. The chained setters shape the window: width as a share of the screen,
 * gravity, vertical margin, animation, background (plain white unless set) and whether it can
 * be cancelled.
 */
abstract class BaseLeFuWhsDialog<T : BaseLeFuWhsDialog<T>> : DialogFragment() {

    /** Content and window settings of a dialog. */
    class BaseParams {
        @LayoutRes
        var layoutRes: Int = 0
        var layoutView: View? = null
        var viewHandlerListener: ViewHandlerListener? = null
        var widthScale: Float = 0.8f
        var keepWidthScale: Boolean = false
        var gravity: Int = Gravity.CENTER
        var verticalMargin: Float = 0f
        @StyleRes
        var animStyle: Int = 0
        @DrawableRes
        var backgroundDrawableRes: Int = 0
        var cancelableAll: Boolean = true
        var cancelableOutside: Boolean = true
        var fragmentManager: FragmentManager? = null

        fun setLayoutRes(@LayoutRes layoutRes: Int): BaseParams = also { it.layoutRes = layoutRes }

        fun setLayoutView(view: View): BaseParams = also { it.layoutView = view }
    }

    private val baseParams = BaseParams()

    protected lateinit var mContext: Context

    abstract fun layoutRes(): Int

    abstract fun layoutView(): View?

    abstract fun viewHandler(): ViewHandlerListener?

    fun getBaseParams(): BaseParams = baseParams

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    fun setFragmentManager(manager: FragmentManager): T = self().also { baseParams.fragmentManager = manager }

    /** Window width as a share of the screen width (1f = full width). */
    fun setWidthScale(scale: Float): T = self().also { baseParams.widthScale = scale }

    /** true keeps the share of the screen width in landscape too; otherwise it is taken of the shorter side. */
    fun setKeepWidthScale(keep: Boolean): T = self().also { baseParams.keepWidthScale = keep }

    fun setGravity(gravity: Int): T = self().also { baseParams.gravity = gravity }

    /** Margin from the top or bottom edge, as a share of the screen height. */
    fun setVerticalMargin(margin: Float): T = self().also { baseParams.verticalMargin = margin }

    fun setAnimStyle(@StyleRes style: Int): T = self().also { baseParams.animStyle = style }

    fun setBackgroundDrawableRes(@DrawableRes res: Int): T = self().also { baseParams.backgroundDrawableRes = res }

    /** false: neither Back nor a touch outside closes the dialog. */
    fun setCancelableAll(cancelable: Boolean): T = self().also { baseParams.cancelableAll = cancelable }

    /** false: a touch outside does not close the dialog (Back still does). */
    fun setCancelableOutside(cancelable: Boolean): T = self().also { baseParams.cancelableOutside = cancelable }

    fun setViewHandlerListener(listener: ViewHandlerListener?): T = self().also { baseParams.viewHandlerListener = listener }

    fun setViewHandlerListener(handler: (DialogViewHolder, BaseLeFuWhsDialog<*>) -> Unit): T =
        setViewHandlerListener(object : ViewHandlerListener() {
            override fun bindView(viewHolder: DialogViewHolder, dialog: BaseLeFuWhsDialog<*>) {
                handler(viewHolder, dialog)
            }
        })

    /** Shows the dialog through the fragment manager given by setFragmentManager. */
    fun show(): T {
        val manager = baseParams.fragmentManager
        if (manager != null && !isAdded) {
            show(manager, javaClass.simpleName)
        }
        return self()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutView() ?: baseParams.layoutView?.also { (it.parent as? ViewGroup)?.removeView(it) }
        ?: run {
            val res = if (layoutRes() != 0) layoutRes() else baseParams.layoutRes
            if (res == 0) null else inflater.inflate(res, container, false)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewHandler() ?: baseParams.viewHandlerListener)?.bindView(DialogViewHolder(view), this)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        isCancelable = baseParams.cancelableAll
        dialog.setCanceledOnTouchOutside(baseParams.cancelableAll && baseParams.cancelableOutside)
        val window = dialog.window ?: return
        window.setBackgroundDrawableResource(
            if (baseParams.backgroundDrawableRes != 0) baseParams.backgroundDrawableRes else R.color.widgets_dialog_background
        )
        val metrics = resources.displayMetrics
        val base = if (baseParams.keepWidthScale) metrics.widthPixels else minOf(metrics.widthPixels, metrics.heightPixels)
        val params: WindowManager.LayoutParams = window.attributes
        params.width = (base * baseParams.widthScale).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = baseParams.gravity
        params.verticalMargin = baseParams.verticalMargin
        if (baseParams.animStyle != 0) {
            params.windowAnimations = baseParams.animStyle
        }
        window.attributes = params
    }
}
