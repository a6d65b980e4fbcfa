// Stand-in for the scanner's viewfinder (part of the camera stand-in): it shades the screen
// outside the camera manager's framing rectangle.
package com.mining.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mining.app.zxing.a.e;

public class ViewfinderView extends View {

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.argb(96, 0, 0, 0));
	}

	/** Draws the viewfinder again. */
	public void a() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (e.a() == null) {
			return;
		}
		Rect frame = e.a().g();
		canvas.drawRect(0, 0, getWidth(), frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
	}
}
