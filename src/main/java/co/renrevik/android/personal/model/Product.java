/*
 * Parses a product in one of two ways. The full parse reads name, id, description, comments score,
 * org id and nested details. parseBasic reads only name and id, as ProductCategoryList does.
 * toJson returns null.
 */
package co.renrevik.android.personal.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Product implements JsonSerializable {
    private String name;
    private String id;
    private String description;
    private int commentsScore;
    private int detailsId;
    private String orgId;
    /**
     * Created eagerly, so getDetails never returns null even when no details object was parsed.
     */
    private ProductDetails details = new ProductDetails();

    public String getName() {
        return name;
    }

    public void parse(JSONObject json) {
        name = json.optString("name");
        id = json.optString("id");
        description = json.optString("description");
        commentsScore = json.optInt("comments_score");
        orgId = json.optString("org_id");

        JSONObject detailsJSON = json.optJSONObject("details");
        if(detailsJSON != null) {
            // The version is set from detailsId before the details object is parsed into the
            // existing ProductDetails.
            details.setVersion(detailsId);
            details.parseJson(detailsJSON);
        }
    }

    public String getId() {
        return id;
    }

    public void parseBasic(JSONObject json) {
        name = json.optString("name");
        id = json.optString("id");
    }

    public int getCommentsScore() {
        return commentsScore;
    }

    public ProductDetails getDetails() {
        return details;
    }

    @Override
    public String toJson() throws JSONException {
        return null;
    }

    public String getOrgId() {
        return orgId;
    }
}
