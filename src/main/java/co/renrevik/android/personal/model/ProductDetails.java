/*
 * Parses a product's detail JSON: a version, a contact block, a details array of title and url
 * links, and an e_commerce array of name and value items. DetailLinks and ECommerceInfo are inner,
 * non-static classes, so their parse methods write the outer instance's detailMaps and items
 * fields directly. parseJson drives all three and skips any section whose key is absent or of the
 * wrong type, leaving that section's earlier state in place. toJson here and in ContactInfo
 * returns null.
 */
package co.renrevik.android.personal.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails implements JsonSerializable {
    private int version;

    private ContactInfo contact = new ContactInfo();
    private DetailLinks detailLinks = new DetailLinks();
    private ECommerceInfo commerce = new ECommerceInfo();
    /**
     * Null until parseJson meets an e_commerce array; read through getItems.
     */
    private List<ProductItem> items;
    /**
     * One map per details element with keys "title" and "url", rebuilt on each parseDetails call.
     */
    private List<Map<String, String>> detailMaps;

    public ContactInfo getContact() {
        return contact;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void parseJson(JSONObject jsonObject){
        // A missing version becomes 0.
        version = jsonObject.optInt("version");
        JSONObject contactObject= jsonObject.optJSONObject("contact");
        if(null != contactObject){
            contact.parseJson(contactObject);
        }
        JSONArray detailsArray = jsonObject.optJSONArray("details");
        if(null != detailsArray){
            detailLinks.parseDetails(detailsArray);
        }
        JSONArray eCommerceArray = jsonObject.optJSONArray("e_commerce");
        if(null != eCommerceArray){
            commerce.parseItems(eCommerceArray);
        }
    }
    
    public class DetailLinks{
        private List<String> titles = new ArrayList<String>();
        private List<String> urls = new ArrayList<String>();

        public List<String> getTitles() {
            return titles;
        }

        /**
         * Each element must be a JSON object, because optJSONObject returns null otherwise and the
         * next line dereferences it. detailMaps is replaced on each call while titles and urls
         * keep growing, so after two parses of a two-element array there are four titles and four
         * urls but only two maps.
         */
        public void parseDetails(JSONArray jsonDetails){
            detailMaps = new ArrayList<Map<String, String>>();
            for(int i= 0; i < jsonDetails.length(); i++){
                Map<String, String> detailMap = new HashMap<String, String>();
                JSONObject detailObj = jsonDetails.optJSONObject(i);
                String title = detailObj.optString("title");
                detailMap.put("title", title);
                titles.add(title);
                String url = detailObj.optString("url");
                urls.add(url);
                detailMap.put("url", url);
                detailMaps.add(detailMap);
            }
        }

        public List<String> getUrls() {
            return urls;
        }
    }
    
    public class ECommerceInfo{
        public void parseItems(JSONArray jsonItems){
            items = new ArrayList<ProductItem>();
            for(int i= 0; i < jsonItems.length(); i++) {
                JSONObject itemObj = jsonItems.optJSONObject(i);
                String name = itemObj.optString("name");
                String value = itemObj.optString("value");
                items.add(new ProductItem(name, value));
            }
        }
    }

    public DetailLinks getDetailLinks() {
        return detailLinks;
    }

    public List<ProductItem> getItems(){
        // When no e_commerce array was parsed this hands back a new empty list each time, so
        // callers never see null, but adding to that list changes nothing here.
        return items == null ? new ArrayList<ProductItem>() : items;
    }

    @Override
    public String toJson() throws JSONException {
        return null;
    }

    public class ContactInfo implements JsonSerializable{
        private String hotline;
        private String support;

        public String getHotline() {
            return hotline;
        }

        public void parseJson(JSONObject jsonObject){
            hotline = jsonObject.optString("hotline");
            support = jsonObject.optString("support");
        }

        @Override
        public String toJson() throws JSONException {
            return null;
        }
    }

}
