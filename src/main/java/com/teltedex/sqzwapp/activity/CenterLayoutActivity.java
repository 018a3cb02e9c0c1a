/*
 * Shows a fixed screen with three buttons and a grid of names. Each button opens
 * ShowLayoutPictureActivity with a different drawable resource id. The grid lists the strings of
 * the dept_layout_3 array through the inner adapter. The back arrow and the return text both close
 * the screen. onCreate must call initView before initData, because initData attaches listeners to
 * the views that initView looks up.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.view.MyGridView;

public class CenterLayoutActivity extends Activity {

	private TextView tvTitle;
	private TextView tv_return;
	private ImageButton ib_title_back;
	private ImageButton btn_search;
	private Button btGetPic1;
	private Button btGetPic2;
	private Button btGetPic3;
	private MyGridView gvLayer3;
	/**
	 * Filled when the activity object is constructed, before onCreate. The adapter takes both its
	 * row count and each row's text from this one array.
	 */
	private String[] deptmentNameOfLayer3=UIUtils.getStringArray(R.array.dept_layout_3);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the click listeners set in initData need the view fields that initView
		// assigns, otherwise they would be null.
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.new_center_layout_activity);
		tvTitle = (TextView) findViewById(R.id.tv_guider_title);
		tv_return = (TextView) findViewById(R.id.tv_return);
		tvTitle.setText(UIUtils.getString(R.string.center_layout));
		ib_title_back = (ImageButton) findViewById(R.id.return_btn);
		btn_search=(ImageButton) findViewById(R.id.btn_search);
		// The shared title bar has a search button that this screen hides.
		btn_search.setVisibility(View.GONE);
		
		btGetPic1=(Button) findViewById(R.id.btn_see_layout_1);
		btGetPic2=(Button) findViewById(R.id.btn_see_layout_2);
		btGetPic3=(Button) findViewById(R.id.btn_see_layout_3);
		gvLayer3=(MyGridView) findViewById(R.id.gv_layout_3);
		
		// The grid's rows come straight from deptmentNameOfLayer3, so a three-entry array gives
		// exactly three cells.
		gvLayer3.setAdapter(new MyGrideViewAdaper());
	}

	public void initData() {
		ib_title_back.setVisibility(View.VISIBLE);
		ib_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
		tv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		btGetPic1.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				// The three button handlers differ only in this drawable. The id travels under the
				// "picResId" key, so any receiver has to read that exact key.
				int picRes = R.drawable.layout_1;
				Intent intent = new Intent(UIUtils.getContext(),
						ShowLayoutPictureActivity.class);
				intent.putExtra("picResId", picRes);
				startActivity(intent);
				
			}
		});
		btGetPic2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int picRes = R.drawable.layout_2;
				Intent intent = new Intent(UIUtils.getContext(),
						ShowLayoutPictureActivity.class);
				intent.putExtra("picResId", picRes);
				startActivity(intent);

				
			}
		});
		btGetPic3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int picRes = R.drawable.layout_3;
				Intent intent = new Intent(UIUtils.getContext(),
						ShowLayoutPictureActivity.class);
				intent.putExtra("picResId", picRes);
				startActivity(intent);
				
			}
		});
	}

	/**
	 * Maps array index to row: getCount is the array length, getItem the name at that index, and
	 * getItemId the index itself.
	 */
	class MyGrideViewAdaper extends BaseAdapter {

		@Override
		public int getCount() {
			return deptmentNameOfLayer3.length;
		}

		@Override
		public Object getItem(int position) {
			return deptmentNameOfLayer3[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when the grid offers no recycled view. The ViewHolder is
			// stored as the tag so later reuse skips findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = UIUtils.inflate(R.layout.item_layout_name);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_item_layout_name);
				holder.tvName.setText(deptmentNameOfLayer3[position]);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// A recycled row still shows the name it was last bound to, so it must be
				// relabelled. For example, a row first built for position 0 and reused for
				// position 5 must show entry 5.
				holder.tvName.setText(deptmentNameOfLayer3[position]);
			}

			return convertView;

		}
	}

	/**
	 * Static so that it holds no reference to the activity; it only caches the row's single
	 * TextView.
	 */
	static class ViewHolder {
		TextView tvName;
	}
}
