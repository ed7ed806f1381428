package unnamed;

import android.app.Dialog;
import android.content.Context;

/** A hint with one button; the listener gets the dialog and true when the button is pressed. */
public class CommonSingleDialog extends CommonDialog {

    public interface CommonSingleDialogListener {
        void onConfirm(Dialog dialog, boolean isChecked);
    }

    public CommonSingleDialog(Context context, int themeResId, String message, CommonSingleDialogListener listener) {
        super(context, themeResId);
        setMessage(message);
        singleButton = true;
        setOnCloseListener((dialog, confirm) -> {
            if (listener != null) {
                listener.onConfirm(dialog, confirm);
            } else {
                dialog.dismiss();
            }
        });
    }
}
