/*
 * Holds a user profile read from JSON by parseJson, edited through setters and written back by
 * toJson under the same keys. getAvatarUrl combines the profile id with the session's current
 * access token, and a static table maps the numbers 1 to 5 to drawable resources.
 */
package co.renrevik.android.personal.model;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.manager.SessionManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile implements JsonSerializable{
    private String id;
    private String address;
    private String deviceId;
    private String name;
    private String phone;
    private String statusCode;
    private int point;
    private boolean autoScanFocus;

    public String getId(){
        return id;
    }

    public void setAddress(String address){
        this.address = address;
    }

    public void parseJson(JSONObject jsonObject){
        // A null object leaves every field as it was, with no exception.
        if(jsonObject == null){
            return;
        }
        
        id = jsonObject.optString("id");
        // isNull is true for a missing key and for JSON null, so these three become Java null
        // rather than "" or the text "null"; id, device_id and status_code use plain optString and
        // become "" when absent.
        address = jsonObject.isNull("address") ? null :jsonObject.optString("address");
        name = jsonObject.isNull("name") ? null : jsonObject.optString("name");
        phone = jsonObject.isNull("phone") ? null : jsonObject.optString("phone");
        deviceId = jsonObject.optString("device_id");
        point = jsonObject.optInt("point");
        statusCode = jsonObject.optString("status_code");
        // Defaults to true when the key is absent; point defaults to 0.
        autoScanFocus = jsonObject.optBoolean("auto_scan_focus", true);
    }

    public void setAutoScanFocus(boolean autoScanFocus) {
        this.autoScanFocus = autoScanFocus;
    }

    public String getAddress() {
        return address;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getPhone(){
        return phone;
    }

    public void setPhone(String phone){
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("address",address);
        jsonObject.put("name", name);
        jsonObject.put("phone", phone);
        jsonObject.put("device_id", deviceId);
        jsonObject.put("point", point);
        jsonObject.put("status_code", statusCode);
        // Null address, name or phone values are dropped by org.json, so a profile parsed with
        // those keys null serializes without them.
        jsonObject.put("auto_scan_focus", autoScanFocus);
        
        return jsonObject.toString();
    }

    public boolean isAutoScanFocus() {
        return autoScanFocus;
    }

    static HashMap<Integer, Integer> avatarDrawables = new HashMap<>();
    
    static {
        avatarDrawables.put(1, R.drawable.v1);
        avatarDrawables.put(2, R.drawable.v2);
        avatarDrawables.put(3, R.drawable.v3);
        avatarDrawables.put(4, R.drawable.v4);
        avatarDrawables.put(5, R.drawable.v5);
    }

    public String getAvatarUrl() {
        String token = SessionManager.getInstance().getAccessToken();

        String url = "%s/user/%s/gravatar?image_name=image-400x400&access_token=%s";
        // A null id prints as "null", and the token is inserted as given, without URL encoding.
        return String.format(url, "https://api.vendor.example:5443", id, token);
    }
}
