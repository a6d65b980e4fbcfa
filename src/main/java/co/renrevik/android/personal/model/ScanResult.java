/*
 * Parses a scan response into its validation result, the scanning user's id, follow and like
 * flags, and three nested parts: Product, Manufacturer and ScanRecordList. The nested objects
 * exist from construction and parseJson fills them in place from their matching keys, so getters
 * return the same instances before and after parsing, and a section missing from the JSON keeps
 * its earlier values. Product and Manufacturer build image URLs from parsed ids, and
 * ScanRecordList turns timestamped history rows into ScanRecord objects. toJson returns null at
 * every level.
 */
package co.renrevik.android.personal.model;

import android.util.Log;

import co.renrevik.android.personal.util.DateFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanResult implements JsonSerializable {
    private String validationResult;
    private String[] rawRecords;
    private Product product = new Product();
    private Manufacturer manufacturer = new Manufacturer();
    private ScanRecordList scanRecordList = new ScanRecordList();

    private String userId;

    public String getUserId() {
        return userId;
    }

    /**
     * Package-private and false by default; parseJson sets both, to false when the keys are
     * absent, and setLikedProduct can change the like flag afterwards.
     */
    boolean followedOrg;
    boolean likedProduct;

    /**
     * The scan counter is only logged, not kept. optString returns "" for missing strings, so
     * validationResult and userId are never null after this call.
     */
    public void parseJson(JSONObject jsonObject) {
        validationResult = jsonObject.optString("validation_result");
        Log.d("ZXW", "扫描次数 " + jsonObject.optInt("scan_counter"));
        Log.d("ZXW", "验证结果 " + jsonObject.optString("validation_result"));
        Log.d("user", "userId in scan result:  " + jsonObject.optString("user_id"));
        userId = jsonObject.optString("user_id");

        followedOrg = jsonObject.optBoolean("followed_org");
        likedProduct = jsonObject.optBoolean("liked_product");

        JSONObject productObject = jsonObject.optJSONObject("product");
        if(null != productObject){
            product.parseJson(productObject);
        }
        JSONObject manufacturerObject= jsonObject.optJSONObject("manufacturer");
        if(null != manufacturerObject){
            manufacturer.parseJson(manufacturerObject);
        }
        JSONArray recordListObject = jsonObject.optJSONArray("scan_record_list");
        if(null != recordListObject){
            scanRecordList.parseJson(recordListObject);
        }
    }

    public void setLikedProduct(boolean likedProduct) {
        this.likedProduct = likedProduct;
    }

    public String getValidationResult() {
        return validationResult;
    }

    public Product getProduct(){
        return product;
    }

    public Manufacturer getManufacturer(){
        return manufacturer;
    }

    @Override
    public String toJson() throws JSONException {
        return null;
    }

    public ScanRecordList getScanRecordList(){
        return scanRecordList;
    }

    /**
     * Each raw record is split on whitespace; the first two tokens form a yyyy-MM-dd HH:mm:ss
     * timestamp and the remaining text, with that timestamp removed and trimmed, becomes the
     * details. Records that fail the token check or the date parse are skipped, and each entry is
     * inserted at index 0, so the list comes out in reverse of the raw order.
     */
    public List<ScanEntry> getScanEntries(){
        List<ScanEntry> entries;
        if(rawRecords == null || rawRecords.length == 0){
            entries = new ArrayList<ScanEntry>();
        } else {
            entries = new ArrayList<ScanEntry>();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (String record : rawRecords) {
                String[] components = record.split("\\s");
                // A record holding only a date and a time yields two tokens and is dropped; at
                // least one word of details must follow.
                if (components == null || components.length <= 2) {
                    continue;
                }

                try {
                    String dateString = components[0] + " " + components[1];
                    Date date = df.parse(dateString);
                    // dateString acts as a regex here; its digits, dashes, colons and space match
                    // themselves, so this strips the timestamp text.
                    String details = record.replaceAll(dateString,"").trim();
                    entries.add(0, new ScanEntry(details, date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return entries;
    }

    public boolean isFollowedOrg(){
        return followedOrg;
    }

    public boolean isLikedProduct() {
        return likedProduct;
    }

    public boolean hasProduct() {
        // optString never yields null, so statusCode becomes non-null once parseJson has found a
        // "product" object; before that this returns false.
        return product.getStatusCode() != null;
    }

    public static class ScanRecord {
        private Date date;
        private String details;
        private String city;

        public ScanRecord(Date date, String details, String city) {
            this.date = date;
            this.details = details;
            this.city = city;
        }

        public Date getDate(){
            return date;
        }
        
        public String getDetails(){
            return details;
        }

        public String getCity() {
            return city;
        }
    }

    public static final class ScanRecordList {
        /**
         * Null until parseJson runs, then replaced rather than appended to on each call.
         */
        List<ScanRecord> records;

        public List<ScanRecord> getRecords() {
            return records;
        }

        public void parseJson(JSONArray recordListObject){
            records = new ArrayList<ScanRecord>();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // One formatter, configured once, parses every record's timestamp.
            DateFormatUtil.setGmtTimeZone(df);
            for(int i = 0; i < recordListObject.length(); i++){
                try {
                    // A non-object element throws JSONException and only that record is skipped; a
                    // bad timestamp is skipped the same way through ParseException.
                    JSONObject recordObj = recordListObject.getJSONObject(i);
                    String details = recordObj.optString("details");
                    // With no 市 in the name, indexOf gives -1 and the substring below is empty, so
                    // city becomes "" rather than the full name.
                    String cityFullName = recordObj.optString("city");
                    // keep the city name up to and including the "市" suffix
                    String city = cityFullName.substring(0, cityFullName.indexOf("市")+1);
                    String dateString = recordObj.optString("created_datetime");
                    // Turns a value shaped like "yyyy-MM-ddTHH:mm:ss.000Z" into the "yyyy-MM-dd
                    // HH:mm:ss" form the formatter expects; these are regexes, so the leading dot
                    // matches any character and every T is replaced.
                    dateString = dateString.replaceAll(".000Z","").replaceAll("T"," ");
                    Date date = df.parse(dateString);

                    ScanRecord record = new ScanRecord(date, details, city);
                    records.add(record);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    public static final class Product implements JsonSerializable{
        private String barcode;
        private String name;
        private String description;
        private String details;
        private String statusCode;
        private String productBaseId;
        private String orgId;

        public List<ProductItem> getItems() {
            return items;
        }

        public void setItems(List<ProductItem> items) {
            this.items = items;
        }

        /**
         * Not read by parseJson; holds only what setItems stored, null until then.
         */
        private List<ProductItem> items;

        public void parseJson(JSONObject jsonObject){
            barcode = jsonObject.optString("barcode");
            name = jsonObject.optString("name");
            description = jsonObject.optString("description");
            details = jsonObject.optString("details");
            statusCode = jsonObject.optString("status_code");
            productBaseId = jsonObject.optString("product_base_id");
            orgId = jsonObject.optString("org_id");
        }

        public String getBarcode() {
            return barcode;
        }

        public String getName() {
            return name;
        }

        public String getStatusCode() {
            return statusCode;
        }

        @Override
        public String toJson() throws JSONException {
            return null;
        }

        public String getProductBaseId() {
            return productBaseId;
        }

        public String getOrgId(){
            return orgId;
        }
        
        public String getImageUrl(){
            // Needs parseJson to have run, since productBaseId is null before that and toString
            // would throw NullPointerException; after parsing, an absent id leaves an empty path
            // segment.
            return "https://api.vendor.example:5443/productbase/" + productBaseId.toString() + "/image/image-800x400";
        }
    }
    
    public static final class Manufacturer implements JsonSerializable{
        private String id;
        private String name;
        private String description;
        private String details;
        private String statusCode;

        public String getId() {
            return id;
        }

        public void parseJson(JSONObject jsonObject){
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            description = jsonObject.optString("description");
            details = jsonObject.optString("details");
            statusCode = jsonObject.optString("status_code");
        }

        public String getName() {
            return name;
        }

        public String getDescription(){
            return description;
        }

        public String getLogoUrl() {
            // String concatenation prints a null id as "null", so before parseJson this yields a
            // URL with that word as the id.
            return "https://api.vendor.example:5443/organization/" + id + "/logo?image_name=image-128x128";
        }

        @Override
        public String toJson() throws JSONException {
            return null;
        }
    }

    public static class ScanEntry {
        private Date date;
        private String details;

        /**
         * Takes details then date, the reverse of ScanRecord's argument order.
         */
        public ScanEntry(String details, Date date){
            this.details = details;
            this.date = date;
        }

        public Date getDate(){
            return date;
        }

        public String getDetails() {
            return details;
        }
    }
}
