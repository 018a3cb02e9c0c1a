/*
 * Shows one detail record whose id comes from the int extra "id". onCreate inflates and binds the
 * views, then requests ORDER_SERVER with action=townsInfo and that id. processData Gson-decodes
 * the reply and stores its data in bmfwzxDetail, then posts message 0. The handler then calls
 * setData, which fills the text views and loads two images. A failed request leaves every field as
 * the layout shows it.
 */
package com.teltedex.sqzwapp.activity.sqinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.platform.BMFWZXDetail;
import com.teltedex.sqzwapp.beans.platform.BMFWZXDetailMessage;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BMFWZWDetailActivity extends Activity {
	private TextView tvTitle;
	private ImageView ivFrontPicView;
	private ImageView ivInPicView;
	private TextView tvBmzxAddress;
	private TextView tvBmzxSection;
	private TextView tvBmzxProject;
	private TextView tvBmzxContent;
	private TextView tvBmzxTelephone;
	private TextView tvBmzxWorkerNumber;
	private ImageButton ib_right;
	private ImageButton ib_return;
	
	/**
	 * Each setData call creates a fresh BitmapUtils for each of the two images.
	 */
	private BitmapUtils frontImageUtils;
	private BitmapUtils inImageUtils;

	/**
	 * Written by processData and read by setData through the handler. It may be null if the reply
	 * carried no data.
	 */
	private BMFWZXDetail bmfwzxDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come first so the views exist when the response arrives.
		initView();
		getDataFromServer();
	}

	/**
	 * Message 0 runs setData; other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setData();
				break;
			default:
				break;
			}

		};

	};
	/**
	 * Does nothing when bmfwzxDetail is null, so a reply without data leaves the screen unchanged.
	 */
	protected void setData() {
		if(bmfwzxDetail != null){
			tvTitle.setText(bmfwzxDetail.getName());
			tvBmzxAddress.setText(bmfwzxDetail.getAddress());
			tvBmzxContent.setText(bmfwzxDetail.getContent());
			tvBmzxSection.setText(bmfwzxDetail.getSection());
			// The + "" conversion hands setText a String. If getWorkmannumber returns an int,
			// passing it bare would pick the setText(int) overload that expects a resource id.
			tvBmzxWorkerNumber
					.setText(bmfwzxDetail.getWorkmannumber() + "");
			tvBmzxTelephone.setText(bmfwzxDetail.getTelephone());
			tvBmzxProject.setText(bmfwzxDetail.getProject());
			frontImageUtils = new BitmapUtils(this);
			// BitmapUtils loads the image from the URL into the view asynchronously. The interior
			// picture below uses its own instance and its own URL.
			frontImageUtils.display(ivFrontPicView, bmfwzxDetail.getUrl());
			
			inImageUtils = new BitmapUtils(this);
			inImageUtils.display(ivInPicView, bmfwzxDetail.getInurl());
		}
	}

	private void getDataFromServer() {
		// Falls back to 0 when the extra is missing, and the request is still sent with id=0.
		int id = this.getIntent().getIntExtra("id", 0);
		HttpUtils utils = new HttpUtils();
		// For example, id 12 gives ORDER_SERVER + "action=townsInfo&id=12".
		String URL = GlobalConstants.ORDER_SERVER + "action=townsInfo&id=";
		utils.send(HttpRequest.HttpMethod.GET, URL + id, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String returnStr = responseInfo.result;
				// Prints the raw response to standard output before parsing it.
				System.out.println(returnStr);
				processData(returnStr);
			}

			// No state or view changes on failure.
			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	/**
	 * There is no empty-string check before decoding. A null decode result skips the update
	 * entirely.
	 */
	protected void processData(String returnStr) {
		Gson gson = new Gson();
		BMFWZXDetailMessage bmfwzxDetailMessage = gson.fromJson(returnStr, BMFWZXDetailMessage.class);
		if(bmfwzxDetailMessage != null) {
			bmfwzxDetail = bmfwzxDetailMessage.getData();
			// Posted even when getData returns null. setData's null check then leaves the views
			// untouched.
			mHandler.sendEmptyMessage(0);
		}
	}

	private void initView() {
		// The layout must be set before any findViewById below, or those lookups find nothing.
		setContentView(R.layout.bmfwzx_detail_activity);
		ib_return = (ImageButton) findViewById(R.id.return_btn);
		tvTitle = (TextView) findViewById(R.id.title);
		ib_right = (ImageButton) findViewById(R.id.right_btn);
		// Hides the right-hand title button, which this screen does not use.
		ib_right.setVisibility(View.GONE);
		ivFrontPicView = (ImageView) findViewById(R.id.iv_bmzx_front);
		ivInPicView = (ImageView) findViewById(R.id.iv_bmzx_in);
		tvBmzxAddress = (TextView) findViewById(R.id.tv_bmzx_address);
		tvBmzxContent = (TextView) findViewById(R.id.tv_bmzx_content);
		tvBmzxSection = (TextView) findViewById(R.id.tv_bmzx_section);
		tvBmzxWorkerNumber = (TextView) findViewById(R.id.tv_bmzx_worker_number);
		tvBmzxTelephone = (TextView) findViewById(R.id.tv_bmzx_telephone);
		tvBmzxProject = (TextView) findViewById(R.id.tv_bmzx_project);

		ib_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BMFWZWDetailActivity.this.finish();
			}
		});
	}

}
