/*
 * Backs the nested list of files uploaded for one material and carries each file row through its
 * upload and delete states. The outer adapter calls updateItemView and showProgressBase with an
 * inner position; both fetch the row by child index and set its holder's views directly rather
 * than through getView. After a successful upload, the row's delete button posts the datumId with
 * HttpUtils. On a successful reply, a delete-success message with the outer position and the
 * file's current index goes to the Handler given at construction, while a failed request only
 * shows a toast.
 */
package com.teltedex.sqzwapp.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.YTHApplyUploadDatumActivity;
import com.teltedex.sqzwapp.beans.UserUploadedDatum;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class YTHInnerListViewAdapter extends BaseAdapter {
	/**
	 * This is the same ArrayList object the outer adapter stores in the static per-material list,
	 * so its removals change what this adapter shows.
	 */
	ArrayList<UserUploadedDatum> userUploadedDatumList;
	Handler handler;
	public YTHInnerListViewAdapter(ArrayList<UserUploadedDatum> userUploadedDatumList,Handler handler) {
		this.handler=handler;
		this.userUploadedDatumList=userUploadedDatumList;
	}
	@Override
	public int getCount() {
		// Called by the ListView whenever it lays out the nested list.
		return userUploadedDatumList.size();
	}

	@Override
	public Object getItem(int position) {
		return userUploadedDatumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//重复使用View和ViewHolder来提高性能和流畅性
		InnerViewHolder viewHolder = null;
		// The "uploading" state is written only when a row is first inflated; a reused row gets its
		// item's file name again.
		if(convertView==null){
			viewHolder = new InnerViewHolder();
			convertView = UIUtils.inflate(R.layout.item_user_uploaded_datum);
			viewHolder.tvDataFileName=(TextView) convertView.findViewById(R.id.tv_datum_file_name);
			viewHolder.tvUploadStatus=(TextView) convertView.findViewById(R.id.tv_upload_status);
			viewHolder.pbShowProgress=(ProgressBar) convertView.findViewById(R.id.pb_upload_show);
			viewHolder.tvDelete=(TextView)convertView.findViewById(R.id.tv_datum_delete);

			// A newly inflated row starts in the uploading state: progress bar shown, delete
			// button hidden.
			viewHolder.tvDataFileName.setText(userUploadedDatumList.get(position).getDatumFileName());
			viewHolder.tvUploadStatus.setText("正在上传...");
			viewHolder.tvUploadStatus.setTextColor(Color.RED);
			viewHolder.pbShowProgress.setVisibility(View.VISIBLE);
			viewHolder.tvDelete.setVisibility(View.INVISIBLE);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(InnerViewHolder) convertView.getTag();
			viewHolder.tvDataFileName.setText(userUploadedDatumList.get(position).getDatumFileName());
		}
		

		
		return convertView;
	}

	
	/**
	 * 更新视图，开始展示上传的进度条等进度，
	 * @param position
	 * @param lv
	 * @param status
	 * @param fileName
	 * @param outerPostion 
	 */
	public  void updateItemView(final int position ,final ListView lv,final int status,final String fileName,final int outerPostion,final int datumId){
		// The child index equals the adapter position only while the nested list starts at its
		// first row.
		View view = lv.getChildAt(position);
		if(view==null){
			// 这一行还没布局出来（上传很快时），布局后再更新
			lv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed before the retry so each registration fires at most once.
					lv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					updateItemView(position, lv, status, fileName, outerPostion, datumId);
				}
			});
			return;
		}
		final InnerViewHolder holder = (InnerViewHolder) view.getTag();
		

		
		switch (status) {
		case YTHApplyUploadDatumActivity.UPLOAD_START:  //正在上传
			
			// The start status is the only case that sets the file name.
			holder.tvDataFileName.setText(fileName);
			holder.tvDelete.setVisibility(View.INVISIBLE);
			holder.tvUploadStatus.setText("上传中...");
			holder.tvUploadStatus.setTextColor(Color.RED);
			break;
		case YTHApplyUploadDatumActivity.UPLOAD_SUCCESS://上传成功

			holder.tvUploadStatus.setText("上传成功");
			holder.tvUploadStatus.setTextColor(Color.GREEN);
			// The delete button is shown only after a successful upload.
			holder.tvDelete.setVisibility(View.VISIBLE);
			holder.pbShowProgress.setVisibility(View.GONE);			
			 // The click captures outerPostion, position and datumId as they were when the upload
			 // succeeded.
			 holder.tvDelete.setOnClickListener(new View.OnClickListener() {
				 @Override
				
				public void onClick(View v) {
					 //发送网络请求，然后再发送message
					
					sendDeleteDatum(outerPostion,position,datumId);
					
				}
			});
			 
				
				break;
			
		case YTHApplyUploadDatumActivity.UPLOAD_ERROR:
			holder.tvUploadStatus.setText("上传失败");
			holder.tvUploadStatus.setTextColor(Color.RED);
			// The delete view is reused here as the retry label.
			holder.tvDelete.setVisibility(View.VISIBLE);
			//重试
			holder.tvDelete.setText("点击重试");
			holder.tvDelete.setOnClickListener(new View.OnClickListener() {
				 @Override
				
				public void onClick(View v) {
					
				}
			});
			break;
		case YTHApplyUploadDatumActivity.DELETE_SUCCESS:
			//删除材料后，更新界面
			holder.tvDataFileName.setText("---");
			holder.tvUploadStatus.setText("---");
			
			holder.tvDelete.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		
		
	}
	
	
	
	
	/**
	 * 改变进度条的进度
	 * @param position
	 * @param lv
	 * @param progress
	 */
	public void showProgressBase(int position ,ListView lv,int progress){
		// Off-screen rows are skipped and the progress value is dropped, whereas updateItemView
		// waits for layout.
		View view = lv.getChildAt(position);
		if(view==null){
			return;
		}
		InnerViewHolder holder = (InnerViewHolder) view.getTag();

		// ProgressBar clamps the value to its own range.
		holder.pbShowProgress.setProgress(progress);
		holder.tvUploadStatus.setText("上传中...");
		holder.tvUploadStatus.setTextColor(Color.RED);
		holder.pbShowProgress.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * 发送删除材料的请求
	 * @param outerposition
	 * @param innerPosition
	 */
	protected void sendDeleteDatum(final int outerposition, final int innerPosition,int datumId) {
		// The file is found again when the answer comes, as an earlier delete may have moved it.
		final UserUploadedDatum datum = userUploadedDatumList.get(innerPosition);
		HttpUtils httpUtils = new HttpUtils();
		String url = GlobalConstants.SERVER_URL + "/project/deleteDatum.action";
		RequestParams params = new RequestParams();
		// The id is sent as a decimal string form field.
		params.addBodyParameter("datumId", datumId+"");
		
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A file already removed by an earlier delete reply produces no message.
				if (!userUploadedDatumList.contains(datum)) {
					return;
				}
				Message msg = new Message();
				// what=4 matches the delete status handled by updateView, and arg1/arg2 carry the
				// outer position and the file's inner position now.
				msg.what=YTHApplyUploadDatumActivity.DELETE_SUCCESS;
				msg.arg1=outerposition;
				// Example: with files A, B and C, delete is pressed on A and then on C. A's reply
				// removes it first, so C's captured position 2 is replaced by its current index 1.
				msg.arg2=userUploadedDatumList.indexOf(datum);
				// Handled at once (this runs on the main thread), so the next answer finds the list
				// already changed.
				handler.dispatchMessage(msg);
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The toast shows the library's failure text after the prefix.
				Toast.makeText(UIUtils.getContext(), "删除失败:"+msg, Toast.LENGTH_SHORT).show();
				
			}
			
		});
		
	}
	
	/**
	 * Views cached for one file row, so they can be reused and found again through the row's tag.
	 */
	static class InnerViewHolder{
		TextView tvDataFileName;
		TextView tvUploadStatus;
		ProgressBar pbShowProgress;
		TextView tvDelete;
	}

}
