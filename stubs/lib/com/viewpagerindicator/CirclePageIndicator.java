// Stand-in for ViewPagerIndicator's CirclePageIndicator, written for this project's callers:
// one dot per page, the current one filled, following the pager.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Taps and drags on the dots do nothing here and no page is kept in saved state, unlike the
 * library, which turns pages on touch and saves the current page.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private boolean snap;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;
	private int currentPage;
	private float pageOffset;
	private int snapPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius and colours are fixed, and the attrs only reach View; the library reads them from
		// styled attributes, defaulting to a white fill and outlined page dots.
		radius = 3 * getResources().getDisplayMetrics().density;
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(0xFFCCCCCC);
		currentPaint.setStyle(Paint.Style.FILL);
		currentPaint.setColor(0xFF3F7FBF);
	}

	public void setViewPager(ViewPager pager) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager has no adapter.");
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = pager;
		pager.addOnPageChangeListener(this);
		currentPage = snapPage = pager.getCurrentItem();
		pageOffset = 0;
		requestLayout();
		invalidate();
	}

	/** With snap, the dot moves only once a page is selected; without, it follows the scroll. */
	public void setSnap(boolean snap) {
		this.snap = snap;
		invalidate();
	}

	/** Gets the pager's page changes after this indicator has taken them. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			snapPage = position;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	private int pageCount() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + 2 * radius
				+ Math.max(0, count - 1) * 4 * radius);
		int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		// Dot centres sit four radii apart, where the library spaces them three apart; onMeasure
		// uses the same step.
		float step = 4 * radius;
		float inner = getWidth() - getPaddingLeft() - getPaddingRight();
		float firstX = getPaddingLeft() + (inner - (count - 1) * step) / 2;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(firstX + i * step, y, radius, pagePaint);
		}
		float current = snap ? snapPage : currentPage + pageOffset;
		canvas.drawCircle(firstX + current * step, y, radius, currentPaint);
	}
}
