/*
 * Routes the choice made in the avatar source dialog. Item 0 starts the activity's own capture,
 * and any other item opens Crop's image picker on the activity.
 */
package co.renrevik.android.personal.ui;

import android.content.DialogInterface;

class AvatarPickDialogListener implements DialogInterface.OnClickListener {
    final EditUserActivity activity;

    AvatarPickDialogListener(EditUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.startCapture();
        } else {
            com.soundcloud.android.crop.Crop.pickImage(activity);
        }
    }
}
