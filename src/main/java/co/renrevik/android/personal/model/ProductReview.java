/*
 * Builds the JSON body for a product review from a product base id, comment text and integer score
 * set through setters; it only serializes.
 */
package co.renrevik.android.personal.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductReview implements JsonSerializable {
    private String productBaseId;
    private String comments;
    private int score;

    public void setScore(int score) {
        this.score = score;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setProductBaseId(String productBaseId) {
        this.productBaseId = productBaseId;
    }

    /**
     * An unset score goes out as 0; a null id or comments value is omitted, as org.json drops null
     * values.
     */
    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("product_base_id", productBaseId);
        jsonObject.put("comments", comments);
        jsonObject.put("score", score);
        return jsonObject.toString();
    }
}
