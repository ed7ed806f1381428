package unnamed;

/** The answer of a guide dialog (GuideDialogHelper). */
public interface GuideDialogCallback {

    /** isSetGuest: the user took the dialog's second choice (Skip). */
    void onResult(boolean isSetGuest);
}
