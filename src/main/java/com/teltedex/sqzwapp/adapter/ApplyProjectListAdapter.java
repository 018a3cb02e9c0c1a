/*
 * Shows the items a user has applied for, one row per ApplyProjectInfoBean, with its code, name,
 * department, creation time and status text. getView reuses the ViewHolder kept in a recycled
 * row's tag and rebinds all five texts each time, so nothing from a previous item stays on screen.
 * MyButtonOnClickListener opens ApplyProjectDetailActivity and passes the code of the item at its
 * position under the extra key "applyCode".
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.setting.ApplyProjectDetailActivity;
import com.teltedex.sqzwapp.beans.platform.ApplyProjectInfoBean;

import java.util.ArrayList;

/**
 * 申办的事项列表
 *
 */
public class ApplyProjectListAdapter extends BaseAdapter{
	Context ctx;
	/**
	 * Held by reference: getCount reads its size on each call, so changes to it need
	 * notifyDataSetChanged to reach the list.
	 */
	ArrayList<ApplyProjectInfoBean>applyProjectList;
	
	
	public ApplyProjectListAdapter(Context ctx,ArrayList<ApplyProjectInfoBean>applyProjectList){
		this.ctx = ctx;
		this.applyProjectList = applyProjectList;
	}
	
	@Override
	public int getCount() {
		return applyProjectList.size();
	}

	@Override
	public ApplyProjectInfoBean getItem(int position) {
		return applyProjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows get them from the
		// holder in the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(ctx, R.layout.item_apply_project_info, null);
			holder.applyCodeView = (TextView) convertView.findViewById(R.id.tv_apply_code);
			holder.applyProjectNameView = (TextView) convertView.findViewById(R.id.tv_apply_project_name);
			holder.applyDepartmentView = (TextView) convertView.findViewById(R.id.tv_apply_department_name);
			holder.applyTimeView = (TextView) convertView.findViewById(R.id.tv_apply_time);
			holder.handleStatusView = (TextView) convertView.findViewById(R.id.tv_apply_status);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		ApplyProjectInfoBean projectInfoBean = applyProjectList.get(position);
		holder.applyCodeView.setText(projectInfoBean.getCode());
		holder.applyDepartmentView.setText(projectInfoBean.getOrganName());
		holder.applyProjectNameView.setText(projectInfoBean.getName());
		holder.applyTimeView.setText(projectInfoBean.getCreateTime());
		holder.handleStatusView.setText(projectInfoBean.getStatusText());
		return convertView;
	}
	static class ViewHolder{
		TextView applyCodeView;
		TextView applyProjectNameView;
		TextView applyDepartmentView;
		TextView applyTimeView;
		TextView handleStatusView;
	}
	
	class MyButtonOnClickListener implements View.OnClickListener{
		Context ctx;
		ArrayList<ApplyProjectInfoBean>list;
		int position;
		public MyButtonOnClickListener(Context ctx,ArrayList<ApplyProjectInfoBean>list,int position){
			this.ctx = ctx;
			this.list = list;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ctx,ApplyProjectDetailActivity.class);
			// The item is read at click time, not when the listener is built, so the list must
			// still have an element at this position then.
			intent.putExtra("applyCode", list.get(position).getCode());
			ctx.startActivity(intent);
		}
		
	}
}
