/*
 * Defines the hook through which a dialog binds its views. Subclasses implement bindView, which
 * receives the view holder and the dialog. The type is Parcelable so it can go into a Parcel, but
 * writeToParcel writes no fields.
 */
package com.dornenex.healthu.view.dialog.listener

import android.os.Parcel
import android.os.Parcelable
import com.dornenex.healthu.view.dialog.base.BaseLeFuWhsDialog
import unnamed.DialogViewHolder

/**
 * 对话框显示相关View,需要绑定的View的监听事件设置
 */
abstract class ViewHandlerListener() : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ViewHandlerListener> =
            object : Parcelable.Creator<ViewHandlerListener> {

                // Unparcelling yields a listener with an empty bindView, so the original's view
                // binding is lost after a restore.
                override fun createFromParcel(source: Parcel): ViewHandlerListener =

                    object : ViewHandlerListener(source) {
                        override fun bindView(viewHolder: DialogViewHolder, dialog: BaseLeFuWhsDialog<*>) {
                        }
                    }

                override fun newArray(size: Int): Array<ViewHandlerListener?> = arrayOfNulls(size)
            }
    }

    constructor(source: Parcel) : this()

    abstract fun bindView(viewHolder: DialogViewHolder, dialog: BaseLeFuWhsDialog<*>)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

    }
}
