/*
 * Task results and errors arrive through ServiceTask.Listener and are posted to the UI thread as
 * LoadMessagesRunnable or ShowErrorRunnable, which read listView, adapter and messages directly;
 * that is why those fields have package access. A delete request travels from the adapter's delete
 * control through DeleteDialogHandler and DeleteConfirmClickListener back into deleteMessage. The
 * fragment registers with PushTagManager when its view is created and unregisters when the view is
 * destroyed.
 */
package co.renrevik.android.personal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.MessageAdapter;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.model.Organization;
import co.renrevik.android.personal.service.OrgFollowingTask;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the followed organizations PushTagManager holds. It reloads them on resume, when shown
 * again, and when tags or organizations change. It unfollows an organization through
 * OrgFollowingTask.
 */
public class MessageFragment extends BaseFragment implements PushTagManager.ChangeListener, ServiceTask.Listener {

    PullToRefreshListView listView;
    MessageAdapter adapter;
    /**
     * Backing list handed to the adapter through setMessages. It is cleared and refilled in place
     * rather than reassigned.
     */
    List<Organization> messages = new ArrayList<Organization>();
    private TitleBar titleBar;
    private TextView followingText;
    private List<String> watchedNames = new ArrayList<String>();
    private List<String> watchedIds = new ArrayList<String>();
    private boolean initialized = false;
    /**
     * Created along with the fragment, so one handler serves it for its whole lifetime and is
     * given to each new adapter that initViews builds.
     */
    private OnMessageDeleteListener deleteListener = new DeleteDialogHandler(this);

    private void initViews(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setTitle(getTitle());
        titleBar.setDisplayAsBack(true);

        followingText = (TextView) view.findViewById(R.id.tv_show_following);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // Pull gestures are disabled, so the refreshing state starts only through setRefreshing
        // and ends through onRefreshComplete.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setShowViewWhileRefreshing(true);
        // followingText is shown in place of the list while the adapter has no rows.
        listView.setEmptyView(followingText);
        listView.setOnItemClickListener(new OnMessageItemClickListener(this));
        listView.setOnTouchListener(new OnMessageTouchListener(this));
        adapter = new MessageAdapter(getActivity());
        adapter.setMessages(messages);
        listView.setAdapter(adapter);
        adapter.setOnDeleteListener(deleteListener);

        // Show the organizations PushTagManager already holds straight away. With none, stay in the
        // refreshing state until LoadMessagesRunnable or ShowErrorRunnable calls
        // onRefreshComplete.
        List<Organization> followedList = PushTagManager.getInstance().getOrganizations();
        if (followedList != null && followedList.size() > 0) {
            messages.clear();
            messages.addAll(followedList);
            adapter.refresh();
        } else {
            listView.setRefreshing();
        }
    }

    /**
     * oftenUseCache goes straight to PushTagManager.request, and every caller here passes false.
     * The outcome arrives in onResult or onError.
     */
    private void loadMessages(boolean oftenUseCache) {
        PushTagManager.getInstance().request(this, oftenUseCache);
    }

    /**
     * Called by DeleteConfirmClickListener once the user confirms. The loading indicator shown
     * here is hidden by LoadMessagesRunnable on success or by ShowErrorRunnable on failure. This
     * fragment is the task's listener, so the result returns through onResult.
     */
    final void deleteMessage(String orgId) {
        showLoading();

        OrgFollowingTask task = new OrgFollowingTask(orgId);
        task.setListener(this);
        task.register();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        initViews(view);
        // Registered after initViews, so any result a change callback triggers finds the list
        // already built.
        PushTagManager.getInstance().addListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PushTagManager.getInstance().removeListener(this);
    }

    @Override
    public void onOrganizationUpdated(String organizationId) {

    }

    @Override
    public void onError(ServiceTask task, BaseException error) {
        // Task callbacks may arrive off the UI thread, so the view work is posted to it. A fragment
        // that has left its activity has nothing to show it on.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowErrorRunnable(this, error));
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.org_message);
    }

    /**
     * Showing a hidden fragment does not call onResume, so the reload is triggered here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMessages(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made while another screen was in
        // front.
        loadMessages(false);
    }

    @Override
    public void onResult(ServiceTask task, JSONObject data, boolean usedCache) {
        // The result is posted to the UI thread because LoadMessagesRunnable touches the list and
        // adapter. A fragment that has left its activity drops it; the list reloads on resume.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new LoadMessagesRunnable(this, task, data));
        }
    }

    /**
     * Tag and organization changes both start a fresh request rather than reading the manager's
     * list directly.
     */
    @Override
    public void onTagsChanged() {
        loadMessages(false);
    }

    @Override
    public void onOrganizationsChanged() {
        loadMessages(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Implemented by DeleteDialogHandler and given to the adapter. It is called with the
     * organization whose delete control was clicked.
     */
    public interface OnMessageDeleteListener {

        void onDeleteClicked(Organization organization);

    }

}
