/*
 * Fills OrgNameListActivity's grouped list from an OrganizationService result. The JSON is parsed
 * as a ProductCategoryList, and its categories become both orgNames and the groups of a new
 * ProductGroupAdapter. That adapter is set on listView before loading is hidden.
 */
package co.renrevik.android.personal.ui;

import org.json.JSONObject;

import co.renrevik.android.personal.adapter.ProductGroupAdapter;
import co.renrevik.android.personal.model.ProductCategoryList;
import co.renrevik.android.personal.service.OrganizationService;
import co.renrevik.android.personal.service.ServiceTask;

class OrgNameListResultRunnable implements Runnable {

    final OrgNameListActivity activity;

    final JSONObject json;

    final ServiceTask response;

    OrgNameListResultRunnable(final OrgNameListActivity activity, final ServiceTask response,
            final JSONObject json) {
        this.activity = activity;
        this.response = response;
        this.json = json;
    }

    @Override
    public void run() {
        if (response instanceof OrganizationService) {
            ProductCategoryList categories = new ProductCategoryList();
            categories.parse(json);
            activity.adapter = new ProductGroupAdapter();
            // orgNames is the same list handed to the adapter, and OrgNameSelectListener indexes
            // it by group and child position to find the chosen item.
            activity.orgNames = categories.getCategories();
            activity.adapter.setGroups(activity.orgNames);
            activity.listView.setAdapter(activity.adapter);
            activity.hideLoading();
        }

    }

}
