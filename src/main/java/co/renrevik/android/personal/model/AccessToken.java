/*
 * Holds a token string and its expires_in value, filled from JSON by parseJson and written back
 * under the same keys by toJson.
 */
package co.renrevik.android.personal.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken implements JsonSerializable {
    String token;
    long expiresIn;

    public String getToken() {
        return token;
    }

    /**
     * Absent keys yield an empty token and zero, never null.
     */
    public void parseJson(JSONObject jsonObject){
        token = jsonObject.optString("token");
        expiresIn = jsonObject.optLong("expires_in");
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("expires_in", expiresIn);
        return jsonObject.toString();
    }
}
