/*
 * Binds each required material (a PlatformDatumItemInfo) to a row showing its number, its title
 * and an add button, and lets upload events from the hosting screen change those rows later.
 * getView sets only static text and attaches an UploadDatumButtonOnClickListener that carries the
 * row position. showProgressBase and updateView are later called with that same position. They
 * find the row through lv.getChildAt and its DatumHolder tag, then hand per-file work to the
 * InnerListViewAdapter on the row's nested list. Each row's file list lives in
 * NewApplyUploadDatumActivity.userUploadDatatumList at the same outer index, and the inner adapter
 * is built on that very list object, so both adapters see the same entries.
 */
package com.teltedex.sqzwapp.adapter;

import android.annotation.SuppressLint;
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
import com.teltedex.sqzwapp.activity.NewApplyUploadDatumActivity;
import com.teltedex.sqzwapp.beans.PlatformDatumItemInfo;
import com.teltedex.sqzwapp.beans.UserUploadedDatum;
import com.teltedex.sqzwapp.listener.UploadDatumButtonOnClickListener;
import com.teltedex.sqzwapp.util.ScollViewListViewUtil;
import com.teltedex.sqzwapp.util.UIUtils;

import java.util.ArrayList;

public class ApplyDatumAdapter extends BaseAdapter {
	Activity mActivity;
	/**
	 * Held by reference, not copied: getCount and getView read it on every call, so the caller
	 * must notify after changing it.
	 */
	ArrayList<PlatformDatumItemInfo>datumList;
	Handler handler;
	/**
	 * Neither handler nor shareKey is used here; both are only passed to each InnerListViewAdapter
	 * this class creates.
	 */
	String shareKey;
	public ApplyDatumAdapter(Activity activity,ArrayList<PlatformDatumItemInfo>datumList,Handler handler,String shareKey){
		this.mActivity = activity;
		this.datumList = datumList;
		this.handler = handler;
		this.shareKey = shareKey;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		DatumHolder holder = null;
		// Only a null convertView is inflated and its views looked up; the DatumHolder kept in the
		// tag is what showProgressBase and updateView read back later.
		if(convertView == null){
			holder = new DatumHolder();
			convertView = UIUtils.inflate(R.layout.new_item_upload_datum);
			
			holder.tvDatumNo = (TextView) convertView.findViewById(R.id.tv_datum_no);
			holder.tvDatumName = (TextView) convertView.findViewById(R.id.tv_datum_name);
			holder.llUploadLayout = (LinearLayout) convertView.findViewById(R.id.ll_upload_layout);
			holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_datum_add);
			holder.tvDataFileName = (TextView) convertView.findViewById(R.id.tv_datum_file_name);
			holder.pbShowProgress = (ProgressBar) convertView.findViewById(R.id.pb_upload_show);
			holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_datum_delete);
			holder.tvUploadStatus = (TextView) convertView.findViewById(R.id.tv_upload_status);
			holder.lvUserUploadedDatum = (ListView) convertView.findViewById(R.id.lv_user_upload_datum_list);
			
