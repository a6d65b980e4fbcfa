/*
 * onCreateView builds the tiles: each tile view gets an icon, a label and this fragment as its
 * click listener, and onClick routes the tile id either to an activity or to a feature-developing
 * toast. The fragment registers with PushTagManager when its view is created and unregisters when
 * the view is destroyed, so badge callbacks are tied to the view's lifetime.
 */
package co.renrevik.android.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.manager.AppManager;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.ui.MyCollectionActivity;
import co.renrevik.android.personal.ui.MyScanHistoryActivity;
import co.renrevik.android.personal.ui.OrgListActivity;
import co.renrevik.android.personal.ui.ReportActivity;
import co.renrevik.android.personal.util.ToastUtil;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

/**
 * Home screen with six action tiles, an ad image sized to the screen and the app version. It keeps
 * the business news badge in step with PushTagManager's total through resume and organization changes.
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener, PushTagManager.ChangeListener {

    private ImageView adImage;
    private TitleBar homeTitleBar;
    /**
     * Badge text inside the business news tile. It is assigned only in bindAction and read by
     * refreshMessageCount.
     */
    private TextView messageCountView;
    private boolean hasLoaded = false;

    /**
     * Binds the six tiles. Each tile layout must contain the iv_home_icon and tv_home_name views
     * that bindAction looks up.
     */
    private void initActions(View view) {
        bindAction(view.findViewById(R.id.action_product_circle), R.drawable.ic_product_circle, R.string.product_circle);
        bindAction(view.findViewById(R.id.action_point_mall), R.drawable.ic_point_mall, R.string.point_mall);
        bindAction(view.findViewById(R.id.action_business_news), R.drawable.ic_business_news, R.string.business_news);
        bindAction(view.findViewById(R.id.action_my_scores), R.drawable.ic_my_score, R.string.my_credits);
        bindAction(view.findViewById(R.id.action_scan_record), R.drawable.ic_scan_record, R.string.scan_record);
        bindAction(view.findViewById(R.id.action_report), R.drawable.ic_report, R.string.report);
    }

    /**
     * Fills one tile's icon and label and makes this fragment its click listener, so onClick
     * receives the tile's own id.
     */
    private void bindAction(View view, int image, int text) {
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_home_icon);
        iconView.setImageResource(image);
        TextView nameView = (TextView) view.findViewById(R.id.tv_home_name);
        nameView.setText(text);
        view.setOnClickListener(this);
        // Only the business news tile carries the badge, so messageCountView is assigned here.
        // initActions must therefore run before onResume or onOrganizationsChanged call
        // refreshMessageCount.
        if (view.getId() == R.id.action_business_news) {
            messageCountView = (TextView) view.findViewById(R.id.tv_message_count);
            refreshMessageCount();
        }
        // The my scores and point mall tiles, which onClick answers only with a feature-developing
        // toast, get their icons multiplied by gray.
        if (view.getId() == R.id.action_my_scores || view.getId() == R.id.action_point_mall) {
            iconView.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Sizes the ad image to the display width with half that height, a 2:1 box. On a
     * 720-pixel-wide display that gives 720 by 360.
     */
    private void initAd(View view) {
        adImage = (ImageView) view.findViewById(R.id.iv_home_ad);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2);
        adImage.setLayoutParams(layoutParams);
    }

    /**
     * Shows the app name followed by AppManager's version name, separated by a space.
     */
    private void showVersion(View view) {
        TextView versionText = (TextView) view.findViewById(R.id.tv_renrevik_version);
        versionText.setText(String.format("%s %s", getString(R.string.app_name), AppManager.getInstance().getVersionName()));
    }

    /**
     * The badge is hidden when the total is zero or less and shown otherwise. Counts above 99 are
     * capped, so a total of 150 reads "99".
     */
    private void refreshMessageCount() {
        int unreadTotal = PushTagManager.getInstance().getTotalValue();
        messageCountView.setVisibility(unreadTotal > 0 ? View.VISIBLE : View.GONE);
        unreadTotal = unreadTotal > 99 ? 99 : unreadTotal;
        messageCountView.setText(String.valueOf(unreadTotal));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Asks the framework to call onCreateOptionsMenu, which here only defers to the
        // superclass.
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        // Routes by tile id; any id not listed is ignored.
        switch (view.getId()) {
            case R.id.action_product_circle:
                Intent collectIntent = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(collectIntent);
                break;
            case R.id.action_business_news:
                Intent orgIntent = new Intent(getActivity(), OrgListActivity.class);
                startActivity(orgIntent);
                break;
            case R.id.action_point_mall:
                ToastUtil.showToast(getActivity(), R.string.feature_developing, true);
                break;
            case R.id.action_my_scores:
                ToastUtil.showToast(getActivity(), R.string.feature_developing, true);
                break;
            case R.id.action_report:
                Intent reportIntent = new Intent(getActivity(), ReportActivity.class);
                startActivity(reportIntent);
                break;
            case R.id.action_scan_record:
                Intent scanHistoryIntent = new Intent(getActivity(), MyScanHistoryActivity.class);
                startActivity(scanHistoryIntent);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_fragement, container, false);
        homeTitleBar = (TitleBar) view.findViewById(R.id.home_title_bar);
        homeTitleBar.setMode(TitleBarStyle.TITLE_ONLY);
        homeTitleBar.setTitle(getString(R.string.app_name));
        // initActions runs before addListener, so messageCountView exists before any
        // onOrganizationsChanged callback can reach refreshMessageCount.
        initActions(view);
        initAd(view);
        showVersion(view);
        // Paired with removeListener in onDestroyView, so the manager's callbacks stop once the
        // view is gone.
        PushTagManager.getInstance().addListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        hasLoaded = false;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PushTagManager.getInstance().removeListener(this);
    }

    /**
     * Per-organization updates are ignored here; the badge follows only the total, refreshed in
     * onOrganizationsChanged and onResume.
     */
    @Override
    public void onOrganizationUpdated(String organizationId) {

    }

    @Override
    protected String getTitle() {
        return getString(R.string.tab_home_page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume as well as through the listener callbacks.
        refreshMessageCount();
    }

    @Override
    public void onTagsChanged() {

    }

    @Override
    public void onOrganizationsChanged() {
        refreshMessageCount();
    }

}
