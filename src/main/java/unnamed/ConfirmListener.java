package unnamed;

/** The confirm button of a ConfirmDialog; content is the dialog's message. */
public interface ConfirmListener {
    void onConfirm(String content);
}
