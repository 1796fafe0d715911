/*
 * Frame that holds exactly one page view built by the adapter and replaces it on a swipe.
 * dispatchTouchEvent turns a long enough drag along the chosen axis into a flip and cancels that
 * gesture for the page's own views. flipTo ignores moves past either end. Calling hitlike(true)
 * before the next setAdapter keeps the current page across a reload.
 */
package com.alratia.hindithoughts;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows an adapter's views one page at a time; a swipe against the flip orientation goes to the
 * next page and one the other way to the previous.
 */
public class FlipViewController extends FrameLayout {

	public static final int HORIZONTAL = 1;

	private final int flipOrientation;
	private final int touchSlop;
	private Adapter adapter;
	private int index;
	private float downPosition;
	/** Set before a write that reloads the adapter, so that the next setAdapter keeps the page. */
	private boolean keepPage;

	public FlipViewController(Context context, int flipOrientation) {
		super(context);
		this.flipOrientation = flipOrientation;
		// Movements no longer than the system touch slop count as taps and reach the page
		// unchanged.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Shows the new adapter from its first page, or from the current one after hitlike(true). */
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		// Clamps the old index into the new range: index 5 with 3 pages gives page 2, and with no
		// pages it gives 0, so nothing is shown.
		showPage(keepPage ? Math.max(Math.min(index, adapter.getCount() - 1), 0) : 0);
		keepPage = false;
	}

	public void hitlike(boolean keep) {
		keepPage = keep;
	}

	public void onDestroy() {
		adapter = null;
		removeAllViews();
	}

	private void showPage(int page) {
		index = page;
		removeAllViews();
		if (page < adapter.getCount()) {
			addView(adapter.getView(page, null, this));
		}
	}

	private void flipTo(int page) {
		if (adapter != null && page >= 0 && page < adapter.getCount()) {
			showPage(page);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float position = flipOrientation == HORIZONTAL ? event.getX() : event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downPosition = position;
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP
				&& Math.abs(position - downPosition) > touchSlop) {
			// A swipe is no tap: the page's views see it cancelled.
			event.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(event);
			flipTo(position < downPosition ? index + 1 : index - 1);
			return true;
		}
		super.dispatchTouchEvent(event);
		return true;
	}
}
