package com.teltedex.sqzwapp.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.sqinfo.SqInfoBean;
import com.teltedex.sqzwapp.util.UIUtils;

/**
 * Shows a title-only row built from the icon-and-text layout.
 */
public class SqInfoHolder extends BaseHolder<SqInfoBean> {

	private ImageView ivIcon;
	private TextView tvTitle;
	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_icon_text);
		ivIcon = (ImageView) view.findViewById(R.id.iv_info_icon);
		//隐藏掉icon
		ivIcon.setVisibility(View.GONE);
		tvTitle = (TextView) view.findViewById(R.id.tv_info_title);
		return view;
	}

	@Override
	public void refreshView(SqInfoBean data) {
		tvTitle.setText(data.getTitle());
	}

}
