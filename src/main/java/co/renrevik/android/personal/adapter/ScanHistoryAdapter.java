/*
 * Shows the user's scan history: product name, product image, detail text, location and a relative
 * "time ago" label per record. Records can be replaced or appended, and both paths notify the list
 * view; getLastIndex exposes the id of the last loaded record. Each bind computes the elapsed time
 * from the record date to now and picks the largest fitting unit from minutes up to years, using
 * 30-day months and 12-month years.
 */
package co.renrevik.android.personal.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.ScanRecordList;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.ImageTag;
import co.renrevik.android.personal.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScanHistoryAdapter extends BaseAdapter {

    /**
     * Adapter-owned list of records in display order; appendItems grows it at the end.
     */
    List<ScanRecordList.ScanRecord> items = new ArrayList<>();
    LayoutInflater inflater;

    Activity activity;

    public ScanHistoryAdapter(Activity ctx) {
        this.activity = ctx;
        inflater = ctx.getLayoutInflater();
    }

    // Id of the last item in the list, or 0 when the list is empty.
    public int getLastIndex() {
        if (items.isEmpty())
            return 0;

        // The id comes from the record itself, not its position, e.g. records with ids 7 and 3
        // give 3.
        return items.get(items.size() - 1).getId();
    }

    public void setItems(List<ScanRecordList.ScanRecord> items) {
        this.items.clear();
        this.items.addAll(items);
        // The adapter notifies itself here, unlike setItems in most other adapters of this
        // package.
        this.notifyDataSetChanged();
    }

    /**
     * Adds after the existing records without clearing them, so loading the same page twice shows
     * duplicates.
     */
    public void appendItems(List<ScanRecordList.ScanRecord> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id equals the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.my_scan_history_item_layout, viewGroup, false);
            ScanHistoryHolder holder = new ScanHistoryHolder();
            holder.iconView = ((ImageView) view.findViewById(R.id.iv_my_product_icon));
            holder.productName = ((TextView) view.findViewById(R.id.tv_my_product_name));
            holder.detailView = ((TextView) view.findViewById(R.id.tv_scan_detail));
            holder.positionView = ((TextView) view.findViewById(R.id.tv_scan_positon));
            holder.dateView = ((TextView) view.findViewById(R.id.tv_scan_date));
            view.setTag(holder);
        }

        ScanHistoryHolder holder = (ScanHistoryHolder) view.getTag();
        ScanRecordList.ScanRecord item = items.get(i);
        holder.productName.setText(item.getProductName());
        long timeDistance;
        String timeDistanceText = "";
        Date date = item.getDate();
        Date current = new Date(System.currentTimeMillis());
        // Elapsed milliseconds; a record dated after the current time gives a negative value and
        // falls into the "just now" case.
        timeDistance = current.getTime() - date.getTime();
        Log.d("TIME","timeDistance: "+timeDistance);
        // Anything under one minute (60000 ms) is shown as "just now".
        if (timeDistance < 60000) {
            timeDistanceText = activity.getString(R.string.just_now);
        } else {
            // Each step divides down one unit, e.g. 5,400,000 ms gives 90 minutes, then 1 hour,
            // shown as "1" followed by the hours-ago text.
            long min = timeDistance / 1000 / 60;
            if (min < 60) {
                timeDistanceText = min + activity.getString(R.string.minutes_ago);
            } else {
                long hour = min / 60;
                if (hour < 24) {
                    timeDistanceText = hour + activity.getString(R.string.hours_ago);
                } else {
                    long day = hour / 24;
                    if (day < 30) {
                        timeDistanceText = day + activity.getString(R.string.days_ago);
                    } else {
                        // Months are 30 days, so 45 days gives 1 month and 400 days gives 13
                        // months, which becomes 1 year.
                        long month = day / 30;
                        if (month < 12) {
                            timeDistanceText = month + activity.getString(R.string.month_ago);
                        } else {
                            long year = month / 12;
                            // This branch is reached only when month is at least 12, so year is at
                            // least 1 here.
                            if (year > 0) {
                                timeDistanceText = year + activity.getString(R.string.year_ago);
                            }
                        }
                    }
                }
            }
        }
        Log.d("TIME", timeDistanceText);
        holder.dateView.setText(timeDistanceText);


        String locationString;
        // A blank location is replaced by the localized unknown-address text.
        if (!ValidationUtil.isBlank(item.getLocation())) {
            locationString = item.getLocation();
        } else {
            locationString = activity.getString(R.string.unknown_address);
        }
        holder.positionView.setText(locationString);

        // A blank detail is set to an empty string so a recycled row never keeps an earlier
        // record's text.
        if (!ValidationUtil.isBlank(item.getDetail()))
            holder.detailView.setText(item.getDetail());
        else
            holder.detailView.setText("");

        // The record's product base id fills the %s to form the image URL, e.g.
        // host/productbase/<id>/image/image-400x400.
        String url = String.format("https://api.scanservice.example:5443/productbase/" +
                "%s/image/image-400x400", item.getProductBaseId());
        ImageTag tag = new ImageTag(url, 0);
        holder.iconView.setTag(tag);
        ImageLoader.getInstance().displayImage(url, activity, holder.iconView);
        return view;
    }

    private final static class ScanHistoryHolder {
        TextView productName;
        TextView detailView;
        TextView positionView;
        TextView dateView;
        ImageView iconView;
    }
}
