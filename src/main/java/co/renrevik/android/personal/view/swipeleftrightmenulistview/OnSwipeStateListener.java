/*
 * Told a row's position when its swipe menu opens or closes.
 */
package co.renrevik.android.personal.view.swipeleftrightmenulistview;

public interface OnSwipeStateListener {

    void onMenuOpen(int position);

    void onMenuClose(int position);

}
