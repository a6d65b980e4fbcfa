/*
 * Draws a vertical timeline of scan records in which row 0 is styled as the current step and every
 * other row as a past step. For each row the code picks an indicator image, indicator size, text
 * top margin, text color and top-connector visibility from whether the position is 0, then applies
 * them to the cached views. Because each of these properties is set on every bind, a recycled row
 * never keeps the styling of the row it last showed.
 */
package co.renrevik.android.personal.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.ScanResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ScanTimelineAdapter extends BaseAdapter {

    /**
     * Adapter-owned copy of the records; the first element is drawn as the current step.
     */
    List<ScanResult.ScanRecord> items = new ArrayList<>();
    LayoutInflater inflater;

    /**
     * One formatter shared by all rows of this adapter, so formatting happens on the thread
     * calling getView.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ScanTimelineAdapter(Activity ctx) {
        this.inflater = ctx.getLayoutInflater();
    }

    /**
     * Replaces the records with a copy; the caller refreshes the list afterwards.
     */
    public void setItems(List<ScanResult.ScanRecord> items) {
        this.items.clear();
        this.items.addAll(items);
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.scan_history_item_layout, viewGroup, false);
            ScanTimelineHolder holder = new ScanTimelineHolder();
            holder.topView = view.findViewById(R.id.v_top);
            holder.locationView = (TextView) view.findViewById(R.id.tv_location);
            holder.indicatorView = (ImageView) view.findViewById(R.id.iv_process_indicator);
            holder.textView = (TextView) view.findViewById(R.id.tv_text1);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        }

        ScanResult.ScanRecord item = items.get(i);

        ScanTimelineHolder holder = (ScanTimelineHolder) view.getTag();

        // The first row is the current step; the others are past steps.
        int indicatorImage = (i == 0) ? R.drawable.process_current : R.drawable.process_past;
        // The connector above the first indicator is hidden but still takes up space, keeping row
        // 0 aligned with the others.
        int topViewVisibility = (i == 0) ? View.INVISIBLE : View.VISIBLE;
        int indicatorDimension = (i == 0) ? R.dimen.process_current_indicator_size : R.dimen.process_past_indicator_size;

        Resources resources = viewGroup.getResources();

        int textYOffset = (i == 0) ? R.dimen.process_current_text_margin_top : R.dimen.process_past_text_margin_top;
        // Current and past steps share one color across the details, time and city texts.
        int textColor = resources.getColor((i == 0) ? R.color.scan_current_color : R.color.scan_past_color);

        holder.topView.setVisibility(topViewVisibility);
        holder.indicatorView.setImageResource(indicatorImage);
        ViewGroup.LayoutParams params = holder.indicatorView.getLayoutParams();
        params.width = resources.getDimensionPixelSize(indicatorDimension);
        // The indicator is kept square, with height equal to the chosen width in pixels.
        params.height = params.width;
        // Writing the params back makes the view lay out again with the new size when a row is
        // rebound.
        holder.indicatorView.setLayoutParams(params);

        // The text's top margin is reset on every bind, so a row that moves from position 0 to
        // another position takes the past-step offset.
        holder.textView.setText(item.getDetails());
        holder.textView.setTextColor(textColor);
        ((RelativeLayout.LayoutParams) holder.textView.getLayoutParams()).setMargins(0, resources.getDimensionPixelSize(textYOffset), 0, 0);

        holder.timeView.setText(dateFormat.format(item.getDate()));
        holder.timeView.setTextColor(textColor);

        // The city text takes the same color as the other texts of the row.
        holder.locationView.setText(item.getCity());
        holder.locationView.setTextColor(textColor);
        return view;
    }

    /**
     * Caches the row's views; topView is the connector above the indicator.
     */
    private final static class ScanTimelineHolder {
        TextView textView;
        ImageView indicatorView;
        View topView;
        TextView timeView;
        TextView locationView;
    }
}
