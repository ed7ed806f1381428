package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.dornenex.gplus.R;

/** Checks of what the user types on the login screen. */
public class ValidationUtil {

    public static final int MIN_PASSWORD_LENGTH = 6;

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    /** false, with a toast saying why, for an empty or too short password. */
    public static boolean checkPassword(String password, Context context) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong(context, R.string.core_password_empty);
            return false;
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            ToastUtils.showLong(context, R.string.core_password_short);
            return false;
        }
        return true;
    }
}
