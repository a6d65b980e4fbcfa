package co.renrevik.android.personal.ui;

import org.json.JSONArray;
import org.json.JSONObject;

import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.model.MessageItem;
import co.renrevik.android.personal.service.ServiceTask;

/**
 * Shows the loaded messages, newest first, clears the organization's unread count and keeps the
 * newest message's time, so the next visit asks only for newer ones.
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
        long newest = PushTagManager.getInstance().getManufacturerData(activity.orgId) * 1000L;
        for (int i = 0; array != null && i < array.length(); i++) {
            MessageItem item = new MessageItem();
            item.parse(array.optJSONObject(i));
            activity.messages.add(0, item);
            if (item.getCreatedDate() != null) {
                newest = Math.max(newest, item.getCreatedDate().getTime());
            }
        }
        activity.adapter.notifyDataSetChanged();
        PushTagManager.getInstance().saveManufacturerData(activity.orgId, (int) (newest / 1000L));
        PushTagManager.getInstance().refreshDevice(activity.orgId);
    }
}
