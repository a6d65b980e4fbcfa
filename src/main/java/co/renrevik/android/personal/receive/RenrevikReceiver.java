/*
 * Handles broadcasts keyed by the integer "action" extra. For action 10001 it decodes the payload
 * bytes as a JSON message and fills in a creation time if one is missing. It then hands the
 * message to HttpClient for storage and updates PushTagManager with a parsed MessageItem. Finally
 * it posts a system notification when PushTagManager reports the message's org_id. Action 10002
 * only logs the client ID, and any other action is ignored.
 */
package co.renrevik.android.personal.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.MessageItem;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.util.DateFormatUtil;
import co.renrevik.android.personal.util.ValidationUtil;
import co.renrevik.android.personal.network.HttpClient;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RenrevikReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform's default charset.
                    String data = new String(payload);
                    Log.d("GetuiSdkDemo", "Got Payload:" + data);
                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject message = null;
                    String orgName = null;
                    String orgId = null;
                    String msgContent = null;
                    String msgUrl = null;
                    String gtMsgId = null;
                    try {
                        // optString never throws and returns an empty string for absent keys, so
                        // only the tokenizer and put can reach the catch. When the tokenizer
                        // fails, every field declared above stays null.
                        message = (JSONObject) tokener.nextValue();
                        orgName = message.optString("org_name");
                        orgId = message.optString("org_id");
                        // The JSON "title" becomes the notification text, while "body" is the
                        // value passed to createWebIntent as the page URL.
                        msgContent = message.optString("title");
                        msgUrl = message.optString("body");
                        gtMsgId = message.optString("message_id");
                        // Only a missing or blank created_datetime is replaced with the current
                        // time. This happens before storeMessage, so the stored copy always
                        // carries a timestamp.
                        if (ValidationUtil.isBlank(message.optString("created_datetime")))
                            message.put("created_datetime", DateFormatUtil.formatDate(new Date()));
                        HttpClient.getInstance().storeMessage(orgId, gtMsgId, message);
                        MessageItem item = new MessageItem();
                        item.parse(message);
                        // This runs before the hasOrganization check below, so that check follows
                        // updateOrganization for this very message.
                        PushTagManager.getInstance().updateOrganization(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A notification is shown only when the message's organization is followed in
                    // PushTagManager; otherwise the message is just stored.
                    if (PushTagManager.getInstance().hasOrganization(orgId)) {
                        // 通知所属单位的消息
                        Intent intentSelf = PushTagManager.createWebIntent(context,
                                gtMsgId, orgId, msgUrl);
                        // The request code is the org_id hash and the flag is FLAG_UPDATE_CURRENT.
                        // All messages from one organization therefore share a single
                        // PendingIntent, and a newer message overwrites the extras of the previous
                        // one: two messages for org "42" both map to "42".hashCode(), and tapping
                        // opens the second message's URL.
                        PendingIntent pIntentSelf = PendingIntent.getActivity(context,
                                orgId.hashCode(), intentSelf,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        // 创建Notify对象，指定icon、标题和内容，及通知的声音、震动等信息
                        Notification notifySelf = new Notification.Builder(context)
                                .setAutoCancel(true)
                                .setSmallIcon(R.drawable.app_icon)
                                .setContentTitle(orgName)
                                .setContentText(msgContent)
                                .setContentIntent(pIntentSelf)
                                .setDefaults(
                                        Notification.DEFAULT_ALL)
                                .build();

                        // Because the same hash is used as the notification id, a new message from
                        // an organization replaces that organization's earlier notification
                        // instead of stacking beside it.
                        NotificationManager manager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        // 开始通知，id为单位ID的hash值
                        manager.notify(orgId.hashCode(), notifySelf);
                    }

                }
                break;

            case 10002:
                // 获取ClientID(CID)，该场景下不作处理
                String cid = bundle.getString("clientid");
                Log.d("GetuiSdkDemo", "Got ClientID:" + cid);
                break;

            default:
                break;
        }
    }

}
