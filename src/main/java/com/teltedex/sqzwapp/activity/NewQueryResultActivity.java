/*
 * Looks up applications by the ID card number and application code passed in the intent, and lists
 * the matches. initData builds a GET URL from both values. The request stores the response text in
 * result, and message 0 hands it to processData on the activity's thread. processData parses it
 * into resultList and shows either the list or the no-result text. MyResultAdapter reads
 * resultList for each row.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.QueryResult;
import com.teltedex.sqzwapp.parser.ApplyQueryResultPaser;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class NewQueryResultActivity extends Activity {

	private TextView tvNoResult;
	private ListView lvResultList;
	private String result;
	private ImageButton ibReturn;
	private ImageButton ibSearch;
	private TextView tvReturn;
	private TextView tvTitle;
	private String url;
	private String idcardStr;
	private String applyCode;
	/**
	 * Starts empty and is replaced by the parser's list; the adapter reads this field directly.
	 */
	ArrayList<QueryResult> resultList = new ArrayList<>();
	
	/**
	 * Created on the activity's thread, so processData runs there whichever thread posts message
	 * 0.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what){
			case 0:
				processData();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView comes first because initData attaches listeners to its views, and the request
		// needs the URL that initData builds.
		initView();
		initData();
		getQueryFromServer();
	}

	protected void processData() {
		// An empty body, and a parse that yields null or no items, both end with the no-result
		// text shown and the list hidden.
		if(StringUtils.isEmpty(result)){
			tvNoResult.setVisibility(View.VISIBLE);
			lvResultList.setVisibility(View.GONE);
		}else{
			resultList = ApplyQueryResultPaser.getResult(result);
			if(resultList!=null&&resultList.size()!=0){
				tvNoResult.setVisibility(View.GONE);
				lvResultList.setAdapter(new MyResultAdapter());
				lvResultList.setVisibility(View.VISIBLE);
			}else{
				tvNoResult.setVisibility(View.VISIBLE);
				lvResultList.setVisibility(View.GONE);
			}
		}
	}

	private void initView() {
		setContentView(R.layout.new_query_result_activity);
		ibReturn = (ImageButton) findViewById(R.id.return_btn);
		ibSearch = (ImageButton) findViewById(R.id.btn_search);
		ibSearch.setVisibility(View.GONE);
		tvReturn = (TextView) findViewById(R.id.tv_return);
		tvTitle = (TextView)findViewById(R.id.tv_guider_title);
		tvTitle.setText("查询结果");
		tvNoResult = (TextView) findViewById(R.id.tv_no_result);
		lvResultList = (ListView) findViewById(R.id.lv_query_result);

	}

	private void initData() {
		Intent intent = getIntent();
		idcardStr = intent.getStringExtra("idCardCode");
		applyCode = intent.getStringExtra("applyCode");
		// Missing extras become empty strings, so the URL never carries the text null.
		if(idcardStr==null||idcardStr.isEmpty()){
			idcardStr = "";
		}
		if(applyCode==null||applyCode.isEmpty()){
			applyCode = "";
		}
		// Uri.encode escapes characters such as & and spaces, so each value stays inside its own
		// query parameter.
		url = GlobalConstants.STATUS_PAGE_URL + "?idcart="
				+ Uri.encode(idcardStr)
				+ "&code="
				+ Uri.encode(applyCode);
		
		ibReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewQueryResultActivity.this.finish();
			}
		});
		tvReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewQueryResultActivity.this.finish();
			}
		});
		
	}

	

	private void getQueryFromServer() {
		HttpUtils utils = new HttpUtils();

		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				result = responseInfo.result;
				// Only success posts message 0; onFailure posts nothing, so processData never runs
				// after a failed request.
				mHandler.sendEmptyMessage(0);
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	class MyResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return resultList.size();
		}

		@Override
		public Object getItem(int position) {
			return resultList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means there is no recycled row, so one is inflated and its six
			// TextViews are cached in the tag. Otherwise the holder is reused and only the text is
			// rebound.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = UIUtils.inflate(R.layout.item_query_result);
				holder.tvProjectCode = (TextView) convertView.findViewById(R.id.tv_query_result_project_code);
				holder.tvProjectName = (TextView) convertView.findViewById(R.id.tv_query_result_project_name);
				holder.tvApplyUserName = (TextView) convertView.findViewById(R.id.tv_query_result_project_apply_username);
				holder.tvProjectDepartment = (TextView) convertView.findViewById(R.id.tv_query_result_project_department);
				holder.tvPromiseTime = (TextView) convertView.findViewById(R.id.tv_query_result_project_promise_time);
				holder.tvProcessStatus = (TextView) convertView.findViewById(R.id.tv_query_result_project_process_status);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			QueryResult result = resultList.get(position);
			holder.tvProjectCode.setText(result.getProjectCode());
			holder.tvProjectName.setText(result.getProjectName());
			holder.tvApplyUserName.setText(result.getApplyUsrName());
			holder.tvProjectDepartment.setText(result.getProjectOrganName());
			holder.tvPromiseTime.setText(result.getPromiseTime());
			holder.tvProcessStatus.setText(result.getProcessStatus());
			return convertView;
		}

	}
	
	/**
	 * Static, so it holds no reference to the activity; there is one per inflated row.
	 */
	static class ViewHolder{
		TextView tvProjectCode;
		TextView tvProjectName;
		TextView tvApplyUserName;
		TextView tvProjectDepartment;
		TextView tvPromiseTime;
		TextView tvProcessStatus;
	}

}
