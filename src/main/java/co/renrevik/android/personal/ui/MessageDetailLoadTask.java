/*
 * Runs on the UI thread with a loaded page of one organization's messages. Each JSON message is
 * parsed into a MessageItem for its id and date, handed to HttpClient for storage, and folded into
 * a running newest time. The visible list is then rebuilt from PushTagManager, sorted and redrawn,
 * and the organization's saved time and state are updated.
 */
package co.renrevik.android.personal.ui;

import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.model.MessageItem;
import co.renrevik.android.personal.network.HttpClient;
import co.renrevik.android.personal.service.ServiceTask;

/**
 * Keeps the loaded messages with the pushed ones (HttpClient.storeMessage, by message id) and shows
 * all that are kept, newest first. It clears the organization's unread count and keeps the newest
 * message's time, so the next visit asks only for newer ones.
 */
class MessageDetailLoadTask implements Runnable {
    final MessageDetailActivity activity;
    final ServiceTask task;
    final JSONObject value;

    MessageDetailLoadTask(MessageDetailActivity activity, ServiceTask task, JSONObject value) {
        this.activity = activity;
        this.task = task;
        this.value = value;
    }

    @Override
    public void run() {
        activity.hideLoading();
        JSONArray array = value.optJSONArray("array");
        // The saved time is in seconds and message dates are in milliseconds, so it is scaled up
        // here and back down on save. For example, a stored 100 starts newest at 100000; a message
        // at 250500 ms raises it, and 250 is saved, with the sub-second part dropped.
        long newest = PushTagManager.getInstance().getLastCreated(activity.orgId) * 1000L;
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject message = array.optJSONObject(i);
            MessageItem item = new MessageItem();
            item.parse(message);
            try {
                // A message that fails to store is only logged, and its date still counts toward
                // the newest time.
                HttpClient.getInstance().storeMessage(activity.orgId, item.getMessageId(), message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (item.getCreatedDate() != null) {
                newest = Math.max(newest, item.getCreatedDate().getTime());
            }
        }
        activity.messages.clear();
        // The list is rebuilt from everything kept for the organization, not just this page, so
        // earlier messages stay on screen.
        activity.messages.addAll(PushTagManager.getInstance().fetchMessages(activity.orgId));
        Collections.sort(activity.messages, NEWEST_FIRST);
        activity.adapter.notifyDataSetChanged();
        // Saved even when the page is empty or has no array; in that case the old value is written
        // back unchanged.
        PushTagManager.getInstance().saveLastCreated(activity.orgId, (int) (newest / 1000L));
        PushTagManager.getInstance().refreshOrganization(activity.orgId);
    }

    private static final Comparator<MessageItem> NEWEST_FIRST = new Comparator<MessageItem>() {
        @Override
        public int compare(MessageItem a, MessageItem b) {
            return time(b).compareTo(time(a));
        }

        private Long time(MessageItem item) {
            // Messages with no date sort as time 0, so they fall to the end of the newest-first
            // order.
            return item.getCreatedDate() == null ? 0L : item.getCreatedDate().getTime();
        }
    };
}
