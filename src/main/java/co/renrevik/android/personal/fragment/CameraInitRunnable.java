package co.renrevik.android.personal.fragment;

import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the camera on a worker thread. On IOException or RuntimeException it returns silently, so
 * no handler is created and the loading indicator stays up.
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
            return;
        }
        // Handler creation and hiding the loading indicator must happen on the main thread.
        fragment.getActivity().runOnUiThread(new ViewfinderReadyRunnable(this));
    }
}
