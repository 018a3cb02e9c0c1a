// Stand-in for ViewPagerIndicator's TabPageIndicator, written for this project's callers:
// a scrollable row with one tab per page title; a tap switches the pager, the current tab is selected.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs have a fixed look here, while the library styles them through a theme attribute; this class
 * also has no listener for reselected tabs and no setOnPageChangeListener for forwarding page
 * changes, both of which the library has.
 */
public class TabPageIndicator extends HorizontalScrollView {

	private static final int TEXT_SELECTED = 0xFF1A6FC4;
	private static final int TEXT_NORMAL = 0xFF444444;
	private static final int BACKGROUND_SELECTED = 0xFFDCEBFA;

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Tabs that fit share the whole width; more tabs scroll.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Builds the tabs from the pager's adapter, so call it after setAdapter. */
	public void setViewPager(ViewPager pager) {
		PagerAdapter adapter = pager.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager has no adapter.");
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(pageListener);
		}
		viewPager = pager;
		pager.addOnPageChangeListener(pageListener);
		tabLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			tabLayout.addView(newTab(adapter.getPageTitle(i), i), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		}
		selectTab(pager.getCurrentItem());
	}

	private TextView newTab(CharSequence title, final int index) {
		TextView tab = new TextView(getContext());
		tab.setText(title != null ? title : "");
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine(true);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		int h = dp(16);
		int v = dp(10);
		tab.setPadding(h, v, h, v);
		tab.setTextColor(new ColorStateList(
				new int[][] { { android.R.attr.state_selected }, {} },
				new int[] { TEXT_SELECTED, TEXT_NORMAL }));
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(BACKGROUND_SELECTED));
		background.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));
		tab.setBackground(background);
		// The library's tabs call setCurrentItem(index), which scrolls smoothly once the pager is
		// laid out; here the switch is immediate.
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without smooth scrolling, whose frames the host never draws.
				viewPager.setCurrentItem(index, false);
			}
		});
		return tab;
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == index);
		}
		final View tab = tabLayout.getChildAt(index);
		if (tab != null) {
			// After layout, so the tab's position is known.
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}
}
