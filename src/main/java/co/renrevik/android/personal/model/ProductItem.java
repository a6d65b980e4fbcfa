/*
 * Immutable name/value pair. Because it implements NameValuePair, a list of these can go straight
 * to ApiClient.get as query parameters. getKey and getName return the same name.
 */
package co.renrevik.android.personal.model;

import org.apache.http.NameValuePair;

/**
 * A name and its value: a product's detail row, or a query parameter.
 */
public class ProductItem implements NameValuePair {

    private final String name;

    private final String value;

    public ProductItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getKey() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
