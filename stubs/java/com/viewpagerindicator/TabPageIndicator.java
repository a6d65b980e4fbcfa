// Stand-in for the view-pager indicator library (not served by any registry): a row of tabs,
// one per page title of the pager's adapter; a tap selects that page, the selected tab is marked.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;

	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager, int initialPosition) {
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		removeAllViews();
		// A pager with no adapter throws NullPointerException here; the library throws
		// IllegalStateException.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setPadding(16, 16, 16, 16);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int position) {
		// Before setViewPager this throws NullPointerException, where the library throws
		// IllegalStateException.
		viewPager.setCurrentItem(position);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
			getChildAt(i).setBackgroundColor(i == position ? 0xFFC8E6C9 : 0x00000000);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
