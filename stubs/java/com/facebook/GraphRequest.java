// Stand-in for the Facebook SDK's GraphRequest (the Graph API can't be reached here).
package com.facebook;

import org.json.JSONObject;

public class GraphRequest {
    private GraphRequest() {
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
