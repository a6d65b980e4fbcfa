package co.renrevik.android.personal.fragment;

import android.view.SurfaceHolder;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.util.ToastUtil;

import java.io.IOException;

/**
 * Opens the camera on a worker thread. On IOException or RuntimeException no handler is created;
 * the loading indicator is hidden and a message says the camera cannot be opened.
 */
class CameraInitRunnable implements Runnable {
    final ScanFragment fragment;
    final SurfaceHolder holder;

    CameraInitRunnable(final ScanFragment fragment, final SurfaceHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            com.mining.app.zxing.a.e.a().a(holder);
        } catch (IOException | RuntimeException e) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.hideLoading();
                    ToastUtil.showToast(fragment.getActivity(), R.string.camera_open_failed, false);
                }
            });
            return;
        }
        // Handler creation and hiding the loading indicator must happen on the main thread.
        fragment.getActivity().runOnUiThread(new ViewfinderReadyRunnable(this));
    }
}
