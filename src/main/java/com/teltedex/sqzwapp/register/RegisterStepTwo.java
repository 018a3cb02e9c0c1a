/*
 * Form for a user's details, where real name and ID card number are required and the email,
 * address and postcode items may be left empty. On submit it posts them with the login name from
 * preferences. It then parses the reply as a UserInfo, saves it through PrefUtils, and routes by
 * the "entrance" extra read in initData.
 */
package com.teltedex.sqzwapp.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ConsultComplainActivity;
import com.teltedex.sqzwapp.activity.MainActivity;
import com.teltedex.sqzwapp.beans.UserInfo;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.util.PrefUtils;
import com.teltedex.sqzwapp.view.InputItemView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class RegisterStepTwo extends Activity {
	private ImageButton ibtnReturn;
	private InputItemView itv_user_name;
	private String userTrueName; //真实姓名
	private InputItemView itv_user_idcard_num;
	private String idCardNumber;
	private InputItemView itv_user_idcard_face;
	private String email;   //电子邮箱
	private InputItemView itv_user_idcard_back;
	private String address; //通信地址
	private InputItemView itv_user_post_code;
	private String postCode;
	private Button btn_commit_user_info;
	private int entrance;
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_register_step_2);
		
		initView();
		initData();
	}

	private void initData() {
		// Read once when the screen is created; -1 when the extra is missing, which leads
		// processData to its default branch.
		entrance = getIntent().getIntExtra("entrance", -1);
		btn_commit_user_info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// commitData runs only when checkUseInput returns true; that check also copies
				// each item's text into the fields commitData sends.
				if(checkUseInput()){
					commitData();
				}
			}
		});
	}

	protected void commitData() {
		HttpUtils utils = new HttpUtils();
		String url = GlobalConstants.SERVER_URL+GlobalConstants.COMMIT_USER_INFO;

		RequestParams params = new RequestParams();
		params.addBodyParameter("username", userTrueName);
		params.addBodyParameter("idcardnum", idCardNumber);
		params.addBodyParameter("email", email);
		params.addBodyParameter("address", address);
		params.addBodyParameter("postcode", postCode);
		// The login name comes from the preference under ALIAS_KEY, or an empty string when
		// nothing is stored.
		params.addBodyParameter("loginname", PrefUtils.getString(this, GlobalConstants.ALIAS_KEY, ""));
		
		utils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String returnString = responseInfo.result;
						processData(returnString);
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	protected void processData(String returnString) {
		Gson gson = new Gson();
		// The reply is parsed as UserInfo JSON and saved before routing, so the saved user is in
		// place before the next screen starts.
		UserInfo user = gson.fromJson(returnString, UserInfo.class);
		PrefUtils.saveUser(mContext, user);
		
		Intent intent = new Intent();
		// Entrances 1 and 2 both open MainActivity, and 3 and 4 open ConsultComplainActivity with
		// type 1 or 2; these branches start the next screen but leave this one open, while any
		// other value, such as -1, just finishes without starting anything.
		switch (entrance) {
		case 1: //消息中心
			intent.setClass(mContext, MainActivity.class);
			break;
		case 2: //个人中心
			intent.setClass(mContext, MainActivity.class);
			break;
		case 3: //投诉
			intent.setClass(mContext, ConsultComplainActivity.class);
			intent.putExtra("type", 1);
			break;
		case 4: //咨询
			intent.setClass(mContext, ConsultComplainActivity.class);
			intent.putExtra("type", 2);
			break;

		default: //没有入口（如ManualAnswerPager打开时），回到上一页
			finish();
			return;
		}
		mContext.startActivity(intent);
		
	}

	protected boolean checkUseInput() {
		userTrueName = itv_user_name.getInput();
		idCardNumber = itv_user_idcard_num.getInput();
		email = itv_user_idcard_face.getInput();
		address = itv_user_idcard_back.getInput();
		postCode = itv_user_post_code.getInput();
		
		// Only name and ID number are checked, and only for emptiness; e.g. a name with an empty
		// ID number returns false and nothing is sent.
		return !userTrueName.isEmpty() && !idCardNumber.isEmpty();
	}

	private void initView() {
		ibtnReturn = (ImageButton) findViewById(R.id.return_btn);
		ibtnReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		itv_user_name = (InputItemView) findViewById(R.id.itv_user_name);
		// Each item's label is set here; itv_user_idcard_face carries the email and
		// itv_user_idcard_back the address, matching how checkUseInput reads them.
		itv_user_name.setName("真实姓名");
		itv_user_idcard_num = (InputItemView) findViewById(R.id.itv_user_idcard_num);
		itv_user_idcard_num.setName("身份证号");
		itv_user_idcard_face = (InputItemView) findViewById(R.id.itv_user_idcard_face);
		itv_user_idcard_face.setName("电子邮箱");
		itv_user_idcard_back = (InputItemView) findViewById(R.id.itv_user_idcard_back);
		itv_user_idcard_back.setName("通信地址");
		itv_user_post_code = (InputItemView) findViewById(R.id.itv_user_post_code);
		itv_user_post_code.setName("邮政编码");
		btn_commit_user_info = (Button) findViewById(R.id.btn_commit_user_info);
		
	}
}