			convertView.setTag(holder);
		}else{
			holder = (DatumHolder) convertView.getTag();
		}
		// position+1 is added as ints before the string is appended, so position 2 shows "3.".
		holder.tvDatumNo.setText(position+1+".");
		// A recycled row may still show another item's file text and delete button, so these are
		// reset on every bind.
		holder.tvDataFileName.setText("---");
		holder.tvUploadStatus.setText("---");
		holder.tvDelete.setVisibility(View.GONE);
		holder.tvDatumName.setText(datumList.get(position).getTitle());
		// A fresh listener is set on each bind so a recycled row reports its current position, not
		// the one it was inflated for.
		holder.tvAdd.setOnClickListener(new UploadDatumButtonOnClickListener(mActivity,position));
		return convertView;
	}
	
	
    
    static class DatumHolder{
    	TextView tvDatumNo;
    	TextView tvDatumName;
    	
    	LinearLayout llUploadLayout;
    	TextView tvAdd;
    	
    	TextView tvDataFileName;
    	TextView tvDelete;
    	TextView tvUploadStatus;
    	ProgressBar pbShowProgress;
    	//已上传材料列表
    	ListView lvUserUploadedDatum;
	}
    
    /**
	 * @param position  表示第几个上传按钮点击作出的事件
	 * @param lv：外层Listview
	 * @param progress：上传进度
	 * @param innerPostion：表示第几个选择图片
	 * */
	public void showProgressBase(int position,ListView lv,int progress,int innerPostion){
        // The position is used as the index among views currently attached to lv, which equals the
        // adapter position only while row 0 is the first one shown.
        View view = lv.getChildAt(position); //获取该线程的上传的View，刷新进度条
        DatumHolder holder = (DatumHolder) view.getTag();
        // Expects the nested list to already have an InnerListViewAdapter, which only the
        // UPLOAD_START branch of updateView sets.
        InnerListViewAdapter innerAdapter = (InnerListViewAdapter)holder.lvUserUploadedDatum.getAdapter();
        innerAdapter.showProgressBase(innerPostion,holder.lvUserUploadedDatum, progress);
	}
    
    /** 根据上传状态更新界面
     * @param position ： 表示第几个上传按钮点击作出的事件
     * @param lv：外层Listview
     * @param situation：上传状态
     * @param innerPosition：表示第几个选择图片
     * */
    @SuppressLint("InflateParams") 
    public void updateView(int position,ListView lv,int situation,String fileName,int innerPosition,int datumId){
    	int status = situation;
    	//1:新增Datum，2、6:交给内层列表更新，4:删除Datum
        View view = lv.getChildAt(position); //获取该线程的上传的View，初始化View数据
        DatumHolder holder = (DatumHolder) view.getTag();
        InnerListViewAdapter innerListViewAdapter = (InnerListViewAdapter) holder.lvUserUploadedDatum.getAdapter();
        
		switch (status) {
		// Hides the add area and appends a new file entry for this row, creating the row's list on
		// first use. The list is written back with set, so userUploadDatatumList must already have
		// a slot at index position.
		case NewApplyUploadDatumActivity.UPLOAD_START: {
			holder.llUploadLayout.setVisibility(View.GONE);
			UserUploadedDatum uploadedDatum = new UserUploadedDatum();
			uploadedDatum.setDatumPosition(position);
			uploadedDatum.setDatumFileName(fileName);
			ArrayList<UserUploadedDatum> uploadedDatumList = NewApplyUploadDatumActivity.userUploadDatatumList.get(position);
			if(uploadedDatumList == null){
				uploadedDatumList = new ArrayList<>();
			}
			uploadedDatumList.add(uploadedDatum);
			NewApplyUploadDatumActivity.userUploadDatatumList.set(position, uploadedDatumList);
			// The inner adapter is made once per row; later files are appended to the same list
			// object it holds, so notifyDataSetChanged is enough to show them.
			if(innerListViewAdapter == null){
				innerListViewAdapter = new InnerListViewAdapter(uploadedDatumList, handler, shareKey);
				holder.lvUserUploadedDatum.setAdapter(innerListViewAdapter);
			}
			holder.lvUserUploadedDatum.setVisibility(View.VISIBLE);
			ScollViewListViewUtil.fixListViewHeight(holder.lvUserUploadedDatum);
			innerListViewAdapter.notifyDataSetChanged();
		}
			//不break：新增后继续交给内层列表更新状态
		case NewApplyUploadDatumActivity.UPLOAD_SUCCESS:
		case NewApplyUploadDatumActivity.UPLOAD_UPLOADING:
			// innerPosition picks the file row inside the nested list; outer position and datumId
			// go along so that row's delete button can name the file.
			innerListViewAdapter.updateItemView(innerPosition, holder.lvUserUploadedDatum, status,fileName,position,datumId);
			break;
		case NewApplyUploadDatumActivity.DELETE_SUCCESS:
			// Here innerPosition is the file's current index in this row's list; an index at or
			// past the list size changes nothing.
			ArrayList<UserUploadedDatum> newUploadedDatumList = NewApplyUploadDatumActivity.userUploadDatatumList.get(position);
		    printList(newUploadedDatumList);
		    System.out.println("list size:"+newUploadedDatumList.size());
		    System.out.println("inner position:"+innerPosition);
		    if(newUploadedDatumList.size()>innerPosition){
		    	newUploadedDatumList.remove(innerPosition);
		    	printList(newUploadedDatumList);
		    	// Removing the last file brings back the add area and hides the nested list; for
		    	// example, size 1 and innerPosition 0 leaves size 0 and shows the add area.
		    	if(newUploadedDatumList.size()==0){
		    		holder.llUploadLayout.setVisibility(View.VISIBLE);
		    		holder.lvUserUploadedDatum.setVisibility(View.GONE);
		    	}
		    	else{
		    		innerListViewAdapter.notifyDataSetChanged();
		    	}
		    }
			break;
		}
    }
    
    /**
     * Prints each entry to standard output as index:fileName, such as "0:a.jpg".
     */
    private void printList(ArrayList<UserUploadedDatum> newUploadedDatumList){
    	for(int i =0; i<newUploadedDatumList.size();i++){
    		UserUploadedDatum item = newUploadedDatumList.get(i);
    		System.out.println(i+":"+item.getDatumFileName());
    	}
    }
}
