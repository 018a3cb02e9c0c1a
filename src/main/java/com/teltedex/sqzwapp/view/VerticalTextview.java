/*
 * Cycles news titles in a TextSwitcher. A main-thread Handler message advances currentId, writes
 * that title into the hidden child, animates it in, and schedules itself again after mStillTime.
 * startAutoScroll starts the loop; detaching from the window pauses it and attaching resumes it.
 * Both children come from makeView, share the same style fields, and report the currently shown
 * index on click.
 */
package com.teltedex.sqzwapp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.teltedex.sqzwapp.beans.HotPointNewsBean;

import java.util.ArrayList;

/**
 * 垂直滚动的热点新闻：逐条显示标题，每条停留一段时间后向上滚出，点击回调当前条目的位置
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
	/**
	 * The only message type; startAutoScroll and onAttachedToWindow keep it to one pending message
	 * before sending.
	 */
	private static final int FLAG_NEXT = 0;

	private float mTextSize = 16;
	private int mPadding = 5;
	private int mTextColor = Color.BLACK;
	/**
	 * Milliseconds each title stays on screen before the next scroll.
	 */
	private long mStillTime = 3000;
	/**
	 * Set by startAutoScroll and never cleared here; onAttachedToWindow uses it to decide whether
	 * to resume.
	 */
	private boolean isAutoScroll = false;

	private ArrayList<HotPointNewsBean> textList = new ArrayList<HotPointNewsBean>();
	// 当前显示的条目位置，-1表示还没有显示
	private int currentId = -1;
	private OnItemClickListener itemClickListener;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == FLAG_NEXT && textList.size() > 0) {
				// Wraps around the list: with 3 titles, currentId goes -1, 0, 1, 2, 0, so the
				// first message after setTextList shows index 0.
				currentId = (currentId + 1) % textList.size();
				// The child after getDisplayedChild(), not TextSwitcher.setText's getNextView(): Robolectric's
				// ViewAnimator keeps its own index, so the text would land on a hidden child there.
				((TextView) getChildAt(getDisplayedChild() == 0 ? 1 : 0)).setText(textList.get(currentId).getTitle());
				showNext();
				// With an empty list nothing more is sent, so the loop stops until startAutoScroll
				// is called again.
				sendEmptyMessageDelayed(FLAG_NEXT, mStillTime);
			}
		};
	};

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public VerticalTextview(Context context) {
		this(context, null);
	}

	public VerticalTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFactory calls makeView for both children, so the style field values at this point
		// give them their first look.
		setFactory(this);
	}

	/**
	 * 设置文字大小(sp)、内边距(px)和颜色
	 */
	public void setText(float textSize, int padding, int textColor) {
		mTextSize = textSize;
		mPadding = padding;
		mTextColor = textColor;
		// Restyles the two existing children; views made later take the same values in makeView.
		for (int i = 0; i < getChildCount(); i++) {
			styleTextView((TextView) getChildAt(i));
		}
	}

	public void setTextList(ArrayList<HotPointNewsBean> list) {
		textList.clear();
		if (list != null) {
			textList.addAll(list);
		}
		// Resetting to -1 makes the next scroll show the first title; a running loop is not
		// stopped.
		currentId = -1;
	}

	public void setTextStillTime(long time) {
		mStillTime = time;
	}

	/**
	 * 设置滚入、滚出的动画时长
	 */
	public void setAnimTime(long animDuration) {
		// Incoming text moves from one parent height below up to its resting place; outgoing text
		// moves from rest to one height above.
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
				Animation.RELATIVE_TO_PARENT, 0);
		in.setDuration(animDuration);
		Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, -1);
		out.setDuration(animDuration);
		setInAnimation(in);
		setOutAnimation(out);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing first avoids two pending messages, which would scroll twice per period.
		handler.removeMessages(FLAG_NEXT);
		handler.sendEmptyMessage(FLAG_NEXT);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isAutoScroll && !handler.hasMessages(FLAG_NEXT)) {
			// Resumes after a full pause rather than at once, and only when nothing is already
			// queued.
			handler.sendEmptyMessageDelayed(FLAG_NEXT, mStillTime);
		}
	}

	// 离开窗口时暂停滚动，页面重建时旧的控件不再继续滚动
	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(FLAG_NEXT);
		super.onDetachedFromWindow();
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		t.setMaxLines(1);
		t.setEllipsize(TextUtils.TruncateAt.END);
		styleTextView(t);
		t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bounds check covers clicks before the first title is shown (currentId -1)
				// and after the list has been shortened.
				if (itemClickListener != null && currentId >= 0 && currentId < textList.size()) {
					itemClickListener.onItemClick(currentId);
				}
			}
		});
		return t;
	}

	private void styleTextView(TextView t) {
		t.setPadding(mPadding, mPadding, mPadding, mPadding);
		t.setTextColor(mTextColor);
		// Size is in sp; padding is raw pixels applied to all four sides.
		t.setTextSize(mTextSize);
	}
}
