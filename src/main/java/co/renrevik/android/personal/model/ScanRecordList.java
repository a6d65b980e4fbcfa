/*
 * Parses a page of scan records. Each element of "array" becomes a ScanRecord with product name
 * and base id, detail, date, location and numeric id, and the no_more_data flag is inverted into
 * moreData for paging. The keys read match the columns of the local scan_record table.
 */
package co.renrevik.android.personal.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import co.renrevik.android.personal.util.DateFormatUtil;

public class ScanRecordList {
    boolean moreData;
    List<ScanRecord> records = new ArrayList<ScanRecord>();

    public List<ScanRecord> getRecords() {
        return records;
    }

    public void parse(JSONObject json) {
        if (json != null) {
            try {
                JSONArray array = json.getJSONArray("array");
                // An absent no_more_data reads as false, so moreData defaults to true. It is set
                // before the loop, so it holds even if an element later fails.
                moreData = !json.optBoolean("no_more_data");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws on a non-object element; the catch then stops the loop,
                    // keeping records already added.
                    JSONObject object = array.getJSONObject(i);

                    String productName = object.optString("product_name");
                    String productBaseId = object.optString("base_product_id");
                    String detail = object.optString("detail");
                    // DateFormatUtil.parseDate receives the raw "date" string with no T or Z rewriting.
                    Date date = DateFormatUtil.parseDate(object.optString("date"));
                    // A missing _id becomes 0.
                    int id = object.optInt("_id");
                    String location = object.optString("location");

                    ScanRecord record = new ScanRecord(productBaseId, detail, date, location, id, productName);
                    records.add(record);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean getMoreData() {
        return moreData;
    }

    /**
     * Immutable value built once per element; its constructor's parameter order differs from the
     * order the keys are read.
     */
    public static class ScanRecord {
        private String productBaseId;
        private String detail;
        private Date date;
        private String location;
        private int id;
        private String productName;

        public ScanRecord(String productBaseId, String detail, Date date, String location, int id, String
                productName) {
            this.productBaseId = productBaseId;
            this.detail = detail;
            this.date = date;
            this.location = location;
            this.id = id;
            this.productName = productName;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductBaseId() {
            return productBaseId;
        }

        public String getDetail() {
            return detail;
        }

        public Date getDate() {
            return date;
        }

        public String getLocation() {
            return location;
        }

        public int getId() {
            return id;
        }
    }
}
