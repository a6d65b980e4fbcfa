/*
 * Wraps a title-less loading dialog with a transparent background, built once from the
 * dialog_loading layout, and ties it to an optional ServiceTask. The task is unregistered when the
 * user cancels the dialog or when dismiss is called.
 */
package co.renrevik.android.personal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.service.ServiceTask;

public class LoadingDialog {
	private Dialog dialog;
	private Context context;
	/**
	 * Package-private so LoadingDialogCancelListener can reach the task when the user cancels.
	 */
	ServiceTask cancelCallback;
	TextView messageView;

	public LoadingDialog(Context context) {
		this.context = context;
		initDialog();
	}

	private void initDialog() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View progressView = inflater.inflate(R.layout.dialog_loading, null);
		messageView = ((TextView) progressView.findViewById(R.id.tv_message));
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(progressView);
		dialog.setCancelable(true);
		// The listener holds this wrapper rather than the task, so a callback set later through
		// setCancelCallback is still seen on cancel.
		dialog.setOnCancelListener(new LoadingDialogCancelListener(this));
	}

	public void show() {
		dialog.show();
	}

	public void setCancelCallback(ServiceTask callback) {
		this.cancelCallback = callback;
	}

	public void setCancelable(boolean enabled) {
		if(dialog != null){
			dialog.setCancelable(enabled);
		}
	}

	public void dismiss() {
		// The reference is cleared after unregistering, so a second dismiss does not call
		// unregister again.
		if(cancelCallback != null){
			cancelCallback.unregister();
			cancelCallback = null;
		}
		dialog.dismiss();
	}

	public boolean isShowing(){
		return dialog != null && dialog.isShowing();
	}
}
