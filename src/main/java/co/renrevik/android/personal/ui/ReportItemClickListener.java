/*
 * Handles taps on the report screen's image grid, with ImageCache as the shared source of its
 * images. The popup slides in and is shown at the bottom of layoutView.
 */
package co.renrevik.android.personal.ui;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.util.ImageCache;

class ReportItemClickListener implements AdapterView.OnItemClickListener {

    final ReportActivity activity;

    ReportItemClickListener(final ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // the cell after the last image opens the popup, any other cell removes its image
        if (position == ImageCache.getInstance().getImageCount()) {
            activity.popupContent.startAnimation(AnimationUtils.loadAnimation(activity,
                    R.anim.activity_translate_in));
            activity.popupWindow.showAtLocation(activity.layoutView, Gravity.BOTTOM, 0, 0);
        } else {
            // For example, with three cached images, positions 0 to 2 remove that image and
            // position 3 opens the popup. After a removal, the adapter redraws from the shortened
            // cache.
            ImageCache.getInstance().removeImage(position);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
