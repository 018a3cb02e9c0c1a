/*
 * Main screen: a RadioGroup of four tabs drives a non-swiping ViewPager whose pages are BasePager
 * objects kept in pagerList, indexed by HOME, GOV, BMZX and SETTING. The adapter places each
 * pager's prebuilt mView into the pager container. A page loads its data through initData whenever
 * it becomes selected, and the home page loads up front unless the entrance extra asks for the
 * settings page. Pressing back twice within two seconds closes the screen.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.pager.impl.ConvenienceServiceCenter;
import com.teltedex.sqzwapp.pager.impl.GovPager;
import com.teltedex.sqzwapp.pager.impl.SecondVersionFirstPager1;
import com.teltedex.sqzwapp.pager.impl.SettingPager;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.view.NoScollViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class MainActivity extends Activity {
	private Activity mContext;

	@ViewInject(R.id.rg_group)
	RadioGroup mRadioGroup;

	@ViewInject(R.id.vp_content)
	public NoScollViewPager mViewPager;

	ArrayList<BasePager> pagerList;

	/**
	 * Set to -1 when the intent lacks the extra, and compared with ENTRANCE_SETTING in initData.
	 */
	private int entrance; // 从个人中心跳转进来会获取到值

	/**
	 * Time of the last back press that showed the quit prompt; it starts at 0, so the first press
	 * always prompts.
	 */
	private long mExitTime;

	/**
	 * These indices must match the order in which initData adds the pagers to pagerList.
	 */
	private final static int HOME = 0;
	private final static int GOV = 1;
	private final static int BMZX = 2;
	private final static int SETTING = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);
		mContext = this;
		// Fills the @ViewInject fields; it must follow setContentView and precede initData and the
		// listener setup, which use mViewPager and mRadioGroup.
		ViewUtils.inject(this);

		Intent intent = getIntent();

		if (intent != null) {
			entrance = intent.getIntExtra("entrance", -1);
		}

		initView();
		initData();

		// Registered after initData, so the check(R.id.rb_setting) made there does not reach this
		// listener; initData moves the pager itself.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.rb_home:
					mViewPager.setCurrentItem(HOME, false); // 去掉平滑移动效果
					break;

				case R.id.rb_zwzx:
					mViewPager.setCurrentItem(GOV, false); // 去掉平滑移动效果
					break;

				case R.id.rb_bmzx:
					mViewPager.setCurrentItem(BMZX, false); // 去掉平滑移动效果
					break;

				case R.id.rb_setting:
					mViewPager.setCurrentItem(SETTING, false); // 去掉平滑移动效果
					break;
				default:
					break;
				}
			}
		});

	}

	public void initView() {

		initRadioButton(R.id.rb_home, R.drawable.tab_home_selector);
		initRadioButton(R.id.rb_setting, R.drawable.tab_setting_selector);
		initRadioButton(R.id.rb_zwzx, R.drawable.tab_gov_selector);
		initRadioButton(R.id.rb_bmzx, R.drawable.tab_new_selector);

	}

	/**
	 * 初始化radiobutton
	 */
	private void initRadioButton(int id, int resource) {
		RadioButton rb = (RadioButton) this.findViewById(id);
		Drawable topDrawable = this.getResources().getDrawable(resource);
		// Fixed 60 by 60 pixel bounds; setCompoundDrawables draws with these bounds rather than
		// the drawable's own size.
		topDrawable.setBounds(0, 0, 60, 60);
		rb.setCompoundDrawables(null, topDrawable, null, null);
	}

	public void initData() {
		pagerList = new ArrayList<BasePager>();

		pagerList.add(new SecondVersionFirstPager1(this));
		pagerList.add(new GovPager(this));
		pagerList.add(new ConvenienceServiceCenter(this));
		pagerList.add(new SettingPager(this));

		mViewPager.setAdapter(new ContentPagerAdapter());

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				BasePager pager = pagerList.get(position);
				// Runs on every selection, so returning to a tab loads its data again.
				pager.initData();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// setCurrentItem from page 0 to SETTING fires onPageSelected, which loads the settings
		// data; page 0 is already current by default and gives no selection event, so home is
		// loaded directly in the else branch.
		if (entrance == GlobalConstants.ENTRANCE_SETTING) { // 点击个人中心设置跳转进来时
			mViewPager.setCurrentItem(SETTING, false);
			mRadioGroup.check(R.id.rb_setting);
		} else {
			pagerList.get(HOME).initData(); // 默认情况下首页加载数据
		}
	}

	class ContentPagerAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public int getCount() {
			return pagerList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BasePager pager = pagerList.get(position);
			View view = pager.mView;
			// The pager's single cached view is added here and taken out again in destroyItem, so
			// it can be added once more when the page comes back.
			container.addView(view);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 捕获手机按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For example, with mExitTime at 10000, a press at 11500 differs by 1500 and finishes,
			// while a press at 12500 differs by 2500 and only prompts again and resets the time.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, UIUtils.getString(R.string.comfirm_quit),
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();

			} else {
				finish();
			}
			// Consuming the back key here stops the default handling from finishing the activity
			// on the first press.
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
}
