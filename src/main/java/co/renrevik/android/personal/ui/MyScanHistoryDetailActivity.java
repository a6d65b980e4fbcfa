/*
 * Fills the screen from intent extras, then fetches the product base's details. onCreate sets the
 * title, loads the icon from a URL built from the id, sets the name and starts
 * ProductBaseDetailService. onResult parses the reply into a ProductDetails object and refills the
 * shared details list. It then posts DetailLoadRunnable to the UI thread. The contact button is
 * handled by PhoneCallClickListener, which is given this activity.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.ScanDetailAdapter;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.model.ProductDetails;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.ImageTag;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.service.ProductBaseDetailService;
import co.renrevik.android.personal.view.SimpleListView;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows one product base: its icon, its name and a detail list loaded by ProductBaseDetailService. It
 * reads the extras productBaseId, productBaseName and title.
 */
public class MyScanHistoryDetailActivity extends BaseActivity implements ServiceTask.Listener {
	@FieldIndex(index = R.id.my_scan_history_detail_title_bar)
	private TitleBar titleBar;

	@FieldIndex(index = R.id.iv_my_product_detail_icon)
	private ImageView iconView;

	@FieldIndex(index = R.id.tv_my_product_detail_name)
	private TextView nameText;

	@FieldIndex(index = R.id.slv_product_detail)
	SimpleListView detailList;

	@FieldIndex(index = R.id.btn_detail_contact)
	Button contactButton;

	/**
	 * Raw List, created once in onCreate and refilled with the items from each detail result.
	 */
	List details;
	/**
	 * Replaced by a new object on each detail result.
	 */
	ProductDetails product;

	ScanDetailAdapter adapter;

	private void loadDetail(String id) {
		// Unlike the scan history services, this task is built from the id alone, with no context.
		ProductBaseDetailService task = new ProductBaseDetailService(id);
		task.setListener(this);
		task.register();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_scan_history_detail);
		// The loading state is shown before the detail request is sent.
		showLoading();

		titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
		titleBar.setDisplayAsBack(true);

		Intent intent = getIntent();
		// getStringExtra returns null for a missing extra. A null id still goes into the URL and
		// the request, where string concatenation turns it into "null".
		String productBaseId = intent.getStringExtra("productBaseId");
		String productBaseName = intent.getStringExtra("productBaseName");
		String title = intent.getStringExtra("title");

		titleBar.setTitle(title);

		// Must exist before loadDetail runs, because onResult clears and refills it.
		details = new ArrayList();

		// For productBaseId "42" the URL ends in "/productbase/42/thumb-mobile".
		String iconUrl = "http://api.productcheck.example:6088/productbase/" + productBaseId + "/thumb-mobile";
		ImageTag tag = new ImageTag(iconUrl, 0);
		// The tag carries the same URL that is passed to the loader. It is set before displayImage
		// is called.
		iconView.setTag(tag);
		ImageLoader.getInstance().displayImage(iconUrl, this, iconView);

		nameText.setText(productBaseName);
		loadDetail(productBaseId);

		contactButton.setOnClickListener(new PhoneCallClickListener(this));

	}

	@Override
	public void onError(ServiceTask task, BaseException e) {
		// Errors get only the base handling. This screen adds nothing of its own.
		super.onError(task, e);
	}

	@Override
	public void onResult(ServiceTask task, final JSONObject data, boolean isCached) {
		// Only ProductBaseDetailService results are handled. Results from any other task are ignored.
		if (task instanceof ProductBaseDetailService) {
			Log.d("DATA", "ProductDetailService");
			Log.d("DATA", "data:" + data.toString());

			// A fresh object is parsed on each result, so fields from an earlier result are not
			// carried over.
			product = new ProductDetails();
			product.parseJson(data);

			// The contents are replaced but the list object is kept, so the object reached through
			// details stays the same.
			details.clear();
			details.addAll(product.getItems());

			// Parsing runs in this callback, and only the view update is posted to the UI thread.
			runOnUiThread(new DetailLoadRunnable(this));
		}
	}

}
