package unnamed;

/** The cancel button of a ConfirmDialog; content is the dialog's message. */
public interface CancelListener {
    void onCancel(String content);
}
