/*
 * Drives the nested list of files under one material row. getView shows each file's name, and
 * later upload events rewrite a row's status text, colour, progress bar and delete button through
 * updateItemView and showProgressBase. Both methods find the row with lv.getChildAt and read its
 * InnerViewHolder tag, so they only reach rows that are currently laid out. After a successful
 * upload, the delete button posts the file's datumId to the server with xUtils HttpUtils. On an
 * "OK" answer, the adapter sends DELETE_SUCCESS through its handler, with the outer row and the
 * file's current index.
 */
package com.teltedex.sqzwapp.adapter;

import android.annotation.SuppressLint;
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
import com.teltedex.sqzwapp.activity.NewApplyUploadDatumActivity;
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

public class InnerListViewAdapter extends BaseAdapter {
	/**
	 * When built by ApplyDatumAdapter, this is the same list it keeps for the row in
	 * NewApplyUploadDatumActivity.userUploadDatatumList, so removals made there change what
	 * getCount returns here.
	 */
	ArrayList<UserUploadedDatum> userUploadedDatumList;
	Handler handler;
	String shareKey;
	public InnerListViewAdapter(ArrayList<UserUploadedDatum> userUploadedDatumList,Handler handler,String shareKey){
		this.handler = handler;
		this.userUploadedDatumList = userUploadedDatumList;
		this.shareKey =shareKey;
	}
	
