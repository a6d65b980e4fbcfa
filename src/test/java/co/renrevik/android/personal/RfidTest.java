/*
 * Robolectric tests for the NFC waiting screen: a tag is built by hand with a proxy tag service
 * and handed to the running activity as a new discovered-tag intent, and the resulting toast is
 * checked. openWithNfc turns the NFC feature and adapter on before setup; without them the screen
 * shows its not-supported toast and finishes. A tag carrying an NDEF message shows its text, and
 * one without it shows its technology list.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import co.renrevik.android.personal.ui.RFIDWaitingActivity;

@RunWith(RobolectricTestRunner.class)
public class RfidTest {

    /**
     * Technology ids passed to the Tag constructor, named for the techs they select.
     */
    private static final int NFC_A = 1;
    private static final int NDEF = 6;

    /** A tag of the given techs; with a message, its Ndef tech reads that message. */
    private static Tag tag(int[] techs, NdefMessage message) {
        // There is one extras bundle per tech, and the NDEF fields go only into the last one, so
        // NDEF must come last in techs when a message is given.
        Bundle[] extras = new Bundle[techs.length];
        for (int i = 0; i < techs.length; i++) {
            extras[i] = new Bundle();
        }
        if (message != null) {
            extras[techs.length - 1].putParcelable("ndefmsg", message);
            extras[techs.length - 1].putInt("ndefmaxlength", 512);
            extras[techs.length - 1].putInt("ndefcardstate", 1);
            extras[techs.length - 1].putInt("ndeftype", 1);
        }
        // The proxy answers every tag service call: ndefRead returns the message, boolean calls
        // return true, int and long calls return zero, and anything else returns null.
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(),
                new Class<?>[] {INfcTag.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("ndefRead")) {
                        return message;
                    }
                    if (type == boolean.class) {
                        return true;
                    }
                    return type == int.class ? 0 : type == long.class ? 0L : null;
                });
        Tag tag = new Tag(new byte[] {1, 2, 3, 4}, techs, extras, 1, 0L, service);
        // Robolectric's connect() marks the technology connected without telling the tag, as
        // the tag service would.
        tag.setConnectedTechnology(techs[techs.length - 1]);
        return tag;
    }

    private static ActivityController<RFIDWaitingActivity> openWithNfc() {
        // Both the system feature and the enabled adapter are set before setup, since the last
        // test shows that the screen gives up at creation when NFC is missing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        return Robolectric.buildActivity(RFIDWaitingActivity.class).setup();
    }

    private static void deliver(ActivityController<RFIDWaitingActivity> screen, Tag tag) {
        // Delivers the tag as a new intent to the screen that is already running.
        screen.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
    }

    @Test
    public void aTagWithAnNdefTextRecordShowsItsText() {
        deliver(openWithNfc(), tag(new int[] {NFC_A, NDEF}, new NdefMessage(NdefRecord.createTextRecord("en", "Genuine batch 7"))));
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the end of the toast is compared, so any text placed before the record's text is
        // allowed.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Genuine batch 7"));
    }

    @Test
    public void aTagWithoutNdefShowsItsTechList() {
        deliver(openWithNfc(), tag(new int[] {NFC_A}, null));
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // With no NDEF tech, the toast is exactly the one technology's class name.
        assertEquals("android.nfc.tech.NfcA", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNfcTheScreenSaysSoAndCloses() {
        RFIDWaitingActivity activity = Robolectric.buildActivity(RFIDWaitingActivity.class).setup().get();
        assertEquals(activity.getString(R.string.nfc_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
