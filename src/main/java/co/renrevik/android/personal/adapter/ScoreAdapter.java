/*
 * Lists score changes, each row showing a plus or minus icon, the amount, a title and a subtitle
 * in the date slot. Rows are inflated once and their views cached in a ScoreHolder kept in the
 * view tag. Items are replaced wholesale through setItems.
 */
package co.renrevik.android.personal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.EmptyRequest;

import java.util.ArrayList;
import java.util.List;

public class ScoreAdapter extends BaseAdapter {

    /**
     * Adapter-owned copy of the score entries.
     */
    List<EmptyRequest.ScoreEntry> items = new ArrayList<>();
    LayoutInflater inflater;

    public ScoreAdapter(Activity ctx) {
        inflater = ctx.getLayoutInflater();
    }

    /**
     * Replaces the entries with a copy; the caller must notify the adapter for the list to redraw.
     */
    public void setItems(List<EmptyRequest.ScoreEntry> items) {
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
            view = inflater.inflate(R.layout.my_score_item_layout, viewGroup, false);
            ScoreHolder holder = new ScoreHolder();
            holder.iconView = ((ImageView) view.findViewById(R.id.iv_score_add_or_minus));
            holder.valueView = ((TextView) view.findViewById(R.id.tv_score_value));
            holder.detailView = ((TextView) view.findViewById(R.id.tv_score_detail));
            holder.dateView = ((TextView) view.findViewById(R.id.tv_score_date));
            view.setTag(holder);
        }

        EmptyRequest.ScoreEntry item = items.get(i);
        ScoreHolder holder = (ScoreHolder) view.getTag();
        // isAdded picks the add icon; otherwise the minus icon is shown.
        holder.iconView.setImageResource(item.isAdded() ? R.drawable.ic_add : R.drawable.ic_minus);
        // The count is turned into a string first, since TextView.setText with an int looks it up
        // as a string resource id.
        holder.valueView.setText(String.valueOf(item.getCount()));
        holder.detailView.setText(item.getTitle());
        // The subtitle is what fills the date text view.
        holder.dateView.setText(item.getSubtitle());
        return view;
    }

    private final static class ScoreHolder {

        ImageView iconView;

        TextView valueView;
        TextView detailView;
        TextView dateView;
    }
}
