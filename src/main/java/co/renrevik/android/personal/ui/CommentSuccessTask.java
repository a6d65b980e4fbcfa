/*
 * When the finished service is a ProductCommentsService, shows the comment success toast and
 * closes the write-comment screen. Other results leave the screen as it is.
 */
package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.service.ProductCommentsService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.util.ToastUtil;

class CommentSuccessTask implements Runnable {
    final WriteCommentActivity activity;
    final ServiceTask result;

    CommentSuccessTask(WriteCommentActivity activity, ServiceTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (result instanceof ProductCommentsService) {
            ToastUtil.showToast(activity,
                    activity.getString(R.string.comment_success), true);
            activity.finish();
        }
    }
}
