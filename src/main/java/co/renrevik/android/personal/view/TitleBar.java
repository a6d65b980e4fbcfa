/*
 * Builds a horizontal bar of three children in code: a left button, a centred title and a right
 * button, with the title taking all the width the buttons leave. setMode switches the buttons'
 * visibility, and the other setters change texts and click handlers on these same fixed children,
 * so they can be called in any order after construction.
 */
package co.renrevik.android.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title with an optional left and right button; the style says which buttons show.
 */
public class TitleBar extends LinearLayout {

	private final Button leftButton;

	private final TextView titleView;

	private final Button rightButton;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		leftButton = new Button(context);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		rightButton = new Button(context);
		addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 gives the title every pixel left over after the two wrap-content
		// buttons, so its centred text stays between them.
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// TITLE_ONLY matches neither condition in setMode, so both buttons start hidden until a
		// caller opts in.
		setMode(TitleBarStyle.TITLE_ONLY);
	}

	public void setMode(TitleBarStyle style) {
		boolean left = style == TitleBarStyle.LEFT_BUTTON || style == TitleBarStyle.BOTH_BUTTONS;
		boolean right = style == TitleBarStyle.RIGHT_BUTTON || style == TitleBarStyle.BOTH_BUTTONS;
		// INVISIBLE rather than GONE keeps a hidden button's space, so the title sits in the same
		// place whichever buttons show.
		leftButton.setVisibility(left ? VISIBLE : INVISIBLE);
		rightButton.setVisibility(right ? VISIBLE : INVISIBLE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * A back button goes back through the activity's onBackPressed.
	 */
	public void setDisplayAsBack(boolean back) {
		if (back) {
			leftButton.setText("<");
			leftButton.setOnClickListener(new BackClickListener(this));
		} else {
			leftButton.setOnClickListener(null);
		}
	}

	public void setLeftButtonText(String text) {
		leftButton.setText(text);
	}

	public void setRightButtonText(String text) {
		rightButton.setText(text);
	}

	public void setOnRightButtonClickedListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}
}
