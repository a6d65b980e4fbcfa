/*
 * Verifies a scanned code and shows the outcome. onCreate takes the scanned key from the result
 * extra, or finishes when it is absent. submitScan then sends the key, the current location and a
 * short user description through VerifyCodeService, with the content hidden meanwhile. The
 * response arrives in onResult and is handed to ScanResultTask on the UI thread. showResult, which
 * needs scanDetail set first, either fills the status, buttons, images and three tabs, or shows a
 * toast and finishes when no product came back.
 */
package co.renrevik.android.personal.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.fragment.BasicInfoFragment;
import co.renrevik.android.personal.fragment.ScanHistoryFragment;
import co.renrevik.android.personal.fragment.TrackingFragment;
import co.renrevik.android.personal.manager.LocationManager;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.LocationInfo;
import co.renrevik.android.personal.model.ProductDetails;
import co.renrevik.android.personal.model.ScanResult;
import co.renrevik.android.personal.model.StoreLocation;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.ImageTag;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.service.VerifyCodeService;
import co.renrevik.android.personal.util.DisplayUtil;
import co.renrevik.android.personal.util.ToastUtil;
import co.renrevik.android.personal.view.CircleImageView;
import co.renrevik.android.personal.view.MyScrollView;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import com.viewpagerindicator.TabPageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 扫码之后的结果
 */
public class ScanResultActivity extends BaseActivity implements ServiceTask.Listener {

	/**
	 * Maps validation result strings to status icons; updateResultView uses the warning icon for
	 * any other value.
	 */
	static private HashMap<String, Integer> STATUS_ICONS = new HashMap<String, Integer>();

	static {
		STATUS_ICONS.put("Real", R.drawable.icon_truer);
		STATUS_ICONS.put("Fake", R.drawable.icon_false);
		STATUS_ICONS.put("Uncertain", R.drawable.icon_warning);
	}

	//产品的大图
	ImageView productIcon;
	//状态的图标（真品，假货，不确定）
	ImageView statusIcon;
	//状态（真品，假货，不确定）
	TextView statusText;
	//描述
	TextView scanDescText;
	//为真品的时候，要隐藏这个
	@FieldIndex(index = R.id.ll_first_scan_time)
	LinearLayout firstScanTimeLayout;
	@FieldIndex(index = R.id.ll_first_scan_position)
	LinearLayout firstScanPositionLayout;
	//首次扫码的时间
	@FieldIndex(index = R.id.tv_first_scan_time)
	TextView firstScanTimeText;
	//首次扫码的地方
	@FieldIndex(index = R.id.tv_first_scan_position)
	TextView firstScanPositionText;
	@FieldIndex(index = R.id.btn_collection)
	Button collectionButton;
	@FieldIndex(index = R.id.btn_buy)
	Button buyButton;
	@FieldIndex(index = R.id.btn_contact_business)
	Button contactButton;
	TabPageIndicator tabIndicator;

	TabPageIndicator topTabIndicator;
	ViewPager viewPager;

	MyScrollView scrollView;
		
	LinearLayout contentLayout;
	
	TitleBar titleBar;

	// 厂家logo
	@FieldIndex(index = R.id.iv_thumbnail)
	private CircleImageView thumbnail;

	ProductDetails scanData;
	private boolean hasFollowed;

	boolean labelShown;

	ScanResult scanDetail = null;

	/**
	 * Pages and titles are matched by position. Titles follow the order basic info, scan info,
	 * tracking, so fragments must be supplied in that order. getCount follows the list size, while
	 * items and titles wrap modulo 3, so positions past 2 would repeat the first three.
	 */
	private class TabsAdapter extends android.support.v13.app.FragmentPagerAdapter {

		int[] titleResIds = { R.string.product_detail_basic, R.string.product_scan_info, R.string.product_tracking };

		private List<Fragment> fragments = new ArrayList<Fragment>();

		public TabsAdapter(FragmentManager fragmentManager, Collection<Fragment> items) {
			super(fragmentManager);
			for (Fragment fragment : items) {
				this.fragments.add(fragment);
			}
		}

		@Override
		public Fragment getItem(int i) {
			return fragments.get(i % 3);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getString(titleResIds[position % 3]);
		}

	}

