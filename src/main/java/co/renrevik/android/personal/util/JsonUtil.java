package co.renrevik.android.personal.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Builds a new object whose "array" holds the rs items first, then the ls items, capped at 100
     * entries. If rs already has 100 or more, rs itself is returned.
     */
    public static JSONObject mergeArrays(JSONObject ls, JSONObject rs) {
        final int MAX_ITEM_COUNT = 100;

        if (rs.optJSONArray("array").length() >= MAX_ITEM_COUNT) {
            return rs;
        }

        JSONArray ls_array = ls.optJSONArray("array"), rs_array = rs.optJSONArray("array");
        JSONArray merged_array = new JSONArray();
        for (int i = 0; i < rs_array.length(); i++) {
            merged_array.put(rs_array.optJSONObject(i));
        }

        for (int i = 0; i < ls_array.length(); i++) {
            if (merged_array.length() >= MAX_ITEM_COUNT) {
                break;
            }

            merged_array.put(ls_array.optJSONObject(i));
        }

        JSONObject merged = new JSONObject();
        try {
            merged.putOpt("array", merged_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return merged;
    }
}
