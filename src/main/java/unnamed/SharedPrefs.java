/*
 * getVersionUpdate only builds a Call and sends nothing itself. Each subscribe sends one new check
 * to the server and reports a single result.
 */
package unnamed;

import android.content.Context;

import com.dornenex.healthu.application.MyApplication;
import com.google.gson.JsonObject;
import com.health.update.update.VersionVo;

/** The server's answers the update check asks for: the latest app version. */
public class SharedPrefs {
    private static final SharedPrefs INSTANCE = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return INSTANCE;
    }

    /** A call that runs when subscribed to. */
    public interface Call<T> {
        void subscribe(ApiCallback<T> callback);
    }

    /** The latest app version the server knows (the app's check: no scale type). */
    public Call<VersionVo> getVersionUpdate() {
        return callback -> {
            Context context = MyApplication.getAppContext();
            // Sends an empty version when there is no app context or the version name is null.
            String current = context == null ? "" : AppUtils.versionName(context);
            ServerApi.getInstance().checkVersions(current == null ? "" : current, "", new HttpCallback2() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        JsonObject body = MyApplication.getGson().fromJson(response.body(), JsonObject.class);
                        // A reply with no code field counts as -1.
                        int code = body.has("code") ? body.get("code").getAsInt() : -1;
                        // A VersionVo is built only when code is 200 and obj is a JSON object.
                        // Otherwise the callback gets null along with the server's own code, for
                        // example (null, 404).
                        VersionVo vo = code == 200 && body.has("obj") && body.get("obj").isJsonObject()
                                ? MyApplication.getGson().fromJson(body.get("obj"), VersionVo.class) : null;
                        callback.onResult(vo, code);
                    } catch (RuntimeException e) {
                        callback.onResult(null, -1);
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    // Lets the base callback handle the error first, then reports the failure as
                    // (null, -1).
                    super.onError(response);
                    callback.onResult(null, -1);
                }
            });
        };
    }
}
