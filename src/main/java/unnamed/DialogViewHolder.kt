package unnamed

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes

/**
 * The content view of a BaseLeFuWhsDialog, with its child views looked up once by id.
 */
class DialogViewHolder(private val convertView: View) {
    private val views = SparseArray<View?>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(@IdRes viewId: Int): T = getView(viewId) as T

    fun getView(@IdRes viewId: Int): View? {
        var view = views.get(viewId)
        if (view == null) {
            view = convertView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view
    }
}
