/*
 * Parses one message from JSON: title, body, ids, organization name and creation time. From these
 * it builds an image URL that carries the current session's access token, and a minimal
 * Organization with only name and id. toJson returns null.
 */
package co.renrevik.android.personal.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.util.DateFormatUtil;

public class MessageItem implements JsonSerializable {
    private String title;
    private String body;
    private String messageId;
    private String orgName;
    private String orgId;
    private Date createdDate;

    public String getMessageId() {
        return messageId;
    }

    public void parse(JSONObject json){
        title = json.optString("title");
        body = json.optString("body");
        messageId = json.optString("message_id");
        orgId = json.optString("org_id");
        orgName = json.optString("org_name");
        // The ISO-style timestamp is rewritten to a space-separated form before
        // DateFormatUtil.parseDate. replaceAll treats ".000Z" as a regex, so its dot matches any
        // character.
        String createdString = json.optString("created_datetime").replaceAll(".000Z", "").replaceAll("T", " ");
        createdDate = DateFormatUtil.parseDate(createdString);
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public String toJson() throws JSONException {
        return null;
    }

    public String getImageUrl(){
        // The token is read on each call, so the URL uses whichever session is current at that
        // moment and puts the token in the query string.
        String accessToken = SessionManager.getInstance().getAccessToken();
        return "https://api.vendor.example:5443/message/" + messageId + "/image/image-cover" + "?" +
                "access_token=" + accessToken;
    }

    public Organization toOrganization(){
        Organization organization = new Organization();
        organization.setName(orgName);
        organization.setId(orgId);
        return organization;
    }
}
