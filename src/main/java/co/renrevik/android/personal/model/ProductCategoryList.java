/*
 * Parses a JSON "array" of categories, each with a name, description, id and "products" array,
 * into ProductCategory objects. Their products carry only name and id, read through
 * Product.parseBasic.
 */
package co.renrevik.android.personal.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductCategoryList {
    List<ProductCategory> categories = new ArrayList<ProductCategory>();

    public List<ProductCategory> getCategories() {
        return categories;
    }

    /**
     * A null json is ignored. Otherwise the "array" key is expected, and each category needs a
     * "products" array. Every call appends to the existing list.
     */
    public void parse(JSONObject json) {
        if (json != null) {
            JSONArray array = json.optJSONArray("array");

            for(int i = 0; i < array.length(); i++){
                JSONObject categoryJSON = array.optJSONObject(i);

                String name = categoryJSON.optString("name");
                String description = categoryJSON.optString("description");
                String id = categoryJSON.optString("id");

                JSONArray productsArray = categoryJSON.optJSONArray("products");
                List<Product> products = new ArrayList<Product>();

                for(int j = 0; j < productsArray.length(); j++){
                    JSONObject productJSON = productsArray.optJSONObject(j);

                    Product product = new Product();
                    product.parseBasic(productJSON);
                    products.add(product);
                }

                // The constructor takes name, id and description in that order, not the order the
                // keys are read.
                ProductCategory category = new ProductCategory(name, id, description, products);
                categories.add(category);
            }
        }
    }
}
