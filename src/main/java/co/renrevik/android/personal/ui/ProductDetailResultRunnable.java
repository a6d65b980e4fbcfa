/*
 * Applies one finished task to ProductDetailActivity, branching on the task type. A product base
 * result fills productInfo and refreshes the score and logo. Cancel and create collection results
 * flip followed and relabel the collection button. A comment query fills up to two preview rows.
 * Task types that match no branch change nothing.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.service.CancelCollectionService;
import co.renrevik.android.personal.service.CreateCollectionService;
import co.renrevik.android.personal.service.ProductBaseService;
import co.renrevik.android.personal.service.ProductCommentsQueryService;
import co.renrevik.android.personal.service.ServiceTask;

import org.json.JSONObject;

class ProductDetailResultRunnable implements Runnable {

    final ProductDetailActivity activity;

    final ServiceTask response;

    final JSONObject json;

    ProductDetailResultRunnable(final ProductDetailActivity activity, final ServiceTask response,
            final JSONObject json) {
        this.activity = activity;
        this.response = response;
        this.json = json;
    }

    @Override
    public void run() {
        if (response instanceof ProductBaseService) {
            activity.productInfo.parse(json);
            activity.updateScoreAndLogo();
            activity.hideLoading();
        } else if (response instanceof CancelCollectionService) {
            activity.hideLoading();
            // followed is inverted, not assigned, so each collection request must produce exactly
            // one result for the flag and the button label to agree.
            activity.followed = !activity.followed;
            activity.collectionButton.setText(R.string.attention);
        } else if (response instanceof CreateCollectionService) {
            activity.hideLoading();
            activity.followed = !activity.followed;
            activity.collectionButton.setText(R.string.cancel_attention);
        } else if (response instanceof ProductCommentsQueryService) {
            // Comments are parsed into the activity's own commentList, so they stay available on
            // the activity after the preview is drawn.
            activity.commentList.parse(json);
            // shows at most the first two comments as a preview
            if (activity.commentList.getComments().size() >= 2) {
                activity.firstCommentLayout.setVisibility(View.VISIBLE);
                activity.secondCommentLayout.setVisibility(View.VISIBLE);
                activity.firstCommentText.setText(activity.commentList.getComments().get(0)
                        .getComments());
                activity.secondCommentText.setText(activity.commentList.getComments().get(1)
                        .getComments());
            } else if (activity.commentList.getComments().size() == 1) {
                activity.firstCommentLayout.setVisibility(View.VISIBLE);
                activity.secondCommentLayout.setVisibility(View.GONE);
                activity.firstCommentText.setText(activity.commentList.getComments().get(0)
                        .getComments());
            } else {
                activity.firstCommentLayout.setVisibility(View.GONE);
                activity.secondCommentLayout.setVisibility(View.GONE);
            }
        }
    }

}
