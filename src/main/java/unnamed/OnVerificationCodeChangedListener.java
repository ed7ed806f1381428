package unnamed;

/**
 * Hears a VerificationCodeEditText: every text change, and the whole code once it is complete.
 */
public interface OnVerificationCodeChangedListener {
    void onVerCodeChanged(CharSequence s, int start, int before, int count);

    void onInputCompleted(CharSequence s);
}
