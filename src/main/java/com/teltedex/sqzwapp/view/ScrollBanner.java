/*
 * A two-line vertical news ticker. A Runnable on a Handler writes titles from the list into two
 * TextViews, slides one out and the other in, and reposts itself every 5 seconds. setList must
 * supply the titles before startScroll posts the first run, and stopScroll removes the pending
 * run. Clicking either line opens the detail screen for the news item at the current position.
 */
package com.teltedex.sqzwapp.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ShowHotPointNewsDetailActivity;
import com.teltedex.sqzwapp.beans.HotPointNewsBean;

import java.util.List;

/**
 * 滚动轮播
 */
public class ScrollBanner extends LinearLayout {

    private List<HotPointNewsBean> list;
    private TextView mBannerTV1;
    private TextView mBannerTV2;
    /**
     * Flips on every run and decides which line slides in: true brings in the second, false brings
     * in the first.
     */
    private boolean isShow = false;
    private Handler handler;
    private Runnable runnable;
    /**
     * Index into list of the incoming title; the click handlers also read it.
     */
    private int position = 0;
    private int startY1;
    private int endY1;
    /**
     * Slide distance in pixels for translationY.
     */
    private int offsetY = 100;
    private int startY2;
    private int endY2;

    public List<HotPointNewsBean> getList() {
        return list;
    }

    public void setList(List<HotPointNewsBean> list) {
        this.list = list;
    }

    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBanner(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.view_scroll_banner, this);
        mBannerTV1 = (TextView) view.findViewById(R.id.tv_banner1);
        mBannerTV2 = (TextView) view.findViewById(R.id.tv_banner2);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The chain ends once its screen is closed or destroyed.
                if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    return;
                }
                isShow = !isShow;
                // Wrap-around: with 3 items, the runs use positions 0→1, then 1→2, then position 2
                // is reset to 0 and the next run uses 0→1 again.
                if (position == list.size() - 1) {
                    position = 0;
                }
                // 控制TextView中显示的标题信息
                if (isShow) {
                    // The first line gets the outgoing title and the second the incoming one, and
                    // position ends on the incoming index.
                    mBannerTV1.setText(list.get(position++).getTitle());
                    mBannerTV2.setText(list.get(position).getTitle());
                } else {
                    mBannerTV2.setText(list.get(position++).getTitle());
                    mBannerTV1.setText(list.get(position).getTitle());
                }
                // With isShow true, the first line moves from 0 to -100 and the second from 100 to
                // 0, so the second replaces the first; false reverses the roles.
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;

                // 滚动第一个Banner
                ObjectAnimator
                        .ofFloat(mBannerTV1, "translationY", startY1, endY1)
                        .setDuration(300).start();

                // 滚动第二个Banner
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator
                        .ofFloat(mBannerTV2, "translationY", startY2, endY2)
                        .setDuration(300).start();
                // 5秒之后，启动下一个滚动动画
                handler.postDelayed(runnable, 1000 * 5);
                // 点击新闻标题跳转到新闻详情页面
                mBannerTV1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowHotPointNewsDetailActivity.class);
                        // position is read at click time, so either line opens the item whose
                        // title slid in on the last run.
                        intent.putExtra("newsId", list.get(position).getId());
                        context.startActivity(intent);
                    }
                });
                mBannerTV2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowHotPointNewsDetailActivity.class);
                        intent.putExtra("newsId", list.get(position).getId());
                        context.startActivity(intent);
                    }
                });
            }
        };
    }

    class MyOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        // Each call starts another self-reposting chain.
        handler.post(runnable);
    }

    /**
     * 中止滚动
     */
    public void stopScroll() {
        // Removes any pending run and so ends the chain; the lines stay where they are.
        handler.removeCallbacks(runnable);
    }
}
