/*
 * Once an UploadGravatarService result arrives, reloads the avatar view from the logged-in user's
 * avatar URL. Results from any other service do nothing.
 */
package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.UserProfile;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.ImageTag;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.service.UploadGravatarService;

class AvatarUploadTask implements Runnable {
    final EditUserActivity activity;
    final ServiceTask result;

    AvatarUploadTask(EditUserActivity activity, ServiceTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (result instanceof UploadGravatarService) {
            // The URL is read from the session's user when the task runs, so it reflects what the
            // session holds at that moment.
            UserProfile user = SessionManager.getInstance().getLoginInfo()
                    .getUser();
            ImageTag tag = new ImageTag(user.getAvatarUrl(),
                    0);
            // The view is tagged with an ImageTag for the same URL before displayImage is called,
            // so the tag and the requested image match.
            activity.avatarView.setTag(tag);
            ImageLoader
                    .getInstance()
                    .displayImage(user.getAvatarUrl(), activity,
                            activity.avatarView, true);
        }
    }
}
