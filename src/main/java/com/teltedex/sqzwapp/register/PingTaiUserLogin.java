/*
 * Login screen that fills in the last used phone number, checks that both fields are non-empty,
 * and posts the credentials with a client-description JSON to the platform login endpoint. On a
 * "0000" reply it caches the returned user data and forwards to a screen chosen by the "entrance"
 * extra. The flow is getData, then validateUser, then in the callback saveUserInfoCache followed
 * by loginSuccessGoTo. The save has to come first because the entrance-2 branch reads the user
 * info it sets. The cached user-info file written on success is what the static isUserLogin later
 * reads to rebuild the global user info without a network call.
 */
package com.teltedex.sqzwapp.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ApplyActivity;
import com.teltedex.sqzwapp.activity.ConsultComplainActivity;
import com.teltedex.sqzwapp.activity.MainActivity;
import com.teltedex.sqzwapp.activity.MyMsgList;
import com.teltedex.sqzwapp.activity.OrderProjectActivity;
import com.teltedex.sqzwapp.activity.guide.NewGuideIndexActivity;
import com.teltedex.sqzwapp.beans.PlatformUserInfo;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.parser.ReturnMessageParser;
import com.teltedex.sqzwapp.util.CacheUtils;
import com.teltedex.sqzwapp.util.PrefUtils;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class PingTaiUserLogin extends Activity {
	/**
	 * Static handle to the latest created instance, set in onCreate before initView so the
	 * preference reads there have a context; the click listeners also start activities through it.
	 */
	private static Activity mContext;
	private EditText ev_login_username;
	/**
	 * Snapshot taken in getData; validateUser and saveUserInfoCache use this copy, so edits to the
	 * text box while the request is in flight don't change what gets sent or stored.
	 */
	private String username;
	private EditText ev_login_password;
	private String password;
	private Button btn_login;
	private ImageButton return_btn;
	private TextView tv_forget_password;
	private String cacheUserPhoneString;
	private String cacheUserPassword;
	/**
	 * Filled only inside loginSuccessGoTo from the launching intent's extra, -1 when absent.
	 */
	private int entrance;
	private TextView tv_login_hint;
	private TextView tv_to_register;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		mContext = this;
		
		initView();
		initData();

	}

	private void initView() {
		setContentView(R.layout.login);
		ev_login_username = (EditText) findViewById(R.id.ev_login_username);
		return_btn = (ImageButton) findViewById(R.id.return_btn);
		ev_login_password = (EditText) findViewById(R.id.ev_login_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		tv_login_hint = (TextView) findViewById(R.id.tv_login_hint);
		tv_to_register = (TextView) findViewById(R.id.tv_to_register);
		
		//填充上次登录的用户名密码
		cacheUserPhoneString = PrefUtils.getString(mContext, "userphone", "");
		// The password key is overwritten with an empty string on every successful login, so after
		// one success this fills the password box with nothing.
		cacheUserPassword = PrefUtils.getString(mContext, "userpwd", "");
		ev_login_username.setText(cacheUserPhoneString);
		ev_login_password.setText(cacheUserPassword);
	}

	private void initData() {
		// 返回按钮
		return_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//用户登录
		btn_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		
		//忘记密码
		tv_forget_password.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PersonalResetPassword.class);
				mContext.startActivity(intent);
				mContext.fileList();
			}
		});
		
		//跳转注册页面
		tv_to_register.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PersonalRegister.class);
				mContext.startActivity(intent);
				mContext.fileList();
			}
		});
	}

	/** 获取登录界面用户输入数据 */
	protected void getData() {
		username = ev_login_username.getText().toString();
		password = ev_login_password.getText().toString();

		// isEmpty doesn't trim, so an input of only spaces passes this check and is sent to the
		// server.
		if (username.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
		} else if (password.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			/** 验证用户是否存在及密码是否正确 */
			validateUser();
			
		}
	}

	private void loginSuccessGoTo() {
		Intent intent = getIntent();
		// Extras come from the intent that opened this screen, so the caller decides where a
		// successful login lands; e.g. entrance 7 with procode set goes to OrderProjectActivity
		// carrying department, procode and projectName, while entrance 7 without procode opens
		// NewGuideIndexActivity with orderFlag 1.
		entrance = intent.getIntExtra("entrance", -1);
		String dptName = intent.getStringExtra("department");
		String proCode = intent.getStringExtra("procode");
		String proName = intent.getStringExtra("projectName");
		int settingType = intent.getIntExtra("settingType", 0);

		Intent newIntent = new Intent();
		switch (entrance) {
		case 1: // 消息中心
			newIntent.setClass(getApplicationContext(), MainActivity.class);
			newIntent.putExtra("entrance", 1);
			break;
		case 2: // 个人中心
			newIntent.setClass(getApplicationContext(), MainActivity.class);
			// Relies on saveUserInfoCache having just assigned the global user info; an empty real
			// name sends the user to PersonalAuth with the entrance passed on, otherwise
			// MainActivity is the target.
			if(StringUtils.isEmpty(NczwAppApplication.userInfo.getRealname())){
				newIntent.setClass(mContext, PersonalAuth.class);
				newIntent.putExtra("entrance", entrance);
			}else{
				newIntent.setClass(mContext, MainActivity.class);
			}
			break;
		case 3: // 投诉
			newIntent.setClass(mContext, ConsultComplainActivity.class);
			newIntent.putExtra("type", 1);
			break;
		case 4: // 咨询
			newIntent.setClass(mContext, ConsultComplainActivity.class);
			newIntent.putExtra("type", 2);
			break;
		case 6:// 申请
			if (StringUtils.isEmpty(proCode)) {
				newIntent.setClass(getApplicationContext(),
						NewGuideIndexActivity.class);
				newIntent.putExtra("orderFlag", 2);
			} else {
				newIntent.setClass(getApplicationContext(),
						ApplyActivity.class);
				newIntent.putExtra("department", dptName);
				newIntent.putExtra("procode", proCode);
				newIntent.putExtra("projectName", proName);
			}
			break;
		case 7:// 预约
			if (StringUtils.isEmpty(proCode)) {
				newIntent.setClass(getApplicationContext(),
						NewGuideIndexActivity.class);
				newIntent.putExtra("orderFlag", 1);
			} else {
				newIntent.setClass(getApplicationContext(),
						OrderProjectActivity.class);
				newIntent.putExtra("department", dptName);
				newIntent.putExtra("procode", proCode);
				newIntent.putExtra("projectName", proName);
			}
			break;
		case 8:// 查看某一类消息
		case 9:
		case 10:
		case 11:
			// Entrances 8 to 11 all open the same list; settingType, read again here with default
			// 0, is passed on to MyMsgList.
			settingType = intent.getIntExtra("settingType", 0);
			newIntent.setClass(UIUtils.getContext(), MyMsgList.class);
			newIntent.putExtra("settingType", settingType);
			break;
		default:
			break;
		}
		
		startActivity(newIntent);
		// Finishing removes the login screen, so going back from the target doesn't return here.
		finish();
	}

	/**
	 * 用户登录成功，缓存用户信息
	 * @param parser
	 */
	private void saveUserInfoCache(ReturnMessageParser parser) {
		//记录登录账号；密码不留在本地
		PrefUtils.setString(mContext, "userphone", username);
		// The phone number is stored under two keys: "userphone" feeds the prefill in initView,
		// and it is also stored under GlobalConstants.USER_PHONE_NUM.
		PrefUtils.setString(mContext, GlobalConstants.USER_PHONE_NUM, username);
		PrefUtils.setString(mContext, "userpwd", "");
		
		//上报登录记录
		recorderLogin();
		// recorderLogin just above is sent without waiting; data is the user object from the
		// reply, written as JSON text to the cache file that isUserLogin reads, then parsed into
		// the global PlatformUserInfo.
		JSONObject data = parser.getData();
		//记录到本地
		CacheUtils.setCache(GlobalConstants.CACHE_USERINFO_FILE_NAME, data.toString(), UIUtils.getContext());
		
		Gson gson = new Gson();
		NczwAppApplication.userInfo = gson.fromJson(data.toString(), PlatformUserInfo.class);
	}

	/** 登录校验 */
	private void validateUser() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Body fields: phone and password from getData, client from getClientInfo, and a fixed
		// type of "2".
		params.addBodyParameter("phone", username);
		params.addBodyParameter("password", password);
		params.addBodyParameter("client", getClientInfo());
		params.addBodyParameter("type", "2");
		String url = GlobalConstants.PINGTAI_SERVER + "v2/scca/login";
		
		utils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ReturnMessageParser parser = new ReturnMessageParser(responseInfo.result);
						// Only the code "0000" counts as success; any other code shows the
						// server's message as a toast and leaves the screen as it is.
						if(!"0000".equals(parser.getCode())){
							Toast.makeText(UIUtils.getContext(), parser.getMessage(), Toast.LENGTH_SHORT).show();
						}else{
							/** 登录成功，缓存用户信息 */
							saveUserInfoCache(parser);
							
							//处理登录成功之后跳转问题
							loginSuccessGoTo();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failures use the inline hint view instead of a toast, showing
						// the library's error message.
						tv_login_hint.setVisibility(View.VISIBLE);
						tv_login_hint.setText(msg);
					}
				});
	}

	/**
	 * Fire-and-forget GET with the phone number as a query parameter; both callbacks are empty, so
	 * its outcome never affects the login flow.
	 */
	protected void recorderLogin() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userphone", username);
		String url = GlobalConstants.SERVER_URL + "/users/recordLogin.action";

		utils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/*** 组织登录客户端信息参数 */
	public String getClientInfo() {

		// Builds the client JSON by string concatenation from a fixed serial, a fixed os type, the
		// device model from Build.MODEL, the Android release from Build.VERSION.RELEASE and app
		// version 2.0.0; on a device reporting model "X" and release "8.0" the os object carries
		// "model":"X" and "version":"8.0".
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		String imei = "436413899996715";
		String mtype = android.os.Build.MODEL; // 手机型号
		String currentapiVersion = android.os.Build.VERSION.RELEASE;
		String returnStr = "{\"serial\":\"" + imei
				+ "\",\"os\":{\"type\":\"Androdid\",\"model\":\"" + mtype
				+ "\",\"version\":\"" + currentapiVersion
				+ "\"},\"app\":{\"version\":\"2.0.0\"}}";
		System.out.println(returnStr);
		return returnStr;
	}

	public String getTestInfo() {
		// Same JSON shape as getClientInfo, but with every value fixed and independent of the
		// device.
		return "{\"serial\":\"436413899996715\",\"os\":{\"type\":\"Androdid\",\"model\":\"SAMSUNG-SM-N900A\",\"version\":\"4.4.2\"},\"app\":{\"version\":\"2.0.0\"}}";
	}
	
	//判断用户是否登录
	public static boolean isUserLogin(){
		boolean isLogin = false;
		
		// Reads the user-info cache written by saveUserInfoCache; a non-empty cache is also parsed
		// into the global userInfo, and login counts as true only when that parse yields a
		// non-null object.
		String cache = CacheUtils.getCache(GlobalConstants.CACHE_USERINFO_FILE_NAME, UIUtils.getContext());
		if(StringUtils.isEmpty(cache)){
			isLogin = false;
		}else{
			Gson gson = new Gson();
			NczwAppApplication.userInfo = gson.fromJson(cache, PlatformUserInfo.class);
			isLogin = NczwAppApplication.userInfo != null;
		}
		return isLogin;
	}
}
