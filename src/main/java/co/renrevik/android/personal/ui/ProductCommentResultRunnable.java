/*
 * Runs on the comment screen after a task finishes. A comment query's JSON is parsed into a new
 * CommentList, and its comments are handed to the adapter before the list is redrawn and loading
 * is hidden.
 */
package co.renrevik.android.personal.ui;

import org.json.JSONObject;

import co.renrevik.android.personal.model.CommentList;
import co.renrevik.android.personal.service.ProductCommentsQueryService;
import co.renrevik.android.personal.service.ServiceTask;

/**
 * Shows the parsed comments of a ProductCommentsQueryService result. Other task types are
 * ignored.
 */
class ProductCommentResultRunnable implements Runnable {

    final ProductCommentActivity activity;

    final JSONObject json;

    final ServiceTask response;

    ProductCommentResultRunnable(final ProductCommentActivity activity,
            final ServiceTask response, final JSONObject json) {
        this.activity = activity;
        this.response = response;
        this.json = json;
    }

    @Override
    public void run() {
        if (response instanceof ProductCommentsQueryService) {
            CommentList comments = new CommentList();
            comments.parse(json);
            // The activity's adapter must already exist when this runs, since it is not created
            // here.
            activity.adapter.setItems(comments.getComments());
            activity.adapter.notifyDataSetChanged();
            activity.hideLoading();
        }
    }

}
