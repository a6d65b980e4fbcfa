/*
 * Waits for an NFC tag and shows what it reads. When an adapter exists, onResume registers a
 * receiver for adapter on/off changes on API 18 and above, then either schedules restartScan and
 * enables foreground dispatch, or asks the user to turn NFC on. onPause undoes the receiver and
 * the dispatch. Tags arrive through onNewIntent, because the dispatch PendingIntent targets this
 * activity single-top. ReadTagTask reads each tag off the main thread, stopping the animation
 * first, then scheduling a restart and showing a toast with the result.
 */
package co.renrevik.android.personal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 射频扫码界面
 */
public class RFIDWaitingActivity extends Activity {

    /**
     * Static, so it is shared by every instance and only updated when checkNfcSupport runs. It
     * gates showEnableNfcDialog.
     */
    private static boolean nfcSupported = false;

    TextView statusText;

    /**
     * Taken from the image view's background in onCreate; restartScan, stopAnimation and the task
     * all work on this one object.
     */
    AnimationDrawable animation;

    NfcAdapter nfcAdapter;

    /**
     * Created in onCreate. restartScan posts through it, so it must be set before onResume.
     */
    private Handler handler;

    /**
     * A new task is created for each tag, since an AsyncTask instance can be executed only once.
     */
    private void readTag(Tag tag) {
        new ReadTagTask().execute(tag);
    }

    /**
     * Checks only whether the device has the NFC feature, not whether NFC is switched on.
     */
    public static boolean checkNfcSupport(Activity activity) {
        nfcSupported = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
        return nfcSupported;
    }

    private void disableForegroundDispatch() {
        nfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * The runnable is posted 500 ms later, whether the call comes from onResume or from a finished
     * read.
     */
    final void restartScan() {
        handler.postDelayed(new RfidStartRunnable(this), 500);
    }

    /**
     * Stops the animation only if it is running, so repeated calls are harmless.
     */
    final void stopAnimation() {
        if (animation.isRunning())
            animation.stop();
    }

    // 监听NFC开关的状态变化
    private BroadcastReceiver stateReceiver = new RfidStateReceiver(this);

    /**
     * Returns early when NFC is unsupported, already on, or the screen is closing. Because
     * nfcSupported is checked first, isEnabled is not called in the unsupported case. "Yes" goes
     * to RfidSettingsClickListener and "no" just dismisses.
     */
    public void showEnableNfcDialog() {
        if (!nfcSupported || nfcAdapter.isEnabled() || isFinishing())
            return;

        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.nfc_enable_message)
                .setTitle(R.string.nfc_enable_title)
                .setPositiveButton(R.string.yes, new RfidSettingsClickListener(this)).setNegativeButton(R.string.no, null)
                .create();
        dialog.show();
    }

    public void enableForegroundDispatch() {
        // Listens for tech, NDEF and plain tag discoveries. The tech lists argument is null.
        IntentFilter[] filters = new IntentFilter[3];
        filters[0] = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        filters[1] = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        filters[2] = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        // Uses request code 0 and SINGLE_TOP, so a tag is delivered to the running instance
        // through onNewIntent instead of starting a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(
                this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, filters, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rfid);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);
        this.getActionBar().setTitle("RFID");

        // finish() only marks the screen to close; the setup below still runs.
        if (!checkNfcSupport(this)) {
            ToastUtil.showToast(this, R.string.nfc_not_supported, false);
            finish();
        }

        // Can return null. onResume and onPause do their NFC work only when it is non-null.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The view's background must be an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_rfid_animation)).getBackground();
        statusText = (TextView) findViewById(R.id.tv_nfc_action_desc);
        handler = new Handler();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents without a tag extra are ignored.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            readTag(tag);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // The receiver is registered only on API 18 and above in onResume, so unregistration
            // is guarded by the same check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                unregisterReceiver(stateReceiver);
            }
            disableForegroundDispatch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (nfcAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                registerReceiver(stateReceiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
            }

            // When NFC is on, restartScan is scheduled and foreground dispatch is enabled. When it
            // is off, the status text changes and the enable dialog may appear.
            if (nfcAdapter.isEnabled()) {
                statusText.setText(R.string.rfid_tip);
                restartScan();
                enableForegroundDispatch();
            } else {
                statusText.setText(R.string.rfid_enable);
                showEnableNfcDialog();
            }
        }
    }

    @Override
    protected void onStop() {
        // The animation is stopped when the screen is no longer visible.
        stopAnimation();
        super.onStop();

    }

    /**
     * Reads a tag in the background. onPreExecute stops the animation on the UI thread, and
     * onPostExecute passes the text to showResult.
     */
    class ReadTagTask extends AsyncTask<Tag, Void, String> {

        // 读取NDEF内容，读不到时返回标签支持的技术列表
        protected String readTagInfo(Tag... tags) {
            // Returned if any step throws before the tech string is stored.
            String tagInfo = "not support";

            try {
                Tag tag = tags[0];
                List<String> techList = new ArrayList<String>();
                StringBuilder sb = new StringBuilder();

                int count = 0;
                // Joins the tech names with "|". For example, three techs A, B and C give "A|B|C";
                // count leaves the pipe off the last name.
                for (String tech : tag.getTechList()) {
                    techList.add(tech);
                    sb.append(tech);
                    if (count < tag.getTechList().length - 1) {
                        sb.append("|");
                    }
                    count++;
                }

                // Only the first record's payload is read. It is turned into text with the
                // platform default charset, and the connection is closed in finally even if
                // reading throws.
                if (techList.contains(Ndef.class.getName())) {
                    Ndef ndef = Ndef.get(tag);
                    ndef.connect();
                    byte[] payload;
                    try {
                        payload = ndef.getNdefMessage().getRecords()[0].getPayload();
                    } finally {
                        ndef.close();
                    }

                    // A null payload falls back to the joined tech list.
                    if (payload != null) {
                        return new String(payload);
                    }
                }
                tagInfo = sb.toString();

            } catch (Exception ex) {
            }

            return tagInfo;
        }

        /**
         * Schedules the next scan and shows the read text, or the fallback text, as a toast.
         */
        protected void showResult(String result) {
            super.onPostExecute(result);

            restartScan();
            ToastUtil.showToast(RFIDWaitingActivity.this, result, false);
        }

        @Override
        protected String doInBackground(Tag... tags) {
            return readTagInfo(tags);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            stopAnimation();
        }

    }
}
