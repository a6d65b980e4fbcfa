/*
 * A latitude and longitude pair plus optional city, state, country and address text, filled
 * through constructors and setters and turned into a JSON string by toJson; nothing here reads
 * JSON back.
 */
package co.renrevik.android.personal.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo implements JsonSerializable {
    private double lat;
    private double lng;
    private String city;
    private String state;
    private String country;
    private String address;

    /**
     * With this constructor lat and lng stay 0.0 until set, and toJson still writes those zeros.
     */
    public LocationInfo(){}

    public LocationInfo(double lat, double lng){
        this.lat = lat;
        this.lng = lng;
    }


    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLng() {
        return lng;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }


    public String getCity(){
        return city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState(){
        return state;
    }

    /**
     * org.json drops a key whose value is null, so an unset city, state, country or address is
     * left out of the output; a NaN or infinite coordinate makes put throw JSONException.
     */
    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat", lat);
        jsonObject.put("lng", lng);
        jsonObject.put("city", city);
        jsonObject.put("state", state);
        jsonObject.put("country", country);
        jsonObject.put("address", address);


        return jsonObject.toString();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress(){
        return address;
    }
}
