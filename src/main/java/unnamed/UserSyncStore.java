package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers the digest of the user list last written to the scale, so an unchanged list isn't sent again. */
public class UserSyncStore {
    private static final UserSyncStore INSTANCE = new UserSyncStore();
    private SharedPreferences prefs;

    public static UserSyncStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("scale_user_sync", Context.MODE_PRIVATE);
    }

    public String getUserMd5() {
        return prefs == null ? "" : prefs.getString("user_md5", "");
    }

    public void saveUserMd5(String md5) {
        if (prefs != null) prefs.edit().putString("user_md5", md5).apply();
    }
}
