/*
 * Builds one page of a guide's detail. Subclasses turn their data into {title, content} string
 * pairs in getItems, and initView inflates a fresh list page that shows those pairs through
 * GuideItemAdapter, or shows the empty text when there are none. text() turns null into an empty
 * string and trims whitespace for subclasses.
 */
package com.teltedex.sqzwapp.activity.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;

import java.util.ArrayList;

/**
 * 指南详情中的一页：一列“标题+内容”条目，子类把各自的数据转成条目
 */
public abstract class BaseGuideItemListPager {
	/** initView之后的页面布局 */
	public View listPagerView;

	/**
	 * 每次调用都重新生成页面（ViewPager销毁后再次显示时也会调用）
	 */
	public void initView() {
		// Each call replaces listPagerView with a new view, so callers must read the field after
		// initView.
		listPagerView = UIUtils.inflate(R.layout.pager_guide_item_list);
		ListView lvList = (ListView) listPagerView.findViewById(R.id.lv_guide_pager_list);
		TextView tvEmpty = (TextView) listPagerView.findViewById(R.id.tv_guide_pager_empty);
		// getItems runs again on every initView, so the subclass data is converted anew each time
		// the page is rebuilt.
		ArrayList<String[]> items = getItems();
		if (items == null || items.isEmpty()) {
			// 获取失败或没有内容
			lvList.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.VISIBLE);
		} else {
			lvList.setAdapter(new GuideItemAdapter(items));
		}
	}

	/**
	 * @return 条目列表，每项为{标题, 内容}；没有数据时返回null或空列表
	 */
	protected abstract ArrayList<String[]> getItems();

	/** 空值显示为空串 */
	protected static String text(String s) {
		// For example, text(null) gives "" and text("  a ") gives "a".
		return s == null ? "" : s.trim();
	}

	/**
	 * All rows share one layout, so convertView is reused as it is and only the two texts and the
	 * content visibility are reset.
	 */
	class GuideItemAdapter extends BaseAdapter {
		private ArrayList<String[]> items;

		GuideItemAdapter(ArrayList<String[]> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = UIUtils.inflate(R.layout.item_guide_pager_row);
			}
			TextView tvName = (TextView) view.findViewById(R.id.tv_guide_pager_name);
			TextView tvContent = (TextView) view.findViewById(R.id.tv_guide_pager_content);
			String[] item = items.get(position);
			// item[0] is the title and item[1] is the content, so every array must hold at least
			// two elements.
			tvName.setText(item[0]);
			tvContent.setText(item[1]);
			// 没有内容的条目只显示标题
			tvContent.setVisibility(item[1] == null || item[1].length() == 0 ? View.GONE : View.VISIBLE);
			return view;
		}
	}
}
