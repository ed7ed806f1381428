/*
 * Decides whether to show a rating dialog using two stored preferences: a start marker and the
 * time of the last cancel. Once the start marker is non-empty, the dialog is never shown again.
 * Otherwise the stored cancel time goes to the condition, and cancelling the dialog stores a fresh
 * time.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.health.update.update.ScoreDialog
import kotlin.jvm.JvmStatic

object ScoreDialogHelper {


    @JvmStatic
    fun showScoreDialog(context: Context, fragmentManager: FragmentManager, scoreCondition: ScoreCondition) {
        if (isScoreStarted(context)) {
            return
        }
        var scoreCancel = readScoreCancel(context)
        if (scoreCancel.isNullOrEmpty()) {
            // None stored yet: the condition's window starts now.
            markScoreCancelled(context)
            scoreCancel = readScoreCancel(context) ?: ""
        }

        // The dialog is shown once the condition accepts the stored time
        if (scoreCancel.isNotEmpty() && scoreCondition.check(scoreCancel)) {
            val scoreDialog = ScoreDialog()
            scoreDialog.setOnScoreClickListener(object : ScoreDialogListener {

                override fun onScoreStart(dialog: DialogFragment) {
                    // Any non-empty value makes `isScoreStarted` true, which suppresses the dialog
                    // permanently.
                    PreferenceUtil.put(context, "SCORE-START", "SCORE-START")
                    ScoreReporter.report(context)
                    dialog.dismiss()
                }

                override fun onScoreCancel(dialog: DialogFragment) {
                    // Restarts the condition's window from the moment of cancelling.
                    markScoreCancelled(context)
                    dialog.dismiss()
                }
            })
            scoreDialog.show(fragmentManager, "ScoreDialog")
        }
    }


    @JvmStatic
    fun markScoreCancelled(context: Context) {
        // Clearing the start marker keeps `isScoreStarted` false, so the dialog stays eligible
        // under the new cancel time.
        PreferenceUtil.put(context, "SCORE-START", "")
        PreferenceUtil.put(context, "SCORE-CANCEL", System.currentTimeMillis().toString())
    }


    @JvmStatic
    fun readScoreCancel(context: Context): String? {
        // Never returns null despite its type, because a missing value becomes an empty string.
        return PreferenceUtil.get(context, "SCORE-CANCEL") ?: ""
    }

    fun isScoreStarted(context: Context) : Boolean {
        val score = PreferenceUtil.get(context, "SCORE-START")
        return !score.isNullOrEmpty()
    }

}
