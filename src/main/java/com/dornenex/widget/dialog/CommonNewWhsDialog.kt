/*
 * Dialog built by chaining setters rather than by overriding. The three overrides return 0 or
 * null, and setLayoutRes and setLayoutView store their values in getBaseParams(), while
 * setViewHandler registers the listener. create attaches the FragmentManager, and each setter
 * returns the same instance so that calls can be chained.
 */
package com.dornenex.widget.dialog

import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import com.dornenex.healthu.view.dialog.base.BaseLeFuWhsDialog
import com.dornenex.healthu.view.dialog.listener.ViewHandlerListener

class CommonNewWhsDialog :  BaseLeFuWhsDialog<CommonNewWhsDialog>() {
    override fun layoutRes(): Int =0
    override fun layoutView(): View? = null
    override fun viewHandler(): ViewHandlerListener? = null

    companion object DialogFactory {
        fun create(manager: FragmentManager): CommonNewWhsDialog {
            return CommonNewWhsDialog().apply {
                setFragmentManager(manager)
            }
        }
    }

    fun setLayoutRes(@LayoutRes layoutRes: Int): CommonNewWhsDialog {
        return this.also { getBaseParams().setLayoutRes(layoutRes) }
    }

    fun setLayoutView(view: View): CommonNewWhsDialog {
        return this.also { getBaseParams().setLayoutView(view) }
    }

    fun setViewHandler(viewHandlerListener : ViewHandlerListener): CommonNewWhsDialog {
        setViewHandlerListener(viewHandlerListener)
        // The also block has no effect, so this returns the same instance for chaining.
        return this.also { it }

    }
}
