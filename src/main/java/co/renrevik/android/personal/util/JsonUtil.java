/*
 * Merges the "array" lists of two JSON objects, capped at 100 items.
 */
package co.renrevik.android.personal.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Both objects must contain an "array" key. If rs already has 100 or more items, rs itself is
     * returned unchanged. Otherwise rs items come first, followed by ls items until 100 is
     * reached. For example, 30 rs items and 90 ls items give the 30 plus the first 70 of ls. Only
     * the "array" key is kept in the result.
     */
    public static JSONObject mergeArrays(JSONObject ls, JSONObject rs) {
        final int MAX_ITEM_COUNT = 100;

        if (rs.optJSONArray("array").length() >= MAX_ITEM_COUNT) {
            return rs;
        }

        JSONArray lsArray = ls.optJSONArray("array"), rsArray = rs.optJSONArray("array");
        JSONArray mergedArray = new JSONArray();
        for (int i = 0; i < rsArray.length(); i++) {
            mergedArray.put(rsArray.optJSONObject(i));
        }

        for (int i = 0; i < lsArray.length(); i++) {
            if (mergedArray.length() >= MAX_ITEM_COUNT) {
                break;
            }

            mergedArray.put(lsArray.optJSONObject(i));
        }

        JSONObject merged = new JSONObject();
        try {
            merged.putOpt("array", mergedArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return merged;
    }
}
