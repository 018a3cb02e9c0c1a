/*
 * Builds the outer list of required materials: each row shows its number and title, an add button
 * wired to UploadDatumButtonOnClickListener, and a nested ListView of the files uploaded for that
 * material. updateView and showProgressBase take an outer position, find that row's holder through
 * lv.getChildAt, and pass the work on to the row's YTHInnerListViewAdapter. The uploaded files for
 * each row live in YTHApplyUploadDatumActivity.userUploadDatatumList, a static list indexed by
 * outer position, which updateView both adds to and removes from. For a given row, updateView with
 * the start status must run before any other status, because that case is where the inner adapter
 * is created.
 */
package com.teltedex.sqzwapp.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.YTHApplyUploadDatumActivity;
import com.teltedex.sqzwapp.beans.PlatformDatumItemInfo;
import com.teltedex.sqzwapp.beans.UserUploadedDatum;
import com.teltedex.sqzwapp.listener.UploadDatumButtonOnClickListener;
import com.teltedex.sqzwapp.util.ScollViewListViewUtil;
import com.teltedex.sqzwapp.util.UIUtils;

import java.util.ArrayList;

public class YTHApplyDatumAdapter extends BaseAdapter {

	Activity mActivity;
	ArrayList<PlatformDatumItemInfo> datumList;
	/**
	 * Passed to every inner adapter this class creates; the inner adapter dispatches its delete
	 * results to it.
	 */
	Handler handler;
	/**
	 * The list is kept by reference, so later changes to it show after the adapter is notified.
	 */
	public YTHApplyDatumAdapter(Activity mActivity,
			ArrayList<PlatformDatumItemInfo> datumList,Handler handler) {
		super();
		this.mActivity = mActivity;
		this.datumList = datumList;
		this.handler=handler;
	}

	@Override
	public int getCount() {
		return datumList.size();
	}

	@Override
	public PlatformDatumItemInfo getItem(int position) {
		return datumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DatumHolder holder;
		if(convertView==null){
			holder = new DatumHolder();
			convertView = UIUtils.inflate(R.layout.new_item_upload_datum);
			holder.tvDatumNo = (TextView)convertView.findViewById(R.id.tv_datum_no);
			holder.tvDatumName = (TextView)convertView.findViewById(R.id.tv_datum_name);
			holder.llUploadLayout = (LinearLayout) convertView.findViewById(R.id.ll_upload_layout);
			holder.tvAdd = (TextView)convertView.findViewById(R.id.tv_datum_add);
			holder.tvDataFileName = (TextView)convertView.findViewById(R.id.tv_datum_file_name);
			holder.pbShowProgress = (ProgressBar)convertView.findViewById(R.id.pb_upload_show);
			holder.tvDelete = (TextView)convertView.findViewById(R.id.tv_datum_delete);
			holder.tvUploadStatus = (TextView)convertView.findViewById(R.id.tv_upload_status);
			holder.lvUserUploadedDatum = (ListView)convertView.findViewById(R.id.lv_user_upload_datum_list);
			// The tag lets a recycled row reuse its holder, and lets updateView and
			// showProgressBase reach this row's views from outside getView.
			convertView.setTag(holder);
		}else {
			holder=(DatumHolder) convertView.getTag();
		}
		
		// Numbering is 1-based: position 0 shows "1.".
		holder.tvDatumNo.setText(position+1+".");
		// A recycled row may still hold an earlier row's texts, so these are reset on every bind.
		holder.tvDataFileName.setText("---");
		holder.tvUploadStatus.setText("---");
		holder.tvDelete.setVisibility(View.GONE);
		

		holder.tvDatumName.setText(datumList.get(position).getTitle());
		// 绑定监听器
		holder.tvAdd.setOnClickListener(new UploadDatumButtonOnClickListener(
				mActivity,position));
		return convertView;
	}
	
