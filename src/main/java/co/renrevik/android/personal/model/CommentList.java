/*
 * Parses a JSON response holding an "array" of comment objects into Comment entries appended to a
 * list. Each Comment reads its user name, user id, score, text and a UTC creation time. toJson
 * returns null, so nothing is written back.
 */
package co.renrevik.android.personal.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentList implements JsonSerializable {
     List<Comment> comments = new ArrayList<Comment>();

     public List<Comment> getComments() {
          return comments;
     }

     /**
      * A null json is ignored. Otherwise the "array" key is expected, and every call appends to
      * the existing list rather than replacing it.
      */
     public void parse(JSONObject json) {
          if (json != null) {
               JSONArray array = json.optJSONArray("array");

               for(int i = 0; i < array.length(); i++){
                    JSONObject commentJSON = array.optJSONObject(i);
                    Comment comment = new Comment();
                    comment.parse(commentJSON);
                    comments.add(comment);
               }
          }
     }

    @Override
    public String toJson() throws JSONException {
        return null;
    }

    public static class Comment {
          private String userName;
          private String userId;
          private Date date;
          private int score;
          private String comments;

          public String getUserName() {
               return userName;
          }

          public void parse(JSONObject json) {
               userName = json.optString("user_name");
               SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
               // The formatter is pinned to GMT+0, so the wall-clock text is read as UTC.
               sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
               // A value shaped like yyyy-MM-ddTHH:mm:ss.000Z becomes yyyy-MM-dd HH:mm:ss to fit
               // the pattern. replaceAll takes regexes, so the dot in ".000Z" matches any
               // character.
               String dateString = json.optString("created_datetime").replaceAll(".000Z", "").replaceAll("T", " ");
               try {
                    date = sdf.parse(dateString);
               } catch (ParseException e) {
                    e.printStackTrace();
               }
               score = json.optInt("score");
               comments = json.optString("comments");
               userId = json.optString("user_id");
          }

          public Date getDate() {
               return date;
          }

          public int getScore() {
               return score;
          }

          public String getComments() {
               return comments;
          }

          public String getUserId() {
               return userId;
          }
     }
}
