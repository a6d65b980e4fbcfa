/*
 * Shows a scanned code's text in an AlertDialog built once in the constructor from the
 * dialog_scan_result layout. When ValidationUtil.isWebUrl accepts the text, it is underlined, a
 * forward arrow is shown, and a tap on the content opens it through ScanResultClickListener.
 * Otherwise the arrow is hidden and the content gets no click handler. The button and cancel
 * setters act on that already-created dialog and return this for chaining.
 */
package co.renrevik.android.personal.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.util.ValidationUtil;

public class ScanResultDialog {
	private AlertDialog dialog;

	/**
	 * Package-private so ScanResultClickListener can start the activity and pass the url along.
	 */
	Context context;
	String url;

	public ScanResultDialog(Context context, String url) {
		this.context = context;
		this.url = url;

		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.dialog_scan_result, null);
		TextView messageView = (TextView) contentView.findViewById(R.id.tv_message);
		View forwardView = contentView.findViewById(R.id.iv_right_arrow);

		messageView.setText(url);

		if (ValidationUtil.isWebUrl(url)) {
			// getPaint returns the TextView's own Paint, so OR-ing UNDERLINE_TEXT_FLAG into the
			// current flags keeps them and adds the underline.
			messageView.getPaint().setFlags(messageView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			forwardView.setVisibility(View.VISIBLE);
			contentView.setOnClickListener(new ScanResultClickListener(this));
		} else {
			forwardView.setVisibility(View.GONE);
		}
		dialog = new AlertDialog.Builder(context).setView(contentView).setCancelable(true).create();
	}

	public ScanResultDialog setPositiveButton(int captionId, DialogInterface.OnClickListener listener) {
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				context.getString(captionId),
				listener);

		return this;
	}

	public ScanResultDialog setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		dialog.setOnCancelListener(cancelListener);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public ScanResultDialog setNegativeButton(int captionId, DialogInterface.OnClickListener listener) {
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				context.getString(captionId),
				listener);

		return this;
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
