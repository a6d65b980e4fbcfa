/*
 * Collects a product report and sends it to the server. The product either comes in with the
 * launching intent or is picked in OrgNameListActivity (request 111). The user then enters a store
 * name, an address or website, and details, and adds photos from the camera (113) or a picked
 * image (147). Photos are held in the ImageCache singleton, which the grid adapter reads for its
 * cells and onDestroy clears. Saving a photo and submitting the report both run as ServiceTasks,
 * and their results come back through onResult, which passes them to the UI thread.
 */
package co.renrevik.android.personal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.model.PhotoItem;
import co.renrevik.android.personal.model.StoreReport;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.service.ReportTask;
import co.renrevik.android.personal.service.SaveBitmapTask;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.util.AppResources;
import co.renrevik.android.personal.util.ImageCache;
import co.renrevik.android.personal.util.ImageUtils;
import co.renrevik.android.personal.util.ToastUtil;
import co.renrevik.android.personal.util.ValidationUtil;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
	@FieldIndex(index = R.id.report_title_bar)
	private TitleBar titleBar;
	@FieldIndex(index = R.id.btn_confirm_report)
	private Button confirmButton;
	@FieldIndex(index = R.id.et_mall_position)
	private EditText mallPositionEdit;
	@FieldIndex(index = R.id.btn_reality_mall)
	private Button realityMallButton;
	@FieldIndex(index = R.id.btn_online_mall)
	private Button onlineMallButton;
	@FieldIndex(index = R.id.rl_action_report)
	private RelativeLayout reportActionLayout;
	@FieldIndex(index = R.id.et_report_detail)
	private EditText reportDetailEdit;
	@FieldIndex(index = R.id.tv_choose_product)
	private TextView chooseProductText;
	@FieldIndex(index = R.id.et_mall_name)
	private EditText mallNameEdit;
	@FieldIndex(index = R.id.iv_right_arrow)
	private ImageView arrowImage;
	/**
	 * Id and name of the reported product. They are set from the launching intent or from the 111
	 * result, and the id must be non-blank before a report can be submitted.
	 */
	private String productBaseName;
	private String productBaseId;
	// gridView显示相册中的图片
	private GridView gridView;
	// 自定义适配器  
	ImageGridAdapter adapter;
	View layoutView;
	LinearLayout popupContent;
	private Bitmap placeholderBitmap;
	/**
	 * False means a physical store and true an online shop. It picks the hint and the
	 * missing-field message used for mallPositionEdit, and it starts false.
	 */
	private boolean online;
	/**
	 * Created in initPopupWindow, so it stays null until onCreate has run.
	 */
	PopupWindow popupWindow = null;

	/**
	 * A non-blank productBaseName means the product is already known. The chooser row then shows
	 * the name, its arrow is hidden and the row is disabled, so its click listener never fires
	 * even though it is attached below.
	 */
	private void initViews() {
		titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
		titleBar.setTitle(getString(R.string.report));
		titleBar.setDisplayAsBack(true);
		Intent intent = getIntent();
		productBaseName = intent.getStringExtra("productBaseName");
		productBaseId = intent.getStringExtra("productBaseId");
		//如果在扫码结果获得产品信息，那么隐藏报告按钮和产品选择
		if (!ValidationUtil.isBlank(productBaseName)) {
			chooseProductText.setText(productBaseName);
			arrowImage.setVisibility(View.INVISIBLE);
			reportActionLayout.setEnabled(false);
		}
		confirmButton.setOnClickListener(this);
		realityMallButton.setOnClickListener(this);
		onlineMallButton.setOnClickListener(this);
		reportActionLayout.setOnClickListener(this);
	}

	/**
	 * Builds the photo-source popup, with camera, gallery and cancel buttons plus taps on the
	 * outer area, and sets up the photo grid. Each listener is given this activity.
	 */
	private void initPopupWindow() {
		//PopupWindow浮动下拉框布局 
		popupWindow = new PopupWindow(this);
		LayoutInflater inflater = getLayoutInflater();
		//主布局文件上下文   
		View view = inflater.inflate(R.layout.item_popupwindows, null);
		popupContent = (LinearLayout) view.findViewById(R.id.ll_popup);
		//设置宽度   
		popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		//设置高度   
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set because PopupWindow relies on one to dismiss itself on
		// outside touches.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置外部可点击  
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		/* 设置弹出窗体的布局  	*/
		popupWindow.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button photoButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new ReportDismissListener(this));
		cameraButton.setOnClickListener(new ReportCameraClickListener(this));
		photoButton.setOnClickListener(new ReportPhotoClickListener(this));
		cancelButton.setOnClickListener(new ReportCancelClickListener(this));
		// The grid is part of the activity layout, not the popup view, so it is looked up with the
		// activity's findViewById.
		gridView = (GridView) findViewById(R.id.noScrollgridview);
		// 去掉点击隐形条目背景 
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(this);
		// refresh calls notifyDataSetChanged through the outer adapter field, so it works only
		// after the assignment above.
		adapter.refresh();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ReportItemClickListener(this));
	}
	/**
	 * 任务返回结果后在主线程处理
	 */
	@Override
	public void onResult(ServiceTask task, final JSONObject json, final boolean fromCache) {
		// The report task and the bitmap save task both register this activity as their listener,
		// so every result arrives here. The task is passed along with the JSON, and fromCache is
		// not used.
		runOnUiThread(new ReportUploadRunnable(this, task, json));
	}

	/**
	 * Only an EditText can count as touched outside; any other view, or null, gives false. Bounds
	 * come from getLocationInWindow and the checks are strict. For an edit at (20,100) sized
	 * 200x50, a touch at x 219 is inside and one at x 220 counts as outside.
	 */
	public boolean isTouchOutsideEdit(View v, MotionEvent event) {
		boolean isTouchOutside = false;
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (!(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)) {
				isTouchOutside = true;
			}
		}
		return isTouchOutside;
	}

	//从相机获取图片  
	public void openCamera() {
		Intent openCameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// Request code 113 sends the result to the camera branch of onActivityResult, which reads
		// the small bitmap from the data extra.
		startActivityForResult(openCameraIntent, 113);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each ACTION_DOWN, the keyboard is hidden when the touch lands outside the focused
		// EditText, then the normal dispatch runs. Other actions go to the window first and fall
		// back to the activity's onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEdit(v, ev)) {
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (mgr != null) {
					// v is non-null here because isTouchOutsideEdit returns false for null.
					mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For a picked image (147), the file path is resolved from the Uri and decoded with a 300
		// by 300 thumbnail size. It is cached with its path and Uri, and the grid is refreshed to
		// show the new cell.
		if (requestCode == 147
				&& resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			String path = ImageUtils.getFilePathFromUri(this, uri);
			Bitmap bm = ImageUtils.decodeThumbnail(path, 300, 300);
			PhotoItem photo = new PhotoItem();
			photo.setBitmap(bm);
			photo.setPath(path);
			photo.setUri(uri);
			ImageCache.getInstance().addImage(photo);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 113
				&& resultCode == Activity.RESULT_OK) {
			// Camera shots are kept only while fewer than three images are cached; otherwise the
			// result is dropped. Saving runs as a task whose result returns through onResult.
			if (ImageCache.getInstance().getImageCount() < 3) {
				//将相机拍摄的bitmap保存
				Bundle extras = data.getExtras();
				Bitmap bm = (Bitmap) extras.get("data");
				SaveBitmapTask saveBitmapTask = new SaveBitmapTask(bm);
				saveBitmapTask.setListener(ReportActivity.this);
				saveBitmapTask.register();
			}
		} else if (requestCode == 111
				&& resultCode == 222) {
			Bundle bundle = data.getExtras();
			productBaseId = bundle.getString("productBaseId");
			productBaseName = bundle.getString("productBaseName");
			chooseProductText.setText(productBaseName);
		}
	}

	//适配器  
	public class ImageGridAdapter extends BaseAdapter {
		private LayoutInflater inflater; //视图容器  
		private int selectedPosition = -1;// 选中的位置  

		public ImageGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void refresh() {
			notifyAdapter();
		}

		public void notifyAdapter() {
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// One cell per cached image plus an add cell, capped at three. For example, 0 images
			// give 1 cell, 2 images give 3 cells (two photos and the add cell), and 3 images give
			// 3 photo cells and no add cell.
			int count = 3;
			if (ImageCache.getInstance().getImageCount() == 3) {
				count = 3;
			} else {
				count = ImageCache.getInstance().getImageCount() + 1;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageGridViewHolder holder = null;
			// New cells store their two ImageViews in the view tag, so recycled cells skip
			// findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ImageGridViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.cancelView = (ImageView) convertView
						.findViewById(R.id.iv_cancel_image);
				convertView.setTag(holder);
			} else {
				holder = (ImageGridViewHolder) convertView.getTag();
			}

			// The cell right after the last image is the add-picture cell. Its icon is decoded
			// from resources each time it is bound, and it has no remove icon. Earlier positions
			// show the cached bitmap with the remove icon visible.
			if (position == ImageCache.getInstance().getImageCount()) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				holder.cancelView.setVisibility(View.INVISIBLE);
				if (position == 3) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap(ImageCache.getInstance()
						.getImage(position).getBitmap());
				holder.cancelView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		public class ImageGridViewHolder {
			public ImageView imageView;
			public ImageView cancelView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_action_report:
			startActivityForResult(
					new Intent(ReportActivity.this, OrgNameListActivity.class),
					111);
			break;
		case R.id.btn_reality_mall:
			// The two mall buttons act as a toggle. Each one sets the online flag and the matching
			// hint, and swaps the checked and unchecked backgrounds on both buttons.
			online = false;
			mallPositionEdit.setHint(R.string.mall_position);
			realityMallButton.setBackgroundResource(R.drawable.btn_buy_way__checked);
			onlineMallButton
					.setBackgroundResource(R.drawable.btn_buy_way__unchecked);
			break;
		case R.id.btn_online_mall:
			online = true;
			mallPositionEdit.setHint(R.string.mall_website);
			realityMallButton.setBackgroundResource(R.drawable.btn_buy_way__unchecked);
			onlineMallButton
					.setBackgroundResource(R.drawable.btn_buy_way__checked);
			break;
		case R.id.btn_confirm_report:
			//检验信息是否完整 
			if (ValidationUtil.isBlank(productBaseId)) {
				ToastUtil.showToast(this,
						getString(R.string.please_choose_report_product), true);
				break;
			}
			if (ValidationUtil.isBlank(mallNameEdit.getText().toString())) {
				ToastUtil.showToast(this,
						getString(R.string.please_type_mall_name), true);
				break;
			}
			if (ValidationUtil.isBlank(mallPositionEdit.getText().toString())) {
				if (online) {
					ToastUtil.showToast(this, getString(R.string.please_type)
							+ getString(R.string.mall_website), true);
				} else {
					ToastUtil.showToast(this, getString(R.string.please_type)
							+ getString(R.string.mall_position), true);
				}
				break;
			}
			if (ValidationUtil.isBlank(reportDetailEdit.getText().toString())) {
				ToastUtil.showToast(this,
						getString(R.string.please_type_report_detail), true);
				break;
			}
			StoreReport report = new StoreReport();
			report.setProductBaseId(productBaseId);
			report.setReportDetails(reportDetailEdit.getText().toString());
			// The store address holds whatever was typed, a street position or a website,
			// depending on the toggle; the online flag itself is not sent.
			report.setStoreAddress(mallPositionEdit.getText().toString());
			report.setStoreName(mallNameEdit.getText().toString());
			// Needs a login in SessionManager to read the user id.
			report.setUserId(SessionManager.getInstance().getLoginInfo().getUserId());
			ReportTask reportTask = new ReportTask(report);
			reportTask.setListener(this);
			reportTask.register();
			// The loading indicator appears once the task is registered; the result comes back
			// through onResult.
			showLoading();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		AppResources.init(this);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
		layoutView = getLayoutInflater().inflate(R.layout.activity_report,
				null);
		setContentView(R.layout.activity_report);
		// Both init methods look up views, so they run after the layout has been set.
		initViews();
		initPopupWindow();
	}

	@Override
	protected void onDestroy() {
		// ImageCache is a singleton that outlives this activity. Clearing it here keeps one
		// report's photos out of the next.
		ImageCache.getInstance().clearImages();
		super.onDestroy();
	}

	/**
	 * Activity重新启动的时候在gridView中计算出新的 图片数量，并刷新。
	 */
	@Override
	protected void onRestart() {
		adapter.refresh();
		super.onRestart();
	}
}
