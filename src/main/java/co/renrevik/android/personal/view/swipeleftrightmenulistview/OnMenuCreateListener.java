/*
 * Hook that fills a new SwipeMenu with items when a row is built.
 */
package co.renrevik.android.personal.view.swipeleftrightmenulistview;

public interface OnMenuCreateListener {

    void onCreateMenu(SwipeMenu menu);

}
