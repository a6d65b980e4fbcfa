/*
 * Immutable holder for a named group of products. The products list is stored as given, so changes
 * the caller later makes to it show through getProducts.
 */
package co.renrevik.android.personal.model;

import java.util.List;

/**
 * A group of products, such as one maker's, as the organization list delivers it.
 */
public class ProductCategory {
    private final String name;
    private final String id;
    private final String description;
    private final List<Product> products;

    public ProductCategory(String name, String id, String description, List<Product> products) {
        this.name = name;
        this.id = id;
        this.description = description;
        this.products = products;
    }

    public String getName() {
        return name;
    }

    public List<Product> getProducts() {
        return products;
    }
}
