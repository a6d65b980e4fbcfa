// Stand-in for the pull-to-refresh library (not served by any registry): a view that wraps a
// refreshable view, keeps the pull mode and tells its listener when a refresh starts.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T refreshableView;

	private Mode mode = Mode.PULL_FROM_START;

	private OnRefreshListener<T> refreshListener;

	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Mode getCurrentMode() {
		return mode;
	}

	/**
	 * The flag is ignored in this stub, which has no loading view; the library uses it to decide
	 * whether its refreshing header is shown during a refresh.
	 */
	public void setShowViewWhileRefreshing(boolean show) {
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.refreshListener = listener;
	}

	/** Starts a refresh as a pull would, whatever the mode. */
	public void setRefreshing() {
		startRefresh();
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	/** A pull at the end of the content refreshes when the mode allows it. */
	protected void onPulledFromEnd() {
		if (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) {
			startRefresh();
		}
	}

	private void startRefresh() {
		if (!refreshing) {
			refreshing = true;
			if (refreshListener != null) {
				refreshListener.onRefresh(this);
			}
		}
	}
}
