/*
 * Collects a store's key, address, city, province, coordinates and details through setters and
 * serializes them, together with the current user's auto-follow preference, into a JSON string.
 */
package co.renrevik.android.personal.model;

import co.renrevik.android.personal.manager.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreLocation implements JsonSerializable {
    private String details;
    /**
     * Both coordinates default to 0.0 when never set and are still written.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String city;
    private String province;
    private String key;

    public String getDetails() {
        return details;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setKey(String key){
        this.key = key;
    }

    public String getCity(){
        return city;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", key);
        jsonObject.put("address", address);
        jsonObject.put("city", city);
        jsonObject.put("province", province);
        jsonObject.put("latitude", latitude);
        jsonObject.put("longitude", longitude);
        jsonObject.put("details", details);
        // auto_following comes from the session when toJson runs, not from a field here, so this
        // needs getLoginInfo() and getUser() to return objects at that moment.
        jsonObject.put("auto_following", SessionManager.getInstance().getLoginInfo().getUser().isAutoScanFocus());

        return jsonObject.toString();
    }

    public void setCity(String city) {
        this.city = city;
    }
}
