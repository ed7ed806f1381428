/*
 * Lets a dismiss callback be written to and read from a Parcel. Nothing is written, and CREATOR
 * rebuilds any parcelled instance as an anonymous subclass whose onDismiss does nothing.
 */
package com.dornenex.healthu.view.dialog.listener

import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable

/**
 * 对话框消失监听,可以根据需求扩展dismiss回调,传递参数等信息
 */
abstract class OnDialogDismissListener() : DialogInterface.OnDismissListener, Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OnDialogDismissListener> =
            object : Parcelable.Creator<OnDialogDismissListener> {

                // A restored listener keeps none of the original's behaviour, because
                // writeToParcel stores no state.
                override fun createFromParcel(source: Parcel): OnDialogDismissListener =

                    object : OnDialogDismissListener(source) {
                        override fun onDismiss(dialog: DialogInterface) {
                        }
                    }

                override fun newArray(size: Int): Array<OnDialogDismissListener?> = arrayOfNulls(size)
            }
    }

    constructor(source: Parcel) : this()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
