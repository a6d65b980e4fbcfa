/*
 * Assembles the JSON body of a store report: product base id, report text, store address and name,
 * and the reporting user's id, all supplied by setters.
 */
package co.renrevik.android.personal.model;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreReport implements JsonSerializable {
    private String productBaseId;
    private String reportDetails;
    private String storeAddress;
    private String storeName;
    private String userId;

    public void setProductBaseId(String productBaseId) {
        this.productBaseId = productBaseId;
    }

    public void setReportDetails(String reportDetails) {
        this.reportDetails = reportDetails;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Every field is a String, so a setter never called leaves a null that org.json omits; a
     * report built without setUserId carries no user_id key at all.
     */
    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("product_base_id", productBaseId);
        jsonObject.put("report_details", reportDetails);
        jsonObject.put("store_address", storeAddress);
        jsonObject.put("store_name", storeName);
        jsonObject.put("user_id", userId);

        return jsonObject.toString();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
