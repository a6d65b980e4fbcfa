/*
 * Turns a click into a back press on the Activity that hosts the title bar. The bar's context must
 * be an Activity.
 */
package co.renrevik.android.personal.view;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final TitleBar titleBar;

    BackClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        ((Activity) titleBar.getContext()).onBackPressed();
    }
}
