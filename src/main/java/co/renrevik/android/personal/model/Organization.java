/*
 * Models an organization parsed from JSON together with its list of message ids, and toJsonObject
 * writes the same keys back, so parse and toJsonObject round-trip. addMessageId keeps that list
 * free of duplicates. equals and hashCode both go by id alone, so instances match in collections
 * by id.
 */
package co.renrevik.android.personal.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Organization implements JsonSerializable {
    private String name;
    private String id;
    private String description;
    private String createdDatetime;
    /**
     * Starts empty and, because parse appends, accumulates ids across repeated parse calls.
     */
    private List<String> messageIds = new ArrayList<String>();

    public String getName() {
        return name;
    }

    public void parse(JSONObject json) {
        id = json.optString("org_id");
        name = json.optString("org_name");
        description = json.optString("org_desc");
        createdDatetime = json.optString("created_datetime");
        JSONArray messageIdsArray = json.optJSONArray("message_ids");
        if (messageIdsArray != null) {
            for (int i = 0; i < messageIdsArray.length(); i++) {
                messageIds.add(messageIdsArray.optString(i));
            }
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Built from id alone, with no access token.
     */
    public String getLogoUrl() {
        return "https://api.vendor.example:5443/organization/" + id + "/logo";
    }

    /**
     * Skips ids already present, so adding "a" twice leaves a count of 1; contains is a linear
     * scan.
     */
    public void addMessageId(String id) {
        if (!messageIds.contains(id)) {
            messageIds.add(id);
        }
    }

    @Override
    public String toJson() throws JSONException {
        return toJsonObject().toString();
    }

    /**
     * Removes only the first match; an absent id is ignored.
     */
    public void removeMessageId(String id) {
        int index = messageIds.indexOf(id);
        if(index > -1){
            messageIds.remove(index);
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof Organization){
            Organization other = (Organization)o;
            // Requires a non-null id on this object; two organizations with equal ids are equal
            // whatever their names.
            return this.getId().equals(other.getId());
        }
        else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Equal organizations share an id, so they share this hash.
        return getId() == null ? 0 : getId().hashCode();
    }

    public JSONObject toJsonObject() {
        JSONObject organizationJSON = new JSONObject();
        try {
            organizationJSON.put("org_id", id);
            organizationJSON.put("org_desc", description);
            organizationJSON.put("org_name", name);
            organizationJSON.put("created_datetime", createdDatetime);
            JSONArray messageIdsArray = new JSONArray(messageIds);
            organizationJSON.put("message_ids", messageIdsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return organizationJSON;
    }

    public int getMessageCount() {
        return messageIds.size();
    }

    public void clearMessages(){
        messageIds.clear();
    }
}
