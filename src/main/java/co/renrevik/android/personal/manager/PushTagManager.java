/*
 * Singleton holding the followed organizations and keeping three things in step with that list:
 * the push tags set through PushManager, the copy submitted by SubmitListTask, and the
 * ChangeListener objects stored in the inherited map under the interface's simple name. Adding or
 * removing an organization pushes the whole tag list, persists, then calls onTagsChanged. Changes
 * to one organization's messages persist the list and notify listeners. updateOrganizations hands
 * a server response to ListUpdateTask on the main thread.
 */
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

		void onOrganizationsChanged();

		void onOrganizationUpdated(String organizationId);
	}

	/**
	 * Package-private so ListUpdateTask can edit it in place; getOrganizations returns this same
	 * list object.
	 */
	List<Organization> organizations = new ArrayList<Organization>();

	public synchronized static PushTagManager getInstance() {
		return instance;
	}

	public synchronized static PushTagManager init(Context context) {
		if (instance == null) {
			instance = new PushTagManager(context);
		}
		return instance;
	}

	public final void persistOrganizations() {
		new SubmitListTask(organizations).register();
	}

	public void setActivity(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}

	/**
	 * The organization is looked up by the id of messageItem.toOrganization(); an organization
	 * that is not followed gets nothing recorded and no listener is notified.
	 */
	public void updateOrganization(MessageItem messageItem) {
		Organization organization = findOrganization(messageItem.toOrganization().getId());
		if (organization != null) {
			organization.addMessageId(messageItem.getMessageId());
			persistOrganizations();
			// Listeners get onOrganizationsChanged here, whereas updateOrganizationData and
			// refreshOrganization call onOrganizationUpdated.
			for (Object obj : getList(ChangeListener.class.getSimpleName())) {
				if (obj instanceof ChangeListener) {
					((ChangeListener) obj).onOrganizationsChanged();
				}
			}
		}
	}

	public void addOrganization(Organization organization) {
		// contains uses Organization.equals, so adding an organization equal to one already held
		// does nothing.
		if (!organizations.contains(organization)) {
			organizations.add(organization);
			// The full list is sent, not just the added organization.
			pushTags(organizations);
			persistOrganizations();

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
		// The server is asked when the call is forced, when no organization is held yet, or when
		// there is no listener; otherwise the listener is answered at once with an empty
		// JSONObject and true, and nothing is fetched.
		if (forceRemote || organizations.size() <= 0 || listener == null) {
			if (listener != null) {
				service.setListener(listener);
			}
			service.register();
		} else {
			listener.onResult(service, new JSONObject(), true);
		}
	}

	public void saveLastCreated(String id, int value) {
		// Each user and organization pair gets its own preferences file, e.g. user "u1" and id
		// "42" give "u1-42", with the value stored under "manufacturer_data".
		context.getSharedPreferences(SessionManager.getInstance().getUserId() + "-" + id, Context.MODE_PRIVATE).edit()
				.putInt("manufacturer_data", value).commit();
	}

	/**
	 * What saveLastCreated stored for the organization, 0 when nothing is stored.
	 */
	public int getLastCreated(String id) {
		return context.getSharedPreferences(SessionManager.getInstance().getUserId() + "-" + id, Context.MODE_PRIVATE)
				.getInt("manufacturer_data", 0);
	}

	/**
	 * Removes one message id and notifies listeners with the same organization id; an unknown
	 * organization id does nothing.
	 */
	public void updateOrganizationData(String organizationId, String messageId) {
		Organization organization = findOrganization(organizationId);
		if (organization != null) {
			organization.removeMessageId(messageId);
			persistOrganizations();
			for (Object obj : getList(ChangeListener.class.getSimpleName())) {
				if (obj instanceof ChangeListener) {
					((ChangeListener) obj).onOrganizationUpdated(organizationId);
				}
			}
		}
	}

	/**
	 * Builds one Tag per organization, named by its id; duplicate organizations give duplicate
	 * tags.
	 */
	public void pushTags(List<Organization> organizations) {
		final List<Tag> tags = new ArrayList<Tag>();
		Tag tag;
		for (Organization organization : organizations) {
			tag = new Tag();
			tag.setName(organization.getId());
			tags.add(tag);
		}

		// An empty list is sent too, so the last unfollow clears the registered tags.
		Log.e("tagsync", "" + PushManager.getInstance().setTag(context, tags.toArray(new Tag[0])));
	}

	/**
	 * synchronized covers only the post; the list change itself runs later on the main looper.
	 */
	public synchronized void updateOrganizations(final JSONObject data, boolean syncRemote) {

		// The update runs on the main thread, whether or not an activity is registered or alive.
		new Handler(Looper.getMainLooper()).post(new ListUpdateTask(this, data, syncRemote));
	}

	public Organization findOrganization(String id) {
		for (Organization organization : organizations) {
			// A null id finds nothing, but every stored organization needs a non-null id.
			if (organization.getId().equals(id)) {
				return organization;
			}
		}
		return null;
	}

	/**
	 * Clears only the in-memory list: no tags are pushed, nothing is persisted and no listener is
	 * told.
	 */
	public void clearOrganizations() {
		organizations.clear();
	}

	public void removeListener(ChangeListener listener) {
		removeItem(ChangeListener.class.getSimpleName(), listener);
	}

	/**
	 * Writes 0 for each followed organization, the same value getLastCreated returns when nothing
	 * is stored.
	 */
	public void resetLastCreated() {
		for (Organization organization : organizations) {
			saveLastCreated(organization.getId(), 0);
		}
	}

	/**
	 * Removes only the first organization with a matching id; tags, persistence and onTagsChanged
	 * follow only if one was removed.
	 */
	public void removeOrganization(String id) {
		Iterator<Organization> iterator = organizations.iterator();
		boolean removed = false;
		Organization organization;
		while (iterator.hasNext()) {
			organization = iterator.next();
			if (organization.getId().equals(id)) {
				iterator.remove();
				removed = true;
				break;
			}
		}
		if (removed) {
			pushTags(organizations);
			persistOrganizations();
			for (Object obj : getList(ChangeListener.class.getSimpleName())) {
				if (obj instanceof ChangeListener) {
					((ChangeListener) obj).onTagsChanged();
				}
			}
		}
	}

	/**
	 * Sums getMessageCount over all organizations, e.g. counts 3 and 4 give 7; an empty list gives
	 * 0.
	 */
	public int getTotalValue() {
		int total = 0;
		for (Organization organization : organizations) {
			total = total + organization.getMessageCount();
		}
		return total;
	}

	/**
	 * Clears all of the organization's messages and notifies listeners; an unknown id does
	 * nothing.
	 */
	public void refreshOrganization(String organizationId) {
		Organization organization = findOrganization(organizationId);
		if (organization != null) {
			organization.clearMessages();
			persistOrganizations();
			for (Object obj : getList(ChangeListener.class.getSimpleName())) {
				if (obj instanceof ChangeListener) {
					((ChangeListener) obj).onOrganizationUpdated(organizationId);
				}
			}
		}
	}

	public List<Organization> getOrganizations() {
		return organizations;
	}

	/**
	 * Each string from HttpClient.getMessages is parsed on its own, so a value that is not a JSON
	 * object is skipped and a parse error is logged, and either way only that entry is lost.
	 */
	public List<MessageItem> fetchMessages(String organizationId) {
		List<String> items = HttpClient.getInstance().getMessages(organizationId, true);
		List<MessageItem> messageItems = new ArrayList<MessageItem>();
		JSONTokener tokener;
		Object token;
		MessageItem messageItem;
		for (int i = 0; i < items.size(); i++) {
			tokener = new JSONTokener(items.get(i));
			try {
				token = tokener.nextValue();
				if (token instanceof JSONObject) {
					messageItem = new MessageItem();
					messageItem.parse((JSONObject) token);
					messageItems.add(messageItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return messageItems;
	}

	public boolean hasOrganization(String organizationId) {
		return findOrganization(organizationId) != null;
	}

	public static Intent createWebIntent(Context context, String messageId, String organizationId, String htmlData) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("HTML_DATA", htmlData);
		intent.putExtra("ORG_ID", organizationId);
		intent.putExtra("MSG_ID", messageId);
		return intent;
	}
}
