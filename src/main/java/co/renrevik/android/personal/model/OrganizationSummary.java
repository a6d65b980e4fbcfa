/*
 * Summary form of an organization, parsed from the keys id, name, details, description and
 * created_datetime and written back under the same keys. It can be converted to an Organization,
 * and equality goes by id.
 */
package co.renrevik.android.personal.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationSummary implements JsonSerializable {
    private String id;
    private String name;
    private String description;
    private String details;
    private String createdDatetime;

    public String getLogoUrl() {
        return "https://api.vendor.example:5443/organization/" + id + "/logo";
    }

    /**
     * Missing keys become empty strings through optString rather than null.
     */
    public void parse(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        details = json.optString("details");
        createdDatetime = json.optString("created_datetime");
        description = json.optString("description");
    }

    public JSONObject toJsonObject() {
        JSONObject organizationJSON = new JSONObject();
        try {
            organizationJSON.put("id", id);
            organizationJSON.put("name", name);
            organizationJSON.put("details", details);
            organizationJSON.put("created_datetime", createdDatetime);
            organizationJSON.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return organizationJSON;

    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toJson() throws JSONException {
        return toJsonObject().toString();
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof OrganizationSummary){
            OrganizationSummary other = (OrganizationSummary)o;
            // Compares ids only; a null id on this object throws.
            return this.getId().equals(other.getId());
        }
        else {
            return super.equals(o);
        }
    }

    public String getDescription() {
        return description;
    }

    /**
     * Carries id, name and description. details and created_datetime are dropped, and the
     * Organization's message id list starts empty.
     */
    public Organization toOrganization() {
        Organization organization = new Organization();
        organization.setId(id);
        organization.setName(name);
        organization.setDescription(description);
        return organization;
    }

}
