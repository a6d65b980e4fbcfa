/*
 * Turns a tap on a row's remove item into a cancel-collection request whose result comes back to
 * MyCollectionActivity as the listener.
 */
package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.model.ProductListResult;
import co.renrevik.android.personal.service.CancelCollectionService;
import co.renrevik.android.personal.view.swipeleftrightmenulistview.OnMenuItemClickListener;
import co.renrevik.android.personal.view.swipeleftrightmenulistview.SwipeMenu;

/**
 * The remove item cancels that row's collection; the row's position travels with the request.
 */
class MyCollectionSwipeMenuListener implements OnMenuItemClickListener {
    final MyCollectionActivity activity;

    MyCollectionSwipeMenuListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // position indexes collectionList directly and the element is cast to ProductItem, so the
        // list must hold only ProductItems in adapter order.
        ProductListResult.ProductItem item = (ProductListResult.ProductItem) activity.collectionList.get(position);
        // index is not read, because each menu holds a single item.
        CancelCollectionService task = new CancelCollectionService(item.getProductBaseId(), position);
        task.setListener(activity);
        task.register();
        // The dialog is shown after registering; the success path in MyCollectionRemoveTask hides
        // it again.
        activity.showLoading();
    }
}
