/*
 * When its dialog button is pressed, calls e() on the object from e.a(), then b() and c() on the
 * fragment's captureHandler, which must be non-null here. It then puts the decoded text on the
 * clipboard and shows a confirmation toast.
 */
package co.renrevik.android.personal.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.util.ToastUtil;

class CopyResultListener implements DialogInterface.OnClickListener {
    final String text;
    final ScanFragment fragment;

    CopyResultListener(final ScanFragment fragment, final String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.mining.app.zxing.a.e.a().e();
        fragment.captureHandler.b();
        fragment.captureHandler.c();

        // This is the android.content ClipboardManager, whose setText stores plain text.
        ClipboardManager clipboardManager = (ClipboardManager)
                fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(text);

        ToastUtil.showToast(fragment.getActivity(), R.string.copy_succeeded, false);
    }
}
