/*
 * Callback given the index of a newly selected footer tab.
 */
package co.renrevik.android.personal.view;

public interface OnTabChangedListener {

    void onTabSelected(int index);

}
