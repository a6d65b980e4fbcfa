package co.renrevik.android.personal.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import co.renrevik.android.personal.model.MessageItem;
import co.renrevik.android.personal.model.Organization;
import co.renrevik.android.personal.network.HttpClient;
import co.renrevik.android.personal.service.OrganizationFollowingService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.service.SubmitListTask;
import co.renrevik.android.personal.ui.WebViewActivity;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Singleton that owns the followed organization list, mirrors it to push tags and storage, and
 * notifies ChangeListeners after each change.
 */
public class PushTagManager extends BaseManager {

	private static PushTagManager instance;

	private Context appContext;

	WeakReference<Activity> activity;

	int state = 0;

	private PushTagManager(Context context) {
		this.context = context;
	}

	public interface ChangeListener {
		void onTagsChanged();

		void onDevicesChanged();

		void onDeviceUpdated(String deviceId);
	}

	List<Organization> devices = new ArrayList<Organization>();

	/**
	 * Returns null until init has run.
	 */
	public synchronized static PushTagManager getInstance() {
		return instance;
	}

	public synchronized static PushTagManager init(Context context) {
		if (instance == null) {
			instance = new PushTagManager(context);
		}
		return instance;
	}

	/**
	 * Submits the whole list, not just the changed entry.
	 */
	public final void persistDevices() {
		new SubmitListTask(devices).register();
	}

	public void setActivity(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}

	public void updateDevice(MessageItem messageItem) {
		Organization device = findDevice(messageItem.toOrganization().getId());
		if (device != null) {
			device.addMessageId(messageItem.getMessageId());
			persistDevices();
			for (Object obj : getList(ChangeListener.class.getSimpleName())) {
				if (obj instanceof ChangeListener) {
					((ChangeListener) obj).onDevicesChanged();
				}
			}
		}
	}

	public void addDevice(Organization device) {
		// Duplicates are found with Organization equality. Tags are pushed and the list is
		// persisted before listeners hear of the change.
		if (!devices.contains(device)) {
			devices.add(device);
			pushTags(devices);
			persistDevices();

			for (Object obj : getList(ChangeListener.class.getSimpleName())) {
				if (obj instanceof ChangeListener) {
					((ChangeListener) obj).onTagsChanged();
				}
			}

		}
	}

	public void addListener(ChangeListener listener) {
		addItem(ChangeListener.class.getSimpleName(), listener);
	}

	public void request(ServiceTask.Listener listener, boolean forceRemote) {
		final OrganizationFollowingService service = new OrganizationFollowingService();
		// Goes remote when forced, when the list is empty, or when there is no listener. Otherwise
		// the listener gets an empty JSONObject at once and no request is made.
		if (forceRemote || devices.size() <= 0 || listener == null) {
			if (listener != null) {
				service.setListener(listener);
			}
			service.register();
		} else {
			listener.onResult(service, new JSONObject(), true);
		}
	}

	public void saveManufacturerData(String id, int value) {
		// One preferences file per user and organization; for example user "u1" and id "42" use
		// the file "u1-42".
		context.getSharedPreferences(SessionManager.getInstance().getUserId() + "-" + id, Context.MODE_PRIVATE).edit()
				.putInt("manufacturer_data", value).commit();
	}

	/**
	 * What saveManufacturerData stored for the organization, 0 when nothing is stored.
	 */
	public int getManufacturerData(String id) {
		return context.getSharedPreferences(SessionManager.getInstance().getUserId() + "-" + id, Context.MODE_PRIVATE)
				.getInt("manufacturer_data", 0);
	}

	public void updateDeviceData(String deviceId, String messageId) {
		Organization device = findDevice(deviceId);
		if (device != null) {
			device.removeMessageId(messageId);
			persistDevices();
			for (Object obj : getList(ChangeListener.class.getSimpleName())) {
				if (obj instanceof ChangeListener) {
					((ChangeListener) obj).onDeviceUpdated(deviceId);
				}
			}
		}
	}

	public void pushTags(List<Organization> devices) {
		final List<Tag> tags = new ArrayList<Tag>();
		Tag tag;
		for (Organization device : devices) {
			tag = new Tag();
			tag.setName(device.getId());
			tags.add(tag);
		}

		// An empty list is sent too, so the last unfollow clears the registered tags.
		Log.e("tagsync", "" + PushManager.getInstance().setTag(context, tags.toArray(new Tag[0])));
	}

	public synchronized void updateDevices(final JSONObject data, boolean syncRemote) {

		// The update runs on the main thread, whether or not an activity is registered or alive.
		new Handler(Looper.getMainLooper()).post(new ListUpdateTask(this, data, syncRemote));
	}

	public Organization findDevice(String id) {
		for (Organization device : devices) {
			// A null id finds nothing, but every stored device needs a non-null id.
			if (device.getId().equals(id)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Only clears memory; there are no tags, persistence or listener calls.
	 */
	public void clearDevices() {
		devices.clear();
	}

	public void removeListener(ChangeListener listener) {
		removeItem(ChangeListener.class.getSimpleName(), listener);
	}

	public void resetManufacturerData() {
		for (Organization deviceItem : devices) {
			saveManufacturerData(deviceItem.getId(), 0);
		}
	}

	public void removeDevice(String id) {
		Iterator<Organization> iterator = devices.iterator();
		boolean removed = false;
		Organization organization;
		while (iterator.hasNext()) {
			organization = iterator.next();
			if (organization.getId().equals(id)) {
				iterator.remove();
				removed = true;
				// Only the first matching organization is removed.
				break;
			}
		}
		if (removed) {
			pushTags(devices);
			persistDevices();
			for (Object obj : getList(ChangeListener.class.getSimpleName())) {
				if (obj instanceof ChangeListener) {
					((ChangeListener) obj).onTagsChanged();
				}
			}
		}
	}

	public int getTotalValue() {
		int total = 0;
		for (Organization organization : devices) {
			// Plain int sum with no overflow check.
			total = total + organization.getMessageCount();
		}
		return total;
	}

	public void refreshDevice(String deviceId) {
		Organization device = findDevice(deviceId);
		if (device != null) {
			device.clearMessages();
			persistDevices();
			for (Object obj : getList(ChangeListener.class.getSimpleName())) {
				if (obj instanceof ChangeListener) {
					((ChangeListener) obj).onDeviceUpdated(deviceId);
				}
			}
		}
	}

	public List<Organization> getDevices() {
		// Returns the live list; ListUpdateTask edits it directly.
		return devices;
	}

	public List<MessageItem> fetchDevices(String deviceId) {
		List<String> items = HttpClient.getInstance().getMessages(deviceId, true);
		List<MessageItem> deviceDataItems = new ArrayList<MessageItem>();
		JSONTokener tokener;
		Object token;
		MessageItem deviceDataItem;
		// Entries that do not parse to a JSON object are skipped; parse errors are logged and
		// skipped.
		for (int i = 0; i < items.size(); i++) {
			tokener = new JSONTokener(items.get(i));
			try {
				token = tokener.nextValue();
				if (token instanceof JSONObject) {
					deviceDataItem = new MessageItem();
					deviceDataItem.parse((JSONObject) token);
					deviceDataItems.add(deviceDataItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return deviceDataItems;
	}

	public boolean hasDevice(String deviceId) {
		return findDevice(deviceId) != null;
	}

	public static Intent createWebIntent(Context context, String messageId, String organizationId, String htmlData) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("HTML_DATA", htmlData);
		intent.putExtra("ORG_ID", organizationId);
		intent.putExtra("MSG_ID", messageId);
		return intent;
	}
}
