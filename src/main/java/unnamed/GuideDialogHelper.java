package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dornenex.healthu.R;

/**
 * The app's guide dialogs: the home screen's first-run guide, and the weighing guide shown before
 * a measurement is saved. Each has two choices and reports which one through a GuideDialogCallback.
 */
public class GuideDialogHelper {

    public static final String TAG = "GuideDialog";

    /** The home guide: OK goes on with the guide, Skip leaves it (onResult(true)). */
    public static void show(FragmentManager fragmentManager, GuideDialogCallback callback) {
        showDialog(fragmentManager, R.string.mvp_guide_home, R.string.mvp_guide_ok, R.string.mvp_guide_skip, callback);
    }

    /** The weighing guide, before the first measurement is saved: OK, or Skip (onResult(true)). */
    public static void showGuideDialog(FragmentManager fragmentManager, GuideDialogCallback callback) {
        showDialog(fragmentManager, R.string.mvp_guide_measure, R.string.mvp_guide_ok, R.string.mvp_guide_skip, callback);
    }

    private static void showDialog(FragmentManager fragmentManager, int message, int first, int second, GuideDialogCallback callback) {
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        GuideDialogFragment dialog = new GuideDialogFragment();
        Bundle args = new Bundle();
        args.putIntArray(GuideDialogFragment.KEY_TEXTS, new int[]{message, first, second});
        dialog.setArguments(args);
        dialog.callback = callback;
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }

    public static class GuideDialogFragment extends DialogFragment {

        public static final String KEY_TEXTS = "texts";
        public GuideDialogCallback callback;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int[] texts = requireArguments().getIntArray(KEY_TEXTS);
            return new AlertDialog.Builder(requireContext())
                    .setMessage(texts[0])
                    .setPositiveButton(texts[1], (d, which) -> answer(false))
                    .setNegativeButton(texts[2], (d, which) -> answer(true))
                    .create();
        }

        private void answer(boolean second) {
            // A dialog restored after a configuration change has lost its callback.
            if (callback != null) {
                callback.onResult(second);
            }
        }
    }
}
