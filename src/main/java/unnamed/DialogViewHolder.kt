package unnamed

import android.view.View
import androidx.annotation.IdRes

/** The views of a BaseLeFuWhsDialog, looked up once each. */
class DialogViewHolder(val convertView: View) {

    private val views = HashMap<Int, View?>()

    fun <T : View> findViewById(@IdRes id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return getView(id) as T
    }

    fun getView(@IdRes id: Int): View? = views.getOrPut(id) { convertView.findViewById(id) }
}
