/*
 * Fills rows of the key/value layout with messages from a raw list whose items must be
 * MessageItem. The title and the date share the key view, and the body goes in the value view.
 * setMessages replaces the list without notifying the view.
 */
package co.renrevik.android.personal.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.MessageItem;
import co.renrevik.android.personal.util.DateFormatUtil;

/**
 * One row per message: title, date and the HTML body as formatted text.
 */
public class MessageListAdapter extends BaseAdapter {

    private final Activity activity;

    private List messages;

    public MessageListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMessages(List messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.scan_detail_item_layout, viewGroup, false);
        }
        MessageItem item = (MessageItem) messages.get(i);
        // A missing created date leaves an empty second line after the title rather than going
        // through DateFormatUtil.
        String date = item.getCreatedDate() == null ? "" : DateFormatUtil.formatDate(item.getCreatedDate());
        ((TextView) view.findViewById(R.id.tv_key)).setText(item.getTitle() + "\n" + date);
        ((TextView) view.findViewById(R.id.tv_value)).setText(Html.fromHtml(item.getBody()));
        return view;
    }
}
