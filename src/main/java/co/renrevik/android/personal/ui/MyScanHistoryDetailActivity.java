package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.ScanDetailAdapter;
import co.renrevik.android.personal.annotation.FieldOrder;
import co.renrevik.android.personal.exception.AppException;
import co.renrevik.android.personal.model.ServiceInfo;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.ImageTag;
import co.renrevik.android.personal.task.NetworkTask;
import co.renrevik.android.personal.task.ProductDetailTask;
import co.renrevik.android.personal.task.TaskListener;
import co.renrevik.android.personal.view.SimpleListView;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows one product base: its icon, its name and a detail list loaded by ProductDetailTask. It
 * reads the extras productBaseId, productBaseName and title.
 */
public class MyScanHistoryDetailActivity extends BaseActivity implements TaskListener {
	@FieldOrder(index = R.id.my_scan_history_detail_title_bar)
	private TitleBar titleBar;

	@FieldOrder(index = R.id.iv_my_product_detail_icon)
	private ImageView iconView;

	@FieldOrder(index = R.id.tv_my_product_detail_name)
	private TextView nameText;

	@FieldOrder(index = R.id.slv_product_detail)
	SimpleListView detailListView;

	@FieldOrder(index = R.id.btn_detail_contact)
	private Button contactButton;

	List detailItems;
	ServiceInfo detailData;

	ScanDetailAdapter adapter;

	private void loadDetail(String id) {
		ProductDetailTask task = new ProductDetailTask(id);
		task.setListener(this);
		task.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_scan_history_detail);
		showLoading();

		titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
		titleBar.setDisplayAsBack(true);

		Intent intent = getIntent();
		// getStringExtra returns null when an extra is missing. A null id is still concatenated
		// into the icon URL as "null" and passed to the task.
		String productBaseId = intent.getStringExtra("productBaseId");
		String productBaseName = intent.getStringExtra("productBaseName");
		String title = intent.getStringExtra("title");

		titleBar.setTitle(title);

		// Created before loadDetail starts, so onResult always has a list to clear and refill.
		detailItems = new ArrayList();

		String iconUrl = "http://api.productcheck.example:6088/productbase/" + productBaseId + "/thumb-mobile";
		ImageTag tag = new ImageTag(iconUrl, 0);
		iconView.setTag(tag);
		ImageLoader.getInstance().display(iconUrl, this, iconView);

		nameText.setText(productBaseName);
		loadDetail(productBaseId);

		contactButton.setOnClickListener(new ContactClickListener(this));

	}

	@Override
	public void onError(NetworkTask task, AppException e) {
		super.onError(task, e);
	}

	@Override
	public void onResult(NetworkTask task, final JSONObject data, boolean isCached) {
		// Only ProductDetailTask results are handled. Results from any other task are ignored.
		if (task instanceof ProductDetailTask) {
			Log.d("DATA", "ProductDetailService");
			Log.d("DATA", "data:" + data.toString());

			detailData = new ServiceInfo();
			detailData.parse(data);
			List itemData = detailData.getItems();

			// The contents are replaced but the list object is kept, so the object reached through
			// detailItems stays the same.
			detailItems.clear();
			detailItems.addAll(itemData);

			// Parsing happens in the callback. Only the view update is posted to the UI thread.
			runOnUiThread(new DetailLoadedRunnable(this));
		}
	}

}
