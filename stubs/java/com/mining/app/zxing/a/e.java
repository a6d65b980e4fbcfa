// Stand-in for the camera manager (the camera is a device that cannot be had here). Opening the
// driver succeeds with no camera; it keeps the flash state and whether the preview runs, and
// computes the framing rectangle from the screen as the viewfinder shows it.
package com.mining.app.zxing.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

public class e {

	private static e instance;

	private final Context context;
	private int top;
	private boolean open;
	private boolean previewing;
	private boolean flashOn;
	private Bitmap lastFrame;

	private e(Context context) {
		this.context = context;
	}

	/** Creates the manager once. */
	public static void a(Context context) {
		if (instance == null) {
			instance = new e(context);
		}
	}

	public static e a() {
		return instance;
	}

	/** Top of the scan area in pixels. */
	public void a(int top) {
		this.top = top;
	}

	/** Opens the driver on the preview surface. */
	public void a(SurfaceHolder holder) throws java.io.IOException {
		open = true;
	}

	/** Keeps the frame the last code was read from. */
	public void a(Bitmap frame) {
		lastFrame = frame;
	}

	/** Flash on. */
	public void b() {
		flashOn = true;
	}

	/** Flash off. */
	public void c() {
		flashOn = false;
	}

	/** Closes the driver. */
	public void d() {
		previewing = false;
		open = false;
	}

	/** Starts the preview. */
	public void e() {
		previewing = open;
	}

	/** Stops the preview. */
	public void f() {
		previewing = false;
	}

	/** The framing rectangle: a centred square, five eighths of the screen width, below top. */
	public Rect g() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int side = metrics.widthPixels * 5 / 8;
		int left = (metrics.widthPixels - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}
}
