/*
 * Common contract for models that render themselves as a JSON string.
 */
package co.renrevik.android.personal.model;

import org.json.JSONException;

public interface JsonSerializable {
    public String toJson() throws JSONException;
}
