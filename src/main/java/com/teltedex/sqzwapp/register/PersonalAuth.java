/*
 * Runs a real-name check. The user enters a name and an ID-card number, which are checked locally
 * and then posted with the user's phone to the platform's auth/icard endpoint. A reply with code
 * 0000 and message 成功 counts as success: the cached user record is updated with the name and the
 * upper-cased ID number, and RegisterSuccess opens. The phone comes from the launching intent,
 * falling back to the logged-in user's phone. Other replies and network failures are shown as
 * toasts.
 */
package com.teltedex.sqzwapp.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.parser.ReturnMessageParser;
import com.teltedex.sqzwapp.util.CacheUtils;
import com.teltedex.sqzwapp.util.IdCardValidator;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalAuth extends Activity {
	private ImageButton ibReturn;
	private EditText etAuthName;
	private EditText etIdcardNo;
	private String userPhone;

	private Button btnAuth;
	private String nameStr;
	private String idcardNoStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_name_auth_activity);
		initView();
		initData();
	}

	private void initView() {
		etIdcardNo = (EditText) findViewById(R.id.et_idcard_number);
		etAuthName = (EditText) findViewById(R.id.et_auth_name);
		ibReturn = (ImageButton) findViewById(R.id.return_btn);
		btnAuth = (Button) findViewById(R.id.btn_auth);
	}

	private void initData() {
		userPhone = getIntent().getStringExtra("userPhone");
		// In this fallback NczwAppApplication.userInfo must already be set, or the getPhone call
		// throws.
		if(StringUtils.isEmpty(userPhone)){
			userPhone=NczwAppApplication.userInfo.getPhone();
		}
		
		
		ibReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnAuth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 检查输入是否合法并向本地服务器发送数据
				if (isRightInput() && isRightIdCard()) {
						sendValidateData();
				}
			}
		});
	}

	/**
	 * 检查输入框是否有输入数据
	 * 
	 * @return boolean 合法结果
	 */
	protected boolean isRightInput() {
		boolean rightInput = false;
		nameStr = etAuthName.getText().toString();
		if (StringUtils.isEmpty(nameStr)) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		} else {
			// The ID number is read only once the name is non-empty, so an empty name leaves
			// idcardNoStr at its previous value.
			idcardNoStr = etIdcardNo.getText().toString();
			if (StringUtils.isEmpty(idcardNoStr)) {
				Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
			} else {
				rightInput = true;
			}
		}
		return rightInput;
	}

	/**
	 * 查看身份证号是否合法
	 * 
	 * @return boolean 合法结果
	 */
	protected boolean isRightIdCard() {
		boolean rightId = false;
		IdCardValidator iv = new IdCardValidator();
		if (!iv.isValidatedAllIdcard(idcardNoStr)) {
			Toast.makeText(getApplicationContext(), "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
		} else {
			rightId = true;
		}
		return rightId;
	}

	/**
	 * 向本地服务器发送实名认证数据
	 */
	protected void sendValidateData() {
		HttpUtils http = new HttpUtils();
		String url = GlobalConstants.PINGTAI_SERVER + "auth/icard";
		RequestParams params = new RequestParams();
		params.addBodyParameter("xm", nameStr);
		params.addBodyParameter("sfzhm", idcardNoStr);
		params.addBodyParameter("phone", userPhone);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				// An empty response body is dropped without any message to the user.
				if (!StringUtils.isEmpty(result)) {
					processData(result);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// msg is the HTTP library's failure text, shown as is.
				Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void processData(String result) {
		ReturnMessageParser returnMessageParser = new ReturnMessageParser(result);
		// Code and message must both match exactly; e.g. code 0000 with any other message counts
		// as failure, and that message is shown.
		if ("0000".equals(returnMessageParser.getCode()) && "成功".equals(returnMessageParser.getMessage())) {
			Toast.makeText(UIUtils.getContext(), "认证成功", Toast.LENGTH_SHORT).show();
			saveAuthToCache();
			// finish is not called, so this screen stays on the back stack beneath
			// RegisterSuccess.
			Intent intent = new Intent(this, RegisterSuccess.class);
			startActivity(intent);
		} else {
			Toast.makeText(UIUtils.getContext(), returnMessageParser.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 缓存的登录用户记下姓名和身份证号（isUserLogin()读的是缓存），实名入口才会放行
	 */
	private void saveAuthToCache() {
		String cache = CacheUtils.getCache(GlobalConstants.CACHE_USERINFO_FILE_NAME, UIUtils.getContext());
		// Without a cached user there is nothing to update, and the server-side result still
		// stands.
		if (StringUtils.isEmpty(cache)) {
			return;
		}
		try {
			JSONObject user = new JSONObject(cache);
			// Only a cached record for the same phone is changed, so a different cached account is
			// left as it is.
			if (userPhone.equals(user.optString("phone"))) {
				// The ID is stored upper-cased, e.g. a trailing x becomes X.
				user.put("realname", nameStr).put("icard", idcardNoStr.toUpperCase());
				CacheUtils.setCache(GlobalConstants.CACHE_USERINFO_FILE_NAME, user.toString(), UIUtils.getContext());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向我们自己服务器发送实名认证数据
	 */
	private void myServerAuth(){
		HttpUtils http=new HttpUtils();
		// Posts the phone as loginName along with the name and ID number to the app's own server;
		// both callbacks ignore the reply.
		String url=GlobalConstants.SERVER_URL + "/users/auth.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("loginName", userPhone);
		params.addBodyParameter("username", nameStr);
		params.addBodyParameter("userIDcardNumber", idcardNoStr);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}
