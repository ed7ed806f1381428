package unnamed;

/** A ConfirmDialog went away (button, back key or outside touch). */
public interface DismissCallback {
    void onDismiss();
}
