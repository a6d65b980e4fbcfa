/*
 * When the finished task is a MyCollectionService, the JSON is applied to MyCollectionActivity: it
 * is stored, parsed into a fresh ProductListResult, and its products replace the contents of
 * collectionList before loading is hidden.
 */
package co.renrevik.android.personal.ui;

import org.json.JSONObject;

import co.renrevik.android.personal.model.ProductListResult;
import co.renrevik.android.personal.service.MyCollectionService;
import co.renrevik.android.personal.service.ServiceTask;

class CollectionResultRunnable implements Runnable {

    final MyCollectionActivity activity;

    final ServiceTask response;

    final JSONObject json;

    CollectionResultRunnable(final MyCollectionActivity activity, final ServiceTask response,
            final JSONObject json) {
        this.activity = activity;
        this.response = response;
        this.json = json;
    }

    @Override
    public void run() {
        if(response instanceof MyCollectionService) {
            activity.collectionJson = json;
            activity.collection = new ProductListResult();
            activity.collection.parse(json);
            // Clearing before addAll makes each result replace the rows rather than append to
            // them. The same list object is refilled in place, then notifyDataSetChanged redraws
            // the list.
            activity.collectionList.clear();
            activity.collectionList.addAll(activity.collection.getProducts());
            activity.hideLoading();
            activity.adapter.notifyDataSetChanged();
        }
        
    }

}
