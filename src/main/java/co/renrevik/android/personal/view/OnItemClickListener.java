/*
 * Callback given a clicked row's item, view and position.
 */
package co.renrevik.android.personal.view;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(Object item, View itemView, int position);

}
