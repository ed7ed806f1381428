package com.dornenex.healthu.view.dialog.base

import android.content.Context
import android.graphics.drawable.ColorDrawable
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
import com.dornenex.healthu.view.dialog.listener.ViewHandlerListener
import unnamed.DialogViewHolder

/**
 * Base of the app's fragment dialogs: the layout (a resource or a view, from the subclass or set
 * on the dialog), how the window sits (width share of the screen, gravity, margin, animation,
 * background) and whether it can be cancelled. A ViewHandlerListener fills the views when they
 * exist. Each setter returns the dialog itself, so calls chain.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseLeFuWhsDialog<T : BaseLeFuWhsDialog<T>> : DialogFragment() {

    class BaseParams {
        @LayoutRes
        var layoutResId: Int = 0
        var contentView: View? = null
        var widthScale: Float = 0f
        var keepWidthScale: Boolean = false
        var gravity: Int = Gravity.CENTER
        var verticalMargin: Float = 0f
        @StyleRes
        var animStyle: Int = 0
        @DrawableRes
        var backgroundDrawableRes: Int = 0
        var cancelableAll: Boolean = true
        var cancelableOutside: Boolean = true

        fun setLayoutRes(@LayoutRes layoutRes: Int) {
            this.layoutResId = layoutRes
        }

        fun setLayoutView(view: View?) {
            this.contentView = view
        }
    }

    private val baseParams = BaseParams()
    private var manager: FragmentManager? = null
    private var viewHandlerListener: ViewHandlerListener? = null
    lateinit var mContext: Context

    @LayoutRes
    abstract fun layoutRes(): Int

    abstract fun layoutView(): View?

    abstract fun viewHandler(): ViewHandlerListener?

    fun getBaseParams(): BaseParams = baseParams

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = baseParams.contentView ?: layoutView()
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            return view
        }
        val res = if (baseParams.layoutResId != 0) baseParams.layoutResId else layoutRes()
        return if (res != 0) inflater.inflate(res, container, false) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewHandlerListener ?: viewHandler())?.bindView(DialogViewHolder(view), this)
    }

    override fun onStart() {
        super.onStart()
        isCancelable = baseParams.cancelableAll
        dialog?.setCanceledOnTouchOutside(baseParams.cancelableAll && baseParams.cancelableOutside)
        val window = dialog?.window ?: return
        if (baseParams.backgroundDrawableRes != 0) {
            window.setBackgroundDrawableResource(baseParams.backgroundDrawableRes)
        } else {
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        val params = window.attributes
        params.gravity = baseParams.gravity
        params.verticalMargin = baseParams.verticalMargin
        if (baseParams.widthScale > 0f) {
            params.width = (resources.displayMetrics.widthPixels * baseParams.widthScale).toInt()
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
        }
        if (baseParams.animStyle != 0) {
            params.windowAnimations = baseParams.animStyle
        }
        window.attributes = params
    }

    fun setFragmentManager(manager: FragmentManager): T {
        this.manager = manager
        return this as T
    }

    fun setWidthScale(scale: Float): T {
        baseParams.widthScale = scale
        return this as T
    }

    /** The width share holds in landscape too. */
    fun setKeepWidthScale(keep: Boolean): T {
        baseParams.keepWidthScale = keep
        return this as T
    }

    fun setGravity(gravity: Int): T {
        baseParams.gravity = gravity
        return this as T
    }

    fun setVerticalMargin(margin: Float): T {
        baseParams.verticalMargin = margin
        return this as T
    }

    fun setAnimStyle(@StyleRes style: Int): T {
        baseParams.animStyle = style
        return this as T
    }

    fun setBackgroundDrawableRes(@DrawableRes res: Int): T {
        baseParams.backgroundDrawableRes = res
        return this as T
    }

    /** false: neither back nor a touch outside closes it. */
    fun setCancelableAll(cancelable: Boolean): T {
        baseParams.cancelableAll = cancelable
        return this as T
    }

    fun setCancelableOutside(cancelable: Boolean): T {
        baseParams.cancelableOutside = cancelable
        return this as T
    }

    fun setViewHandlerListener(listener: ViewHandlerListener): T {
        viewHandlerListener = listener
        return this as T
    }

    fun setViewHandlerListener(bind: (DialogViewHolder, BaseLeFuWhsDialog<*>) -> Unit): T {
        return setViewHandlerListener(object : ViewHandlerListener() {
            override fun bindView(viewHolder: DialogViewHolder, dialog: BaseLeFuWhsDialog<*>) {
                bind(viewHolder, dialog)
            }
        })
    }

    /** Shows it on the fragment manager given with setFragmentManager. */
    fun show(): T {
        manager?.let { show(it, javaClass.simpleName) }
        return this as T
    }
}
