/*
 * Lists the user's saved items in a swipe-menu list and drops an entry once a cancel request
 * succeeds. onCreate sets up the title bar, binds collectionList to the adapter with emptyView for
 * an empty list, installs the item and swipe-menu listeners and starts MyCollectionService.
 * onResult takes results from that service and from CancelCollectionService. A cancel rewrites the
 * cached JSON and posts MyCollectionRemoveTask, and each result then posts
 * CollectionResultRunnable to the UI thread.
 */
package co.renrevik.android.personal.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.CollectionAdapter;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.model.ProductListResult;
import co.renrevik.android.personal.network.CacheManager;
import co.renrevik.android.personal.service.CancelCollectionService;
import co.renrevik.android.personal.service.MyCollectionService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;
import co.renrevik.android.personal.view.swipeleftrightmenulistview.SwipeLeftRightMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionActivity extends BaseActivity implements ServiceTask.Listener {

  @FieldIndex(index = R.id.slt_collection)
  SwipeLeftRightMenuListView listView;
  @FieldIndex(index = R.id.tv_show_collection)
  TextView emptyView;
  @FieldIndex(index = R.id.collection_title_bar)
  private TitleBar titleBar;

  CollectionAdapter adapter;
  List collectionList;

  ProductListResult collection;
  /**
   * Has to hold an object with an "array" entry before a cancel result arrives, because the cancel
   * branch reads it with no null check.
   */
  JSONObject collectionJson;

  /**
   * Registers a new MyCollectionService with this activity as listener, so its result comes back
   * through onResult.
   */
  private void fetchCollection(String id) {
    MyCollectionService task = new MyCollectionService();
    task.setListener(this);
    task.register();
  }

  /**
   * Swipe menus are created on the right side of each row, and their item clicks go to
   * MyCollectionSwipeMenuListener.
   */
  private void initSwipeMenu() {
    MyCollectionSwipeMenuCreator creator = new MyCollectionSwipeMenuCreator(this);

    // set creator
    listView.setRightMenuCreator(creator);

    // set onClickListener
    listView.setOnMenuItemClickListener(new MyCollectionSwipeMenuListener(this));
  }

  @Override
  public void onError(ServiceTask task, BaseException e) {
    super.onError(task, e);
  }

  @Override
  public void onResult(ServiceTask task, JSONObject value, boolean fromCache) {
    // After a cancel, the cached list is rebuilt without the entry at position getCollectionId(),
    // and the rebuilt list is the one the next cancel starts from.
    // The id is compared with array positions, so 2 on a 4-entry array keeps positions 0, 1 and 3.
    if (task instanceof CancelCollectionService) {
      // drop the cancelled entry from the cached collection list
      JSONArray arr = collectionJson.optJSONArray("array");
      JSONArray newArr = new JSONArray();
      // Kept entries are copied in their old order, so entries after the cancelled one move down a
      // place: with position 2 cancelled, old position 3 becomes position 2.
      for (int i = 0; i < arr.length(); i++) {
        if (((CancelCollectionService) task).getCollectionId() != i) {
          newArr.put(arr.optJSONObject(i));
        }
      }
      JSONObject newJson = new JSONObject();
      // If a put throws JSONException, neither the cache nor collectionJson is changed, but the
      // removal task below is still posted.
      try {
        newJson.put("array", newArr);
        CacheManager.getInstance().put(MyCollectionService.COLLECTION_PATH, newJson, true);
        collectionJson = newJson;
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // Both runnables go through runOnUiThread in this order, so the removal step runs before
      // CollectionResultRunnable for the same cancel.
      runOnUiThread(new MyCollectionRemoveTask(this, task));
    }

    runOnUiThread(new CollectionResultRunnable(this, task, value));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_collection);

    collectionList = new ArrayList();
    titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
    titleBar.setDisplayAsBack(true);
    titleBar.setTitle(getString(R.string.my_favorite));

    showLoading();

    adapter = new CollectionAdapter(this);
    adapter.setCollections(collectionList);
    listView.setAdapter(adapter);
    // The empty view takes the list's place while the adapter has no rows.
    listView.setEmptyView(emptyView);
    listView.setOnItemClickListener(new CollectionItemClickListener(this));

    initSwipeMenu();
    // The session user's id is logged and passed to fetchCollection.
    String userId = SessionManager.getInstance().getLoginInfo().getUserId();
    Log.d("user", "userId in collection" + userId);
    fetchCollection(userId);
  }

}
