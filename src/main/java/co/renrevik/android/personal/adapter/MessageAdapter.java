/*
 * Binds followed organizations to rows and reports delete taps to a
 * MessageFragment.OnMessageDeleteListener. setMessages replaces the list and refresh redraws it,
 * so callers pair the two calls. Each logo is requested from ImageLoader, which must already be
 * initialized. A null list shows zero rows.
 */
package co.renrevik.android.personal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.fragment.MessageFragment;
import co.renrevik.android.personal.model.Organization;
import co.renrevik.android.personal.network.ImageLoader;

/**
 * One row per followed organization: logo, name, unread count and a delete control.
 */
public class MessageAdapter extends BaseAdapter {

    private final Activity activity;

    private List<Organization> messages;

    /**
     * May stay null, and taps are then ignored. It is read at tap time, so a listener set after
     * the rows are drawn still hears later taps.
     */
    private MessageFragment.OnMessageDeleteListener deleteListener;

    public MessageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMessages(List<Organization> messages) {
        this.messages = messages;
    }

    public void setOnDeleteListener(MessageFragment.OnMessageDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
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
            view = activity.getLayoutInflater().inflate(R.layout.message_item_layout, viewGroup, false);
        }
        // Final so the click listener below captures this row's organization. A recycled view gets
        // a new listener on every bind, so a tap never reports the row that view showed before.
        final Organization organization = messages.get(i);
        ((TextView) view.findViewById(R.id.tv_org_name)).setText(organization.getName());
        TextView countView = (TextView) view.findViewById(R.id.tv_message_count);
        countView.setText(String.valueOf(organization.getMessageCount()));
        // A count of 0 hides the badge entirely, while 3 shows "3".
        countView.setVisibility(organization.getMessageCount() > 0 ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(organization.getLogoUrl(), activity,
                (ImageView) view.findViewById(R.id.iv_org_logo));
        view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeleteClicked(organization);
                }
            }
        });
        return view;
    }
}