	@Override
	public int getCount() {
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

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Status is set only when the row is first inflated; a recycled row gets its item's name
		// again, and later status changes arrive through updateItemView.
		if(convertView == null){
			InnerViewHolder holder = null;
			holder = new InnerViewHolder();
			convertView = UIUtils.inflate(R.layout.item_user_uploaded_datum);
			holder.tvDataFileName = (TextView) convertView.findViewById(R.id.tv_datum_file_name);
			holder.tvUploadStatus = (TextView) convertView.findViewById(R.id.tv_upload_status);
			holder.pbShowProgress = (ProgressBar) convertView.findViewById(R.id.pb_upload_show);
			holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_datum_delete);
			holder.tvDataFileName.setText(userUploadedDatumList.get(position).getDatumFileName());
			holder.tvUploadStatus.setText("正在上传...");
			holder.tvUploadStatus.setTextColor(Color.RED);
			holder.pbShowProgress.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the delete view's space in the row while the upload
			// runs.
			holder.tvDelete.setVisibility(View.INVISIBLE);
			convertView.setTag(holder);
		}else{
			InnerViewHolder holder;
			holder = (InnerViewHolder) convertView.getTag();
			holder.tvDataFileName.setText(userUploadedDatumList.get(position).getDatumFileName());
		}
		return convertView;
	}
	
	static class InnerViewHolder{
    	TextView tvDelete;
    	TextView tvDataFileName;
    	TextView tvUploadStatus;//上传状态
    	ProgressBar pbShowProgress ;
	}
	
	/**
	 * @param position ： 区别不同的ListView项
     * @param situation：1:新增Datum，2:上传成功，3:上传失败，4:删除Datum
     * */
    public void updateItemView(final int position,final ListView lv,final int situation,final String fileName,final int outerPostion,final int datumId){
	    // Uses the visible-child index.
	    View view = lv.getChildAt(position); //获取该线程的上传的View，初始化View数据
	    if(view == null){
	    	// 这一行还没布局出来（上传很快时），布局后再更新
	    	lv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	    		@Override
	    		public void onGlobalLayout() {
	    			// The listener removes itself before retrying, so it fires once. If the row is
	    			// still missing after that layout, the retry registers a new listener and
	    			// waits again.
	    			lv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	    			updateItemView(position, lv, situation, fileName, outerPostion, datumId);
	    		}
	    	});
	    }
	    if(view != null){
		    InnerViewHolder holder = (InnerViewHolder) view.getTag();
			final int datumUseId = datumId;
	    	switch (situation) {
	    	case NewApplyUploadDatumActivity.UPLOAD_START:
	    		holder.tvDataFileName.setText(fileName);
	    		holder.tvDelete.setVisibility(View.INVISIBLE);
	    		holder.tvUploadStatus.setText("上传中...");
	    		holder.tvUploadStatus.setTextColor(Color.RED);
	    		break;
			// Success shows the delete button and binds it to this row's outer position, inner
			// position and datumId as they stand now.
			case NewApplyUploadDatumActivity.UPLOAD_SUCCESS:
				holder.tvUploadStatus.setText("上传成功");
				holder.tvUploadStatus.setTextColor(Color.GREEN);
				holder.tvDelete.setVisibility(View.VISIBLE);
				holder.pbShowProgress.setVisibility(View.GONE);
				holder.tvDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The inner position used here is the one captured at success;
						// sendDeleteDatum reads the file at that index as soon as the button is
						// tapped.
						sendDeleteDatum(outerPostion,position,datumUseId);
					}
				});
	
				break;
			case NewApplyUploadDatumActivity.DELETE_SUCCESS://删除后重置显示
				holder.tvDataFileName.setText("---");
				holder.tvUploadStatus.setText("---");
				holder.tvDelete.setVisibility(View.GONE);
				break;
			case NewApplyUploadDatumActivity.UPLOAD_ERROR://上传失败, "点击重试"
				holder.tvUploadStatus.setText("上传失败");
				holder.tvUploadStatus.setTextColor(Color.RED);
				holder.tvDelete.setVisibility(View.VISIBLE);
				// After a failure the delete view is reused as the retry label.
				holder.tvDelete.setText("点击重试");
				holder.tvDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			}
	    }
    }
    
    /**
	 * @param position ： 内层ListView中的位置
	 * @param lv       :内层ListView
	 * @param progress :上传进度
	 * */
	public void showProgressBase(int position,ListView lv,int progress){
        View view = lv.getChildAt(position); //获取该线程的上传的View，刷新进度条
        // Rows that are not laid out are skipped, and unlike updateItemView no layout listener is
        // queued; a later progress call can still reach them.
        if(view != null){
	        InnerViewHolder holder = (InnerViewHolder) view.getTag();
	        holder.pbShowProgress.setProgress(progress);
	        holder.tvUploadStatus.setText("上传中...");
	        holder.tvUploadStatus.setTextColor(Color.RED);
	        holder.pbShowProgress.setVisibility(View.VISIBLE);
        }
	}
    
    //////////////////数据提交区////////////////////////////////////////////////////////////////////

    /**
     * @param outerposition 外层ListView中的位置
     * @param position 内层ListView中的位置
     * @param datumId：用户上传的材料ID
     */
    protected void sendDeleteDatum(final int outerposition,final int position,int datumId) {
        // The file is found again when the answer comes, as an earlier delete may have moved it.
        final UserUploadedDatum datum = userUploadedDatumList.get(position);
        HttpUtils utils = new HttpUtils();
        // POST to SERVER_URL plus /project/deleteDatum.action, with datumId sent as a string body
        // field, so 57 becomes "57".
        String url = GlobalConstants.SERVER_URL + "/project/deleteDatum.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("datumId", datumId+"");

        utils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The local list changes only after the server answers "OK".
                if (!"OK".equals(responseInfo.result)) {
                	// Any answer other than exactly "OK", including a null result, shows a toast
                	// and leaves the list unchanged.
                	Toast.makeText(UIUtils.getContext(), "删除失败:"+responseInfo.result, Toast.LENGTH_SHORT).show();
                	return;
                }
                // If the entry is no longer in the list, for example when two taps both got "OK",
                // no message is sent.
                if (!userUploadedDatumList.contains(datum)) {
                	return;
                }
                Message msg = new Message();
                // what 4 is the delete status handled by ApplyDatumAdapter.updateView, with arg1
                // as the outer row and arg2 as the file's inner index now.
                msg.what = NewApplyUploadDatumActivity.DELETE_SUCCESS;
                msg.arg1 = outerposition;
                // Worked example: the file was captured at index 2, and an earlier delete of index
                // 0 moved it to 1, so arg2 is 1.
                msg.arg2 = userUploadedDatumList.indexOf(datum);
                // Handled at once (this runs on the main thread), so the next answer finds the
                // list already changed.
                handler.dispatchMessage(msg);
            }
            @Override
            public void onFailure(HttpException error, String msg) {
            	// A network failure only shows a toast; the row keeps its delete button, so it can
            	// be tapped again.
            	Toast.makeText(UIUtils.getContext(), "删除失败:"+msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
	
}
