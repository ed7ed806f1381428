package unnamed;

import java.util.Map;

/** Sends the app's details (platform, language, version) to the server's user-parameters call. */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(Map<String, String> params) {
        ServerApi.getInstance().postUserParams(params, new HttpCallback2() {
        });
    }
}
