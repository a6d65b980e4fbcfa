package co.renrevik.android.personal.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductScanRequest implements JsonSerializable {
    private String userId;
    private String productBaseId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProductBaseId(String productBaseId) {
        this.productBaseId = productBaseId;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject requestJSON = new JSONObject();
        // Putting a null value removes the key, so an unset id is left out of the body.
        requestJSON.put("user_id", userId);
        requestJSON.put("product_base_id", productBaseId);
        return requestJSON.toString();
    }
}
