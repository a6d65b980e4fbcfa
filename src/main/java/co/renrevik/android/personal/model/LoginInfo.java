/*
 * Holds the session returned by login: an AccessToken and a UserProfile parsed from the
 * access_token and user objects. toJson writes them back under the same keys, so the stored string
 * can be parsed again. isLoggedIn and isProfileIncomplete judge the state from whatever was
 * parsed.
 */
package co.renrevik.android.personal.model;

import org.json.JSONException;
import org.json.JSONObject;

import co.renrevik.android.personal.util.ValidationUtil;

public class LoginInfo implements JsonSerializable {
    private AccessToken accessToken;
    private UserProfile user;

    public LoginInfo() {
    }

    /**
     * The copy shares the same AccessToken and UserProfile instances with other.
     */
    public LoginInfo(LoginInfo other) {
        this.accessToken = other.accessToken;
        this.user = other.user;
    }

    /**
     * Requires a parsed user; check isLoggedIn first.
     */
    public String getUserId() {
        return user.getId();
    }

    /**
     * Keys missing from json leave the matching field unchanged, so reparsing does not clear an
     * earlier token or user.
     */
    public void parse(JSONObject json) {
        JSONObject accessTokenJSON = json.optJSONObject("access_token");

        if (accessTokenJSON != null) {
            accessToken = new AccessToken();
            accessToken.parseJson(accessTokenJSON);
        }

        JSONObject userProfileJSON = json.optJSONObject("user");
        if (userProfileJSON != null) {
            user = new UserProfile();
            user.parseJson(userProfileJSON);
        }
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public boolean isLoggedIn() {
        return accessToken != null && !ValidationUtil.isBlank(accessToken.getToken()) &&
                user != null && user.getId() != null;
    }

    public boolean isProfileIncomplete(){
        // Either a missing user or a null or empty phone counts as incomplete.
        return user == null || user.getPhone() == null || user.getPhone().length() == 0;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject loginModelJSON = new JSONObject();
        if (user != null) {
            loginModelJSON.put("user", new JSONObject(user.toJson()));
        }
        if (accessToken != null) {
            loginModelJSON.put("access_token", new JSONObject(accessToken.toJson()));
        }

        return loginModelJSON.toString();
    }

    public UserProfile getUser() {
        return user;
    }
}
