// Stand-in for the capture handler that would pass camera frames to the decoder (no camera
// here). It keeps whether decoding runs; decoded codes reach the fragment through onDecoded.
package com.mining.app.zxing.b;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

import co.renrevik.android.personal.fragment.ScanFragment;

public class a extends Handler {

	private final ScanFragment fragment;
	private boolean decoding;

	public a(ScanFragment fragment, Vector<BarcodeFormat> formats, String characterSet) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
		c();
	}

	/** Quits: no more decoding. */
	public void a() {
		decoding = false;
		removeCallbacksAndMessages(null);
	}

	/** Pauses decoding. */
	public void b() {
		decoding = false;
	}

	/** Restarts preview decoding and redraws the viewfinder. */
	public void c() {
		decoding = true;
		fragment.drawViewfinder();
	}
}
