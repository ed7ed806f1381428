/*
 * Shows an update prompt driven by UpdateParams that withVo puts into the fragment's arguments, so
 * the values survive the fragment being recreated. onCreateDialog makes a forced update
 * non-cancellable, onViewCreated fills the message and wires both buttons, and openUpdate opens
 * the store page or the download address. When no app handles that first target, openUpdate may
 * try the other one and otherwise shows a toast.
 */
package com.health.update.update

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.health.update.R
import unnamed.UpdateParams

/**
 * Tells that a newer version exists and offers to get it, from the app store or from its download
 * address. A forced update has no "later" and cannot be cancelled.
 */
class UpdateDialog : DialogFragment() {

    /**
     * Read from the arguments on each access; it is null when withVo was never called, which the
     * rest of the class treats as not forced.
     */
    private val params: UpdateParams?
        get() = arguments?.getSerializable(KEY_PARAMS) as? UpdateParams

    fun withVo(params: UpdateParams): UpdateDialog {
        arguments = (arguments ?: Bundle()).apply { putSerializable(KEY_PARAMS, params) }
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val forced = params?.forced == true
        isCancelable = !forced
        dialog.setCanceledOnTouchOutside(!forced)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.widgets_dialog_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val p = params
        // Version name first, else the version code as text, else an empty string, filled into the
        // message template.
        ViewCompat.requireViewById<TextView>(view, R.id.widgets_update_message).text =
            getString(R.string.widgets_update_message, p?.imprintVersion ?: p?.versionCode?.toString() ?: "")
        ViewCompat.requireViewById<TextView>(view, R.id.widgets_update_later).apply {
            visibility = if (p?.forced == true) View.GONE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
        ViewCompat.requireViewById<TextView>(view, R.id.widgets_update_now).setOnClickListener {
            openUpdate(p)
            // A forced update leaves the dialog open after the link is opened, so the user cannot
            // get past the prompt.
            if (p?.forced != true) dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.85f).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    private fun openUpdate(p: UpdateParams?) {
        val context = context ?: return
        val storeUri = Uri.parse("market://details?id=" + context.packageName)
        val downloadUri = p?.apkUrl?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
        // The store page wins when market is set or apkUrl is null or blank. For example, market
        // false with a non-blank apkUrl opens that address, and if no app handles it the store is
        // not tried; only the toast follows.
        val first = if (p?.market == true || downloadUri == null) storeUri else downloadUri
        try {
            startActivity(Intent(Intent.ACTION_VIEW, first).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // The second attempt happens only when the store page was tried first and a download
            // address exists.
            val opened = downloadUri != null && first != downloadUri && try {
                startActivity(Intent(Intent.ACTION_VIEW, downloadUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                true
            } catch (e2: ActivityNotFoundException) {
                false
            }
            if (!opened) {
                Toast.makeText(context.applicationContext, R.string.widgets_update_no_app, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        private const val KEY_PARAMS = "update_params"
    }
}
