/*
 * Runs a camera barcode scanner and also decodes codes from picked images. onResume opens the
 * camera on a background thread once the preview surface exists, either at once or from
 * surfaceCreated. The readiness callback then builds captureHandler on the UI thread, and onPause
 * drops it again. Text from either source goes through handleDecode, which opens
 * ScanResultActivity for results containing a marker URL and otherwise shows a dialog. Picked
 * images are read, downscaled and decoded with ZXing in DecodeTask.
 */
package co.renrevik.android.personal.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.dialog.ScanResultDialog;
import co.renrevik.android.personal.ui.ScanResultActivity;
import co.renrevik.android.personal.util.DisplayUtil;
import co.renrevik.android.personal.util.ToastUtil;
import co.renrevik.android.personal.util.ValidationUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

public class ScanFragment extends BaseFragment implements SurfaceHolder.Callback {

    /**
     * Class.hashCode is identity based, so this code is fixed only within one process.
     * onActivityResult compares against the same field, so the two still match.
     */
    private static final int PICK_IMAGE_REQUEST = ScanFragment.class.hashCode();

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed and onCreateView. onResume reads it to
     * decide whether to open the camera now or wait for the callback.
     */
    private boolean hasSurface;
    private CheckBox flashCheckBox;
    private SurfaceView previewView;
    private ViewfinderView viewfinder;
    /**
     * decodeFormats and characterSet are reset to null in each onResume and passed to the b.a
     * constructor when the camera becomes ready.
     */
    Vector<BarcodeFormat> decodeFormats;
    /**
     * Non-null only between camera readiness and onPause. Dialog listeners dereference it, so they
     * assume a camera session is live; showDecodeResult checks it, since a pick can return first.
     */
    com.mining.app.zxing.b.a captureHandler;
    String characterSet;
    private boolean vibrateEnabled;

    /**
     * Each call starts a new thread. On success CameraInitRunnable posts ViewfinderReadyRunnable
     * to the UI thread; on failure it hides the loading indicator and shows a toast.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        new Thread(new CameraInitRunnable(this, surfaceHolder)).start();
    }

    /**
     * Blank text is ignored, with no vibration. Text containing the marker URL has every
     * occurrence of it removed before it is passed as the result extra, so the marker followed by
     * abc arrives as abc. Any other text shows a ScanResultDialog.
     */
    private void handleDecode(final String result, final Bitmap bitmap) {
        if (!ValidationUtil.isBlank(result)) {
            vibrate();
            Log.e("qr result", result);
            if (result.contains("http://m.scanner.example/")) {
                Intent intent = new Intent(getActivity(), ScanResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("result", result.replace("http://m.scanner.example/", ""));
                intent.putExtras(bundle);
                com.mining.app.zxing.a.e.a().a(bitmap);
                startActivity(intent);
            } else {
                com.mining.app.zxing.a.e.a().f();
                ScanResultDialog dialog = new ScanResultDialog(getActivity(), result);
                // All three dialog exits (the no button, the copy button and cancel) call e() on
                // the object from e.a() plus b() and c() on captureHandler.
                dialog.setNegativeButton(R.string.no,new RestartScanListener(this))
                        .setPositiveButton(R.string.copy, new CopyResultListener(this, result))
                        .setOnCancelListener(new ScanCancelListener(this));
                dialog.show();
            }

        }
    }

    /**
     * Pixel offset of the scan area from the top of the screen: the action area height plus the
     * status bar height, for example 150 + 75 = 225.
     */
    private int getScanAreaTop() {
        return getResources().getDimensionPixelSize(R.dimen.scan_action_area_height)
                + DisplayUtil.getStatusBarHeight(getActivity());
    }

    private void vibrate() {
        if (vibrateEnabled) {
            ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.tab_scan);
    }

    public void onDecoded(Result result, Bitmap bitmap) {
        handleDecode(result.getText(), bitmap);
    }

    /**
     * CATEGORY_OPENABLE limits the picker to content that ContentResolver.openInputStream can
     * read, which DecodeTask relies on.
     */
    protected void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    public ViewfinderView getViewfinder() {
        return viewfinder;
    }

    public android.os.Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinder.a();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // e.a(Application) runs before the a(int) call on e.a(), and both come before onResume,
        // where the camera thread first calls e.a().
        setHasOptionsMenu(true);

        // Initialize the camera manager
        com.mining.app.zxing.a.e.a(getActivity().getApplication());

        // Update the scan area position
        com.mining.app.zxing.a.e.a().a(getScanAreaTop());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored. The picked URI is wrapped in a
        // one-element array because DecodeTask uses the raw varargs signature.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            new DecodeTask(getActivity()).execute(new Uri[]{data.getData()});
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_scan, container, false);

        viewfinder = (ViewfinderView) layout.findViewById(R.id.viewfinder_view);
        previewView = (SurfaceView) layout.findViewById(R.id.preview_view);

        flashCheckBox = (CheckBox) layout.findViewById(R.id.cb_light);
        flashCheckBox.setOnCheckedChangeListener(new FlashToggleListener(this));

