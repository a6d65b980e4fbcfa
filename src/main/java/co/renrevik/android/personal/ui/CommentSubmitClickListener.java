package co.renrevik.android.personal.ui;

import android.view.View;

import co.renrevik.android.personal.model.ProductReview;
import co.renrevik.android.personal.service.ProductCommentsService;
import co.renrevik.android.personal.util.ValidationUtil;

/**
 * Submits a review with the rating and comment text. An empty comment sends no request.
 */
class CommentSubmitClickListener implements View.OnClickListener {
    final WriteCommentActivity activity;

    CommentSubmitClickListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String comment = activity.commentEdit.getText().toString();
        if (!ValidationUtil.isBlank(comment)) {
            ProductReview pr = new ProductReview();
            pr.setProductBaseId(activity.productBaseId);
            // The cast drops the fraction, so a rating of 3.5 is sent as 3.
            pr.setScore((int) activity.ratingBar.getRating());
            pr.setComments(comment);
            ProductCommentsService task = new ProductCommentsService(pr);
            task.setListener(activity);
            task.register();
            // Progress is shown only when a request was actually registered.
            activity.showLoading();
        }
    }
}
