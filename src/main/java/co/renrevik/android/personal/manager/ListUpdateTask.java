package co.renrevik.android.personal.manager;

import co.renrevik.android.personal.model.Organization;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces the manager's list with the organizations in a server response, keeping existing
 * objects that are equal to ones in the response.
 */
class ListUpdateTask implements Runnable {

    final JSONObject data;
    final PushTagManager manager;
    final boolean syncRemote;

    ListUpdateTask(PushTagManager manager, JSONObject data, boolean syncRemote) {
        this.manager = manager;
        this.data = data;
        this.syncRemote = syncRemote;
    }

    @Override
    public void run() {
        // A missing "array" gives an empty list, which removes every local organization below.
        final JSONArray array = data.optJSONArray("array");
        List<Organization> organizations = new ArrayList<Organization>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Organization organization = new Organization();
                organization.parse(array.optJSONObject(i));
                organizations.add(organization);
            }
        }

        // Tags are pushed here only when syncRemote is false.
        if (!syncRemote) {
            manager.pushTags(organizations);
        }
        // Drop local organizations that are no longer in the response
        for (Organization item : manager.organizations) {
            if (!organizations.contains(item)) {
                Iterator<Organization> iterator = manager.organizations.iterator();
                while (iterator.hasNext()) {
                    if (!organizations.contains(iterator.next())) {
                        iterator.remove();
                    }
                }
                // Leaving the for-each right after the inner iterator removes entries avoids a
                // ConcurrentModificationException from the outer iterator.
                break;
            }
        }
        // Adds only organizations not already held, so existing objects keep their local message
        // ids.
        for (Organization organization : organizations) {
            if (!manager.organizations.contains(organization)) {
                manager.organizations.add(organization);
            }
        }
        // Persists without pushing tags again or notifying listeners.
        manager.persistOrganizations();
    }
}