        layout.findViewById(R.id.iv_load_image).setOnClickListener(new GalleryClickListener(this));

        // A freshly inflated SurfaceView has no surface yet, so the flag stays false until
        // surfaceCreated fires.
        hasSurface = false;

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again calls e() and then c() on a live handler; while the fragment is
        // hidden the handler is left alone.
        if (!hidden && captureHandler != null) {
            com.mining.app.zxing.a.e.a().e();
            captureHandler.c();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();

        // a() runs on the handler before the reference is dropped, so dialog listeners and
        // getHandler see no session. d() on e.a() runs even when no handler was ever created.
        if (captureHandler != null) {
            captureHandler.a();
            captureHandler = null;
        }

        com.mining.app.zxing.a.e.a().d();
    }

    @Override
    public void onResume() {
        super.onResume();

        SurfaceHolder surfaceHolder = previewView.getHolder();
        // With the surface already there the camera opens at once. Otherwise the loading indicator
        // is shown only if the fragment is visible, and surfaceCreated opens the camera later.
        if (hasSurface) {
            // In the case we have already created the surface
            openCamera(surfaceHolder);

        } else {
            if (!isHidden()) {
                showLoading();
            }
            // Otherwise wait until the surface has been created
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Reset these status
        decodeFormats = null;
        characterSet = null;
        vibrateEnabled = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opening the surface so that the camera can display
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Raw AsyncTask: doInBackground forwards to decodeImage off the UI thread, and onPostExecute
     * passes its String to showDecodeResult on the UI thread.
     */
    private class DecodeTask extends AsyncTask {
        ProgressDialog progressDialog;
        Activity activity;
        private Bitmap scannedBitmap;

        public DecodeTask(Activity activity) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
            // Outside touches do not close the progress dialog, but Back still can, since
            // setCancelable is never called.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(activity.getString(R.string.decoding_image));
        }

        /**
         * Returns null on any exception. That covers an unreadable URI and a picture with no code,
         * because MultiFormatReader.decode throws NotFoundException when it finds none.
         */
        protected String decodeImage(Uri... params) {
            String decodeResult = null;
            try {
                Uri uri = params[0];
                InputStream inputStream = activity.getContentResolver().openInputStream(uri);

                // Get image size
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the bounds. The stream is closed and reopened because
                // that pass consumed it.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();

                int height = options.outHeight;
                int width = options.outWidth;
                int temp;
                if (width > height) {
                    temp = height;
                    height = width;
                    width = temp;
                }

                // Halve the sample size until the shorter side fits the screen width
                int screenWidth = DisplayUtil.getScreenSize(getActivity())[0];
                int scale = 1;
                // Trace: a 4000 x 3000 image on a screen 1080 pixels wide has 3000 as its shorter
                // side. That halves to 1500, then 750, so scale is 4 and the decoded bitmap is
                // about 1000 x 750.
                while (width > screenWidth) {
                    scale = scale * 2;
                    width = width / 2;
                    height = height / 2;
                }

                options.inJustDecodeBounds = false;
                options.inSampleSize = scale;
                options.inPurgeable = true;
                options.inInputShareable = true;
                Log.e("test", "scale = " + scale);

                inputStream = activity.getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                // The decoded bitmap is stretched to the width and height of the Rect from g(),
                // ignoring its aspect ratio. That copy is kept in scannedBitmap for handleDecode.
                Rect rect = com.mining.app.zxing.a.e.a().g();
                int framingRectWidth = rect.right - rect.left;
                int framingRectHeight = rect.bottom - rect.top;

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, framingRectWidth, framingRectHeight, true);
                scannedBitmap = scaledBitmap;
                bitmap.recycle();

                // getPixels fills one ARGB int per pixel, row by row with a stride equal to the
                // width, which is the layout RGBLuminanceSource expects.
                int[] pixels = new int[scaledBitmap.getWidth() * scaledBitmap.getHeight()];
                scaledBitmap.getPixels(pixels, 0, scaledBitmap.getWidth(), 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());

                RGBLuminanceSource source = new RGBLuminanceSource(scaledBitmap.getWidth(), scaledBitmap.getHeight(), pixels);

                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                MultiFormatReader reader = new MultiFormatReader();
                HashMap<DecodeHintType, Object> hints = new HashMap<>();
                // TRY_HARDER is the only hint, so every format MultiFormatReader supports is
                // tried.
                hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                Result result = reader.decode(binaryBitmap, hints);
                decodeResult = result.getText();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return decodeResult;
        }

        protected void showDecodeResult(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            // A null result, whether no code was found or an error occurred, only shows the
            // decoding-failed toast.
            if (result != null) {
                com.mining.app.zxing.a.e.a().f();
                if (captureHandler != null) {
                    captureHandler.b();
                }
                handleDecode(result, scannedBitmap);

            } else {
                ToastUtil.showToast(activity, R.string.decoding_failed, false);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return decodeImage((Uri[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showDecodeResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }
    }
}