	/**
	 * 显示某一项的上传的证明文件的进度条
	 * @param position
	 * @param lv
	 * @param progress
	 * @param innerPostion
	 */
	public void showProgressBase(int position ,ListView lv,int progress,int innerPostion){
		// position is used as a child index of lv, so it matches the adapter position only while
		// the first row sits at the top of the list.
		View view = lv.getChildAt(position);
		DatumHolder holder = (DatumHolder) view.getTag();
		// Stays null until updateView has handled the start status for this row.
		YTHInnerListViewAdapter innerAdapter = (YTHInnerListViewAdapter) holder.lvUserUploadedDatum.getAdapter();
		innerAdapter.showProgressBase(innerPostion, holder.lvUserUploadedDatum, progress);
	}
	
	
	/**
	 * 更新整个View，网络请求开始、成功、失败，更新
	 * @param position
	 * @param lv
	 * @param status
	 * @param fileName
	 * @param innerPosition
	 * @param datumId 
	 */
	public void updateView(int position ,ListView lv,int status,String fileName,int innerPosition, int datumId){
		View view = lv.getChildAt(position);
		
		DatumHolder holder = (DatumHolder) view.getTag();
		
		YTHInnerListViewAdapter innerListViewAdapter = (YTHInnerListViewAdapter) holder.lvUserUploadedDatum.getAdapter();
		
		switch (status) {
		// Status 1 records the new file, then falls through to case 2/3/6 so the inner row also gets
		// its status-1 update.
		case YTHApplyUploadDatumActivity.UPLOAD_START:

			// Once a file exists, the add area is hidden and the nested list takes its place.
			holder.llUploadLayout.setVisibility(View.GONE);
			
			//更新userUploadDatumList的内存数据
			UserUploadedDatum uploadedDatum = new UserUploadedDatum();
			uploadedDatum.setDatumPosition(position);
			uploadedDatum.setDatumFileName(fileName);	
			// The static list must already be longer than position, or set below throws. Example:
			// position 2 holding null gets a new one-file list stored back at index 2.
			ArrayList<UserUploadedDatum> uploadedDatumList = YTHApplyUploadDatumActivity.userUploadDatatumList.get(position);
			if(uploadedDatumList==null){
				uploadedDatumList=new ArrayList<UserUploadedDatum>();
			}
			uploadedDatumList.add(uploadedDatum);
			YTHApplyUploadDatumActivity.userUploadDatatumList.set(position, uploadedDatumList);
			//设置adapter
			if(innerListViewAdapter==null){
				// Created once per row around the same ArrayList object, so files added later show
				// after notifyDataSetChanged.
				innerListViewAdapter=new YTHInnerListViewAdapter(uploadedDatumList,handler);
				holder.lvUserUploadedDatum.setAdapter(innerListViewAdapter);
			}
			holder.lvUserUploadedDatum.setVisibility(View.VISIBLE);
			
					//开始上传，更新UI
			    	ScollViewListViewUtil.fixListViewHeight(holder.lvUserUploadedDatum);
				
					// Refreshes the nested list so the new file's row is inflated.
					innerListViewAdapter.notifyDataSetChanged();
		case YTHApplyUploadDatumActivity.UPLOAD_SUCCESS://上传成功
		case YTHApplyUploadDatumActivity.UPLOAD_ERROR://上传失败
		case YTHApplyUploadDatumActivity.UPLOAD_UPLOADING:
			//更新内部列表项的UI
			innerListViewAdapter.updateItemView(innerPosition, holder.lvUserUploadedDatum, status, fileName, position, datumId);
		
			break;
		
		case YTHApplyUploadDatumActivity.DELETE_SUCCESS:
			//打印列表，然后删除

			ArrayList<UserUploadedDatum> newUploadedDatumList = YTHApplyUploadDatumActivity.userUploadDatatumList.get(position);
			// Writes the list to standard output before and after the removal.
			printList(newUploadedDatumList);
			System.out.println("list size:"+newUploadedDatumList.size());
			System.out.println("inner position:"+innerPosition);
			// Removal happens only when innerPosition is in range. Example: with size 2 and
			// innerPosition 2, nothing is removed and the row is left unchanged.
			if(newUploadedDatumList.size()>innerPosition){
				
			newUploadedDatumList.remove(innerPosition);
			printList(newUploadedDatumList);
			
			//如果文件列表为空的话，隐藏掉列表
			if(newUploadedDatumList.size()==0){
				// Removing the last file brings the add area back and hides the empty nested list.
				holder.llUploadLayout.setVisibility(View.VISIBLE);
				holder.lvUserUploadedDatum.setVisibility(View.GONE);
				
			}else{
			//更改List
			innerListViewAdapter.notifyDataSetChanged();
			}
			}
		// The delete case falls through to here, which only breaks.
		default:
			break;
		}
		
	}
	
	
	
	/**
	 * Prints each entry as "index:fileName".
	 */
	private void printList(ArrayList<UserUploadedDatum> newUploadedDatumList) {
		for(int i=0;i<newUploadedDatumList.size();i++){
			UserUploadedDatum datum = newUploadedDatumList.get(i);
			System.out.println(i+":"+datum.getDatumFileName());
		}
	}



	/**
	 * Views cached per outer row. pbShowProgress, tvDelete, tvDataFileName and tvUploadStatus are
	 * only reset in getView; per-file state is shown by the nested list.
	 */
	static class DatumHolder{	
		TextView tvDatumNo;				//序号
		TextView tvDatumName;			//材料名称
		LinearLayout llUploadLayout;	//上传文件的布局
		TextView tvAdd;
		ListView lvUserUploadedDatum;
		TextView tvDataFileName;
		TextView tvUploadStatus;
		ProgressBar pbShowProgress;
		TextView tvDelete;
	}
	

}
