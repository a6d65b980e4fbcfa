/*
 * Request body carrying a single org_id, which toJson writes under that key. Per org.json, putting
 * a null id leaves the key out.
 */
package co.renrevik.android.personal.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgRequest implements JsonSerializable {

    private String orgId;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject requestJSON = new JSONObject();
        requestJSON.put("org_id", orgId);
        return requestJSON.toString();
    }
}
