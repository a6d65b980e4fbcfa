/*
 * Parses a product list response. Each element of "array" becomes a ProductItem holding base id,
 * name, description, org id, comment count and creation date, and its base id is also recorded in
 * productBaseIds. A malformed element stops the loop, keeping the items already added.
 */
package co.renrevik.android.personal.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListResult {
    List<ProductItem> products = new ArrayList<ProductItem>();
    /**
     * Grows in step with products, with one id per parsed element in the same order.
     */
    List<String> productBaseIds = new ArrayList<String>();

    public List<ProductItem> getProducts() {
        return products;
    }

    public void parse(JSONObject json) {
        if (json != null) {
            try {
                // getJSONArray and getJSONObject throw on a missing or non-object entry, unlike
                // opt calls; the catch below then ends the loop at that element.
                JSONArray array = json.getJSONArray("array");
                // One formatter pinned to GMT+0 serves the whole loop, after each
                // yyyy-MM-ddTHH:mm:ss.000Z value is rewritten to yyyy-MM-dd HH:mm:ss.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String productBaseId = object.optString("product_base_id");
                    productBaseIds.add(productBaseId);
                    String dateString = object.optString("created_datetime").replaceAll(".000Z", "").replaceAll("T", " ");
                    // A timestamp that fails to parse leaves date null, and the item is still
                    // added.
                    Date date = null;
                    try {
                        date = sdf.parse(dateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String productBaseName = object.optString("product_base_name");
                    String productBaseDesc = object.optString("product_base_desc");
                    String orgId = object.optString("org_id");
                    // A missing comments_count reads as 0.
                    int commentsCount = object.optInt("comments_count");

                    ProductItem productItem = new ProductItem(productBaseId, productBaseName, productBaseDesc, orgId,
                            commentsCount, date);
                    products.add(productItem);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Immutable value built once per array element.
     */
    public static class ProductItem {
        private String productBaseId;
        private String name;
        private String description;
        private String orgId;
        private int commentsCount;
        private Date createdDate;

        public ProductItem(String productBaseId, String name, String description, String orgId, int commentsCount, Date
                createdDate) {
            this.productBaseId = productBaseId;
            this.name = name;
            this.description = description;
            this.orgId = orgId;
            this.commentsCount = commentsCount;
            this.createdDate = createdDate;
        }

        public String getProductBaseId() {
            return productBaseId;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getOrgId() {
            return orgId;
        }

        public int getCommentsCount() {
            return commentsCount;
        }
    }
}
