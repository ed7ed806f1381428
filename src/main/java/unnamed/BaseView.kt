package unnamed

import android.content.Context

/** A screen that a BasePresenter2 drives; the presenter works in the screen's context. */
interface BaseView {
    val mContext: Context?
}
