/*
 * Lists the service items for one project type, whose name arrives in the "projectTypeName" extra.
 * onCreate starts a thread that posts the name to the server. The callback stores the raw reply in
 * serverReturnString and signals the handler. On success, the handler parses the reply as a JSON
 * array of ProjectDetailInfo and, if it is non-empty, fills the list through ProjectListAdapter.
 * Tapping a row opens ShowProjectDetailActivity with that item's code in "procode". On failure the
 * handler receives RETURN_ERROR, which it ignores, so the list stays empty.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.ProjectDetailInfo;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ServiceTypeProjectActivity extends Activity {
	protected static final int RETURN_SUCCESS = 0;
	protected static final int RETURN_ERROR = 1;
	private ListView lvServiceType;
	private String projectTypeName;
	private String serverReturnString;
	private ArrayList<ProjectDetailInfo> projectList;
	/**
	 * The handler is created with the activity on the main thread, so processData and its ListView
	 * updates run on the main looper.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RETURN_SUCCESS:
				//解析数据
				processData();
				break;
			case RETURN_ERROR:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_type);
		lvServiceType = (ListView) findViewById(R.id.lv_service_type);
		
		//2.获得从上一个activity传递过来的值
		projectTypeName = getIntent().getStringExtra("projectTypeName");
		
		//3.通过网络获得数据,在子线程里面获得网络数据
		new Thread(){
			@Override
			public void run() {
				getDataFromServer();
			}
		}.start();
	}

	//获得服务器返回数据
	private void getDataFromServer() {
		HttpUtils mHttpUtils = new HttpUtils();
		//发送给后台的接口，通过类型获得类型当中的事项办理
		String urlString = GlobalConstants.SERVER_URL + "/project/getServiceTypeProject.action";
		//设置传递的参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("serviceTypeName", projectTypeName);

		mHttpUtils.send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The reply is stored before the message is sent, so processData always reads the
				// current reply.
				serverReturnString = responseInfo.result;
				//返回成功的数据
				handler.sendEmptyMessage(RETURN_SUCCESS);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				//返回错误的数据
				handler.sendEmptyMessage(RETURN_ERROR);
			}
		});
	}

	private void processData() {
		//服务器返回服务器事项里面的json串,使用gson解析
		Gson gson = new Gson();
		
		// TypeToken keeps the generic element type so Gson can build ProjectDetailInfo objects
		// instead of plain maps.
		Type projectDetailType = new TypeToken<ArrayList<ProjectDetailInfo>>(){}.getType();
		//将会返回一个ProjectDetailInfo对象,但是服务端返回的字符串中使用的是中括号[{},{}...]代表是按个数组，因此我们使用ArrayList<T>进行接收,手动指定类型就可以了
		try {
			projectList = gson.fromJson(serverReturnString, projectDetailType);
		} catch (JsonSyntaxException e) {
			// 返回的不是事项列表（如错误页面），按无数据处理
			projectList = null;
		}
		
		//有返回数据时才设置列表
		if(projectList != null && projectList.size() > 0){
			lvServiceType.setAdapter(new ProjectListAdapter(projectList));
			//2.设置listview的item点击事件监听，开启新activity显示服务事项的详情
			lvServiceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					//获得点击的哪个项目对应的对象
					ProjectDetailInfo projectDetailInfo =  projectList.get(position);
					//跳转至显示服务事项详情的activity下面
					Intent intent = new Intent(getApplicationContext(), ShowProjectDetailActivity.class);
					//传递所点击事项的编码
					intent.putExtra("procode", projectDetailInfo.getAppProjectCodeId());
					startActivity(intent);
				}
			});
		}

	}
	
	class ProjectListAdapter extends BaseAdapter{

		private ArrayList<ProjectDetailInfo> pList;

		/**
		 * The adapter keeps a reference to the caller's list rather than a copy.
		 */
		public ProjectListAdapter(ArrayList<ProjectDetailInfo> pList) {
			this.pList = pList;
		}

		@Override
		public int getCount() {
			return pList.size();
		}

		@Override
		public Object getItem(int position) {
			return pList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view  = null;
			// Reuses a recycled row view when one is given and inflates a new one only otherwise.
			if(convertView != null){
				view = convertView;
			}else{
				view = View.inflate(getApplicationContext(), R.layout.project_item_layout, null);
			}
			TextView tvProjectName = (TextView) view.findViewById(R.id.tv_project);
			//从对象中获得事项的名称，显示到listview中
			tvProjectName.setText(pList.get(position).getName());
			return view;
		}
		
	}
}
