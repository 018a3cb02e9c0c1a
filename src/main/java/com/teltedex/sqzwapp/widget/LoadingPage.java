/*
 * Shows one of four child views chosen by mState: a loading, an error and an empty view inflated
 * from layouts, plus a success view the subclass builds. loadData runs the subclass's onLoad on a
 * new thread and turns a thrown Exception into an error result. It then posts the result through
 * UIUtils.runOnUIThread to onLoadFinished, which sets mState and calls showRightPage to switch
 * visibility. isLoading stops a second load from starting while one is pending. The error view's
 * retry button calls loadData again.
 */
package com.teltedex.sqzwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;

/**
 * 按加载状态显示正在加载、加载失败、无数据或成功的页面。
 * loadData在子线程调用onLoad，成功后在主线程调用onCreateSuccessView
 */
public abstract class LoadingPage extends FrameLayout {
	private static final int STATE_LOADING = 0;
	private static final int STATE_ERROR = 1;
	private static final int STATE_EMPTY = 2;
	private static final int STATE_SUCCESS = 3;

	/**
	 * Starts as loading, so the showRightPage call at the end of initView shows the loading view
	 * before any loadData runs.
	 */
	private int mState = STATE_LOADING;
	/**
	 * Set by loadData and cleared only in the posted callback. While it is true, a retry tap or
	 * another loadData call returns at once and starts no second thread.
	 */
	private boolean isLoading = false;

	private View mLoadingView;
	private View mErrorView;
	private View mEmptyView;
	/**
	 * Null until the first successful load, and replaced on each later success.
	 */
	private View mSuccessView;

	/**
	 * What onLoad returns. There is no loading value because it reports a finished load.
	 */
	public enum ResultState {
		STATE_SUCCESS, STATE_EMPTY, STATE_ERROR
	}

	public LoadingPage(Context context) {
		super(context);
		initView();
	}

	public LoadingPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Runs from both constructors and calls no abstract method, so subclass fields need not be set
	 * yet.
	 */
	private void initView() {
		mLoadingView = View.inflate(getContext(), R.layout.core_page_loading, null);
		addView(mLoadingView);

		mErrorView = View.inflate(getContext(), R.layout.core_page_error, null);
		mErrorView.findViewById(R.id.core_btn_retry).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		addView(mErrorView);

		mEmptyView = View.inflate(getContext(), R.layout.core_page_empty, null);
		addView(mEmptyView);

		showRightPage();
	}

	/**
	 * The success view is checked for null because it does not exist before the first success.
	 */
	private void showRightPage() {
		mLoadingView.setVisibility(mState == STATE_LOADING ? View.VISIBLE : View.GONE);
		mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE : View.GONE);
		mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE : View.GONE);
		if (mSuccessView != null) {
			mSuccessView.setVisibility(mState == STATE_SUCCESS ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 重新加载数据；正在加载时不重复加载
	 */
	public void loadData() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		// On a reload after a success, the old content stays visible instead of the loading view.
		// If that reload fails, onLoadFinished sets the error state and hides the old content.
		if (mState != STATE_SUCCESS) {
			mState = STATE_LOADING;
			showRightPage();
		}
		new Thread() {
			public void run() {
				ResultState result;
				try {
					result = onLoad();
				} catch (Exception e) {
					e.printStackTrace();
					result = ResultState.STATE_ERROR;
				}
				// Copied into a final local so the Runnable below can capture it.
				final ResultState resultState = result;
				UIUtils.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						isLoading = false;
						onLoadFinished(resultState);
					}
				});
			};
		}.start();
	}

	private void onLoadFinished(ResultState result) {
		if (result == ResultState.STATE_SUCCESS) {
			// 每次成功都用新数据重建成功页面
			if (mSuccessView != null) {
				removeView(mSuccessView);
			}
			mSuccessView = onCreateSuccessView();
			// If onCreateSuccessView returns null, the state is still success, so all four views
			// end up hidden.
			if (mSuccessView != null) {
				addView(mSuccessView);
			}
			mState = STATE_SUCCESS;
		} else if (result == ResultState.STATE_EMPTY) {
			mState = STATE_EMPTY;
		} else {
			// Any other result, including null from onLoad, ends here as an error.
			mState = STATE_ERROR;
		}
		showRightPage();
	}

	/**
	 * 加载成功后创建要显示的页面
	 */
	public abstract View onCreateSuccessView();

	/**
	 * 在子线程中加载数据，返回加载结果
	 */
	public abstract ResultState onLoad();
}
