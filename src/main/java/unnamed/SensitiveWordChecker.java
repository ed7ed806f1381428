package unnamed;

import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;

import java.util.Locale;

/**
 * Checks a user name against the app's list of words not allowed in names (R.array.sensitive_words),
 * ignoring case; the result comes to the callback.
 */
public final class SensitiveWordChecker {

    public interface Callback {
        void onResult(boolean hasSensitiveWord);

        void onNetError();
    }

    private SensitiveWordChecker() {
    }

    public static void check(String text, Callback callback) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : MyApplication.getInstance().getResources().getStringArray(R.array.sensitive_words)) {
            if (!word.isEmpty() && lower.contains(word.toLowerCase(Locale.ROOT))) {
                callback.onResult(true);
                return;
            }
        }
        callback.onResult(false);
    }
}
