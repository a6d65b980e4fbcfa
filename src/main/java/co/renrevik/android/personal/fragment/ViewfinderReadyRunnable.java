/*
 * Runs on the UI thread after the camera thread's a(holder) call succeeds. It builds
 * captureHandler from the fragment's decodeFormats and characterSet unless one exists, then hides
 * the loading indicator.
 */
package co.renrevik.android.personal.fragment;

class ViewfinderReadyRunnable implements Runnable {
    final CameraInitRunnable runnable;

    ViewfinderReadyRunnable(final CameraInitRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable.fragment.captureHandler == null) {
            runnable.fragment.captureHandler = new com.mining.app.zxing.b.a(runnable.fragment, runnable.fragment.decodeFormats,
                    runnable.fragment.characterSet);
        }
        runnable.fragment.hideLoading();
    }
}
