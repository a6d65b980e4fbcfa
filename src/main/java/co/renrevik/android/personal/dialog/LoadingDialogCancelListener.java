/*
 * When the user cancels a LoadingDialog, unregisters its ServiceTask if one is set; unlike
 * dismiss, it leaves the reference in place.
 */
package co.renrevik.android.personal.dialog;

import android.content.DialogInterface;

class LoadingDialogCancelListener implements DialogInterface.OnCancelListener{
	final LoadingDialog owner;

	LoadingDialogCancelListener(LoadingDialog owner){this.owner = owner;}
	@Override
	public void onCancel(DialogInterface dialog) {
		if(owner.cancelCallback != null){
			owner.cancelCallback.unregister();
		}
	}
}
