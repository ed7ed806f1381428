/*
 * Builds yes/no and one-button dialogs through the static create and showDialog factories, which
 * set the message and button texts on a fresh ConfirmDialog. The close listener installed in the
 * constructor is the only route to the two listener fields. It dismisses first, then reads the
 * message as it stands at that moment, so the text from create, or from a later setMessage, is
 * what onConfirm or onCancel receives.
 */
package unnamed;

import android.content.Context;

import com.dornenex.gplus.R;

/**
 * A CommonDialog driven by text callbacks: a message, a cancel and a confirm button, each
 * closing the dialog and then calling its listener.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmListener confirmListener;
    public CancelListener cancelListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.comDialog);
        // Made without a message (the callers of create set theirs over it), it asks this.
        message = context.getString(R.string.confirm_dialog_question);
        // The confirm flag picks the branch; when the chosen button has no listener, the click
        // only closes the dialog.
        setOnCloseListener((dialog, confirm) -> {
            dialog.dismiss();
            // Read at click time rather than at construction, so a message set after the
            // constructor is the one passed on; a null message gives null content.
            String content = message == null ? null : message.toString();
            if (confirm) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(content);
                }
            } else if (cancelListener != null) {
                cancelListener.onCancel(content);
            }
        });
    }

    public ConfirmDialog setPositiveButton(String text, ConfirmListener listener) {
        setConfirmText(text);
        confirmListener = listener;
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, CancelListener listener) {
        setCancelText(text);
        cancelListener = listener;
        return this;
    }

    /**
     * Either listener may be null; that button then only closes the dialog.
     */
    public static ConfirmDialog create(Context context, String message, String cancelText, CancelListener cancelListener,
                                       String confirmText, ConfirmListener confirmListener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(message);
        dialog.setNegativeButton(cancelText, cancelListener);
        dialog.setPositiveButton(confirmText, confirmListener);
        return dialog;
    }

    /** One button only. */
    public static ConfirmDialog create(Context context, String message, String confirmText, ConfirmListener confirmListener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(message);
        dialog.setPositiveButton(confirmText, confirmListener);
        dialog.singleButton = true;
        return dialog;
    }

    public static ConfirmDialog showDialog(Context context, String message, String cancelText, CancelListener cancelListener,
                                           String confirmText, ConfirmListener confirmListener, DismissCallback dismissCallback) {
        ConfirmDialog dialog = create(context, message, cancelText, cancelListener, confirmText, confirmListener);
        // Without a callback no dismiss listener is set; with one, it runs on any dismissal,
        // including the dismiss() the buttons call.
        if (dismissCallback != null) {
            dialog.setOnDismissListener(d -> dismissCallback.onDismiss());
        }
        dialog.show();
        return dialog;
    }
}