	//展示结果的时候，创建 ScanResult里面的fragment
	private void setupTabs(ScanResult scanResult) {
		List<Fragment> fragments = new ArrayList<Fragment>();

		//基本信息
		BasicInfoFragment basicInfoFragment = new BasicInfoFragment();
		basicInfoFragment.setProduct(scanResult.getProduct());
		fragments.add(basicInfoFragment);

		//扫描记录
		ScanHistoryFragment scanHistoryFragment = new ScanHistoryFragment();
		scanHistoryFragment.setScanData(scanResult.getScanRecordList());
		fragments.add(scanHistoryFragment);

		//追踪点
		TrackingFragment trackingFragment = new TrackingFragment();
		trackingFragment.setTrackingEntries(scanResult.getScanEntries());
		fragments.add(trackingFragment);

		TabsAdapter adapter = new TabsAdapter(getFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps all three pages alive whichever one is shown, so switching tabs does
		// not tear down their views.
		viewPager.setOffscreenPageLimit(2);
		// Both indicators follow the same pager and start on the first tab; topTabIndicator is the
		// copy the scroll view can pin as a header.
		topTabIndicator.setViewPager(viewPager, 0);
		tabIndicator.setViewPager(viewPager, 0);
		tabIndicator.setVisibility(View.VISIBLE);

		tabIndicator.setOnPageChangeListener(new PagerChangeListener(this));
		
		// The inline indicator's parent top is where the scroll view pins the header. A top of 0,
		// as before layout, leaves no fixed header configured.
		int y = ((View)tabIndicator.getParent()).getTop();
		if(y > 0) {
			scrollView.setFixedPosition(y);
			scrollView.setFixedHeaderView(topTabIndicator);
		}
	}

	/**
	 * 发送扫描的结果到服务器，获取返回结果
	 */
	private void submitScan(String key) {
		//扫描的数据
		StoreLocation data = new StoreLocation();
		data.setKey(key);
		//扫描的地点
		LocationInfo info = LocationManager.getInstance().getCoordinate();
		data.setAddress(info.getAddress());
		data.setCity(info.getCity());
		data.setProvince(info.getState());
		data.setLatitude(info.getLat());
		data.setLongitude(info.getLng());

		// The description names the user by the last four phone digits when the number is longer
		// than four characters, so 13800138000 gives 8000. A null or shorter number, including
		// exactly four digits, gives the anonymous text.
		String mobile = SessionManager.getInstance().getLoginInfo().getUser().getPhone();
		if (mobile != null && mobile.length() > 4) {
			data.setDetails("手机尾号" + mobile.substring(mobile.length() - 4, mobile.length()) + "的用户扫描了");
		} else {
			data.setDetails("匿名用户扫描了");
		}

		showLoading();

		VerifyCodeService verifyService = new VerifyCodeService(data);
		verifyService.setListener(this);
		addTask(verifyService);
		// The tabs and the scroll content stay hidden until a result arrives and showResult makes
		// the content visible again.
		tabIndicator.setVisibility(View.GONE);
		findViewById(R.id.sv_content).setVisibility(View.INVISIBLE);
		verifyService.register();
	}

	/**
	 * Renders scanDetail: status icon and text, first-scan rows, action buttons, product image and
	 * tabs. It runs after showResult confirms that a product exists.
	 */
	private void updateResultView() {
		Integer resId = STATUS_ICONS.get(scanDetail.getValidationResult());
		statusIcon.setImageResource(resId == null ? R.drawable.icon_warning : resId);
		String desc = "";
		String validationResult = scanDetail.getValidationResult();
		switch (validationResult) {
		// Uncertain shows the time and city of the last entry in the scan record list as the first
		// scan, so that list must be non-empty here.
		case "Uncertain": {
			desc = "请注意，本产品码已失效";
			List<ScanResult.ScanRecord> records = this.scanDetail.getScanRecordList().getRecords();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date time = records.get(records.size() - 1).getDate();
			String timeString = df.format(time);
			firstScanTimeText.setText(timeString);
			firstScanPositionText.setText(records.get(records.size() - 1).getCity());
			break;
		}
		case "Fake": {
			desc = "此产品为假货";
			break;
		}
		// A genuine product hides both first-scan rows; Fake and unknown results leave them as
		// laid out.
		case "Real": {
			desc = "此产品为真品";
			firstScanPositionLayout.setVisibility(View.GONE);
			firstScanTimeLayout.setVisibility(View.GONE);
			break;
		}
		default: {
			desc = "不确定产品信息";
			break;
		}
		}
		statusText.setText(desc);

		// The collection button shows the filled icon and the followed text when isLikedProduct is
		// true, and the empty variants otherwise.
		collectionButton.setBackground(getResources().getDrawable(
				scanDetail.isLikedProduct() ? R.drawable.ic_collection_true : R.drawable.ic_collection_false));
		collectionButton.setText(getResources().getString(
				scanDetail.isLikedProduct() ? R.string.has_pay_attention : R.string.no_pay_attention));
		collectionButton.setOnClickListener(new CollectionClickListener(this));
		buyButton.setOnClickListener(new StoreListClickListener(this));
		contactButton.setOnClickListener(new PhoneClickListener(this));

		// 厂家logo的点击
		thumbnail.setOnClickListener(new OrgDetailClickListener(this));

		// 显示产品大图
		String url = scanDetail.getProduct().getImageUrl();
		ImageTag tag = new ImageTag(url, 0);
		productIcon.setTag(tag);

		ImageLoader.getInstance().displayImage(url, this, productIcon);

		setupTabs(scanDetail);

	}

	/**
	 * Runs only when the result names a manufacturer. The logo's bottom label shows whether the
	 * user follows it, and onActivityResult updates it through request 11.
	 */
	private void loadThumbnail() {
		ScanResult.Manufacturer org = scanDetail.getManufacturer();
		if(org != null) {
			hasFollowed = scanDetail.isFollowedOrg();
			thumbnail.setBottomLabel(hasFollowed);

			String orgIconPath = org.getLogoUrl();

			ImageTag tag = new ImageTag(orgIconPath, 0);
			thumbnail.setTag(tag);

			ImageLoader.getInstance().displayImage(orgIconPath, this, thumbnail);
			Log.d("org", scanDetail.getManufacturer().getId());
		}
	}

	public void adjustPagerHeight(int height) {
		// The minimum is getScreenSize(this)[1] minus the title bar, the status bar and 80dp. With
		// 1920, 144, 72 and 80dp at density 3 (240px), the minimum is 1464, so a requested 900
		// becomes 1464 while 2000 stays as it is.
		int minHeight = DisplayUtil.getScreenSize(this)[1] - getResources().getDimensionPixelSize(R.dimen.title_bar_height) - DisplayUtil.getStatusBarHeight(this) - DisplayUtil.dpToPx(this, 80.0F);
		if (height < minHeight) {
			height = minHeight;
		}
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		layoutParams.height = height;
		viewPager.setLayoutParams(layoutParams);
	}

	@Override
	public void onError(ServiceTask task, BaseException e) {
		super.onError(task, e);
	}

	@Override
	public void onResult(ServiceTask task, JSONObject json, boolean fromCache) {
		// Network results are posted to the UI thread; fromCache is ignored.
		runOnUiThread(new ScanResultTask(this, task, json));
	}

	protected void showResult() {
		// A result without a product counts as a failed load: a toast is shown and the screen
		// closes.
		if (scanDetail.hasProduct()) {
			findViewById(R.id.sv_content).setVisibility(View.VISIBLE);
			loadThumbnail();
			updateResultView();
		} else {
			ToastUtil.showToast(this, R.string.load_failed, true);
			finish();
		}
	}

	/**
	 * 关注厂家的页面返回后，更新厂家logo上的关注标记
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 11 carries the follow state back; a missing extra reads as not followed.
		case 11: {
			if (resultCode == Activity.RESULT_OK) {
				hasFollowed = data.getBooleanExtra("hasFollowed", false);
				thumbnail.setBottomLabel(hasFollowed);
			}
			break;
		}
		default: {
			break;
		}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_result);
		//titleBar
		titleBar = (TitleBar)findViewById(R.id.scan_result_title_bar);
		titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
		titleBar.setDisplayAsBack(true);
		titleBar.setTitle("扫描结果");
		scrollView = (MyScrollView) findViewById(R.id.sv_content);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		productIcon = (ImageView) findViewById(R.id.iv_product_icon);
		// The product image spans the display width at half that height, so a 1080 px wide display
		// gives 1080x540.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getWidth() / 2);
		productIcon.setLayoutParams(params);
		statusIcon = (ImageView) findViewById(R.id.iv_result_status);
		statusText = (TextView) findViewById(R.id.tv_scan_status);
		scanDescText = (TextView) findViewById(R.id.tv_scan_desc);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		topTabIndicator = (TabPageIndicator) findViewById(R.id.indicatorTop);
		viewPager = (ViewPager) findViewById(R.id.vp_scan_details);

		Intent intent = getIntent();
		// Without a scanned key there is nothing to verify, so the screen closes without sending a
		// request.
		if (intent != null && intent.getStringExtra("result") != null) {
			String key = intent.getStringExtra("result");
			submitScan(key);
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
