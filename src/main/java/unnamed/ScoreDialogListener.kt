package unnamed

import androidx.fragment.app.DialogFragment

/** The rating prompt's two buttons: rate now, or later. */
interface ScoreDialogListener {
    fun onScoreStart(dialog: DialogFragment)
    fun onScoreCancel(dialog: DialogFragment)
}
