/*
 * Shows one guide entry as a list row with the project name and its department.
 */
package com.teltedex.sqzwapp.holder;

import android.view.View;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.NewGuideBean;
import com.teltedex.sqzwapp.util.UIUtils;

public class NewGuideHolder extends BaseHolder<NewGuideBean> {
	private TextView tvProjectName;
	private TextView tvProjectOrgan;
	
	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.project_item_layout);
		tvProjectName = (TextView) view.findViewById(R.id.tv_project);
		tvProjectOrgan = (TextView) view.findViewById(R.id.tv_project_organ);
		return view;
	}

	@Override
	public void refreshView(NewGuideBean data) {
		// The row's two text views take the bean's name and department unchanged.
		tvProjectName.setText(data.getTname());
		tvProjectOrgan.setText(data.getDepartment());
	}

}
