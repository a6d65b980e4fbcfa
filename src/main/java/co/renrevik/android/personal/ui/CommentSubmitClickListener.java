/*
 * Submits a review from the write-comment screen. The text, the rating bar value and the product
 * base id go to a ProductCommentsService, with the activity as listener.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

import co.renrevik.android.personal.model.ProductReview;
import co.renrevik.android.personal.service.ProductCommentsService;
import co.renrevik.android.personal.util.ValidationUtil;

class CommentSubmitClickListener implements View.OnClickListener {
    final WriteCommentActivity activity;

    CommentSubmitClickListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String comment = activity.commentEdit.getText().toString();
        // A blank comment does nothing: no request is sent and no loading is shown.
        if (!ValidationUtil.isBlank(comment)) {
            ProductReview review = new ProductReview();
            review.setProductBaseId(activity.productBaseId);
            // The cast truncates the float rating, so 3.5 stars is sent as 3.
            review.setScore((int) activity.ratingBar.getRating());
            review.setComments(comment);
            ProductCommentsService task = new ProductCommentsService(review);
            task.setListener(activity);
            task.register();
            activity.showLoading();
        }
    }
}
