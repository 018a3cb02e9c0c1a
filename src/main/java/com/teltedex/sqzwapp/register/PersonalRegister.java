/*
 * Runs phone-number sign-up as a chain of asynchronous steps. Tapping the code link checks the
 * number and requests an SMS code, and an accepted reply starts a 60-second countdown thread that
 * relabels the link. Tapping register checks the form, validates the code, creates the account,
 * fires a second register request and moves on to PersonalAuth. Every server reply counts as
 * success only when its parsed code is "0000" and its message is "成功". Countdown ticks and
 * accepted replies reach mHandler as what-codes, and the field values it sends are captured
 * earlier by isRigthPhoneNumber and isRightInput.
 */
package com.teltedex.sqzwapp.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.parser.ReturnMessageParser;
import com.teltedex.sqzwapp.util.RegExpValidatorUtils;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalRegister extends Activity {

	/**
	 * What-codes posted to mHandler: countdown tick, countdown end, account created and code
	 * accepted.
	 */
	private static final int CODE_ING = 0;
	private static final int CODE_REPEAT = 1;
	private static final int REGISTER_SUCCESS = 2;
	private static final int VALIDATE_CODE_SUCCESS = 3;
	Context mContext;
	private ImageButton ibReturn;
	private Button btnRegister;
	private EditText etNickname;
	private EditText etPwd;
	private EditText etConfirmPwd;
	private EditText etPhone;
	private EditText etValidateCode;
	private TextView tvGetValidateCode;
	private String userPhone;
	private String username;
	private String password;
	/**
	 * Countdown counter: reset to 0 when a countdown starts and decremented once per tick, so the
	 * label shows TIME + 60 seconds remaining.
	 */
	private int TIME;
	boolean isRightCode;
	/**
	 * One HttpUtils instance shared by the code request, the code validation and the account
	 * request.
	 */
	HttpUtils utils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.personal_register_activity);
	    mContext = this;
	    initView();
	    initData();
	}
	
	/**
	 * The handler is created while the activity is constructed, so it is bound to the main
	 * thread's looper. The countdown thread and the request callbacks post here, so label changes
	 * and the next request run on that thread.
	 */
	private Handler mHandler = new Handler(){
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
            case CODE_ING:
                // The pre-decrement happens before the addition. With TIME at 0, the first tick
                // sets it to -1 and shows 59, and the sixtieth tick shows 0.
                tvGetValidateCode.setText(--TIME + 60 + "秒后重新获取");// 显示正在倒计时
                break;
            case CODE_REPEAT:
                tvGetValidateCode.setText("获取验证码");// 重新获取验证码
                // Re-enables the link that timer() disabled.
                tvGetValidateCode.setClickable(true);
                break;
            case REGISTER_SUCCESS:
                //跳转到下一个认证页面
                myServerRegister();
                // myServerRegister() above only queues its request, so the switch to PersonalAuth
                // does not wait for it. The phone captured when the code was requested is passed
                // on as the userPhone extra.
                Intent intent = new Intent(mContext, PersonalAuth.class);
                intent.putExtra("userPhone",userPhone);
                startActivity(intent);
                finish();
                break;
            case VALIDATE_CODE_SUCCESS:
               // Reached only after random/validate accepted the code. It creates the account from
               // the password and nickname captured by isRightInput and the phone captured by
               // isRigthPhoneNumber.
               String url = GlobalConstants.SERVICE_IFACE_SERVER + "v2/scca/person";
               RequestParams params = new RequestParams();
               params.addBodyParameter("phone",userPhone);
               params.addBodyParameter("password",password);
               params.addBodyParameter("nickname",username);
               utils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    ReturnMessageParser returnMessageParser = new ReturnMessageParser(result);
                    String message = returnMessageParser.getMessage();
                    String code = returnMessageParser.getCode();
                    // Success needs both the code "0000" and the exact message "成功"; any other
                    // reply has its message shown as a toast.
                    if("0000".equals(code) && message.equals("成功")){
                        //到达下一个页面
                        mHandler.sendEmptyMessage(REGISTER_SUCCESS);
                    }else{
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                
                }
            });
            break;
            default:
                break;
        }
      }
	};
	
	/**
	 * Sends phone and password to SERVER_URL, a different base than the other requests, using a
	 * fresh HttpUtils. Both callbacks are empty, so its reply or failure has no effect on the
	 * screen.
	 */
	protected void myServerRegister() {
	    HttpUtils httpUtils = new HttpUtils();
	    String url = GlobalConstants.SERVER_URL + "/users/register.action";
	    RequestParams requestParams = new RequestParams();
	    requestParams.addBodyParameter("userPhone",userPhone);
	    requestParams.addBodyParameter("password",password);
	    httpUtils.send(HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

        @Override
        public void onFailure(HttpException error, String msg) {
            
            
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            
            
        }
    });
    
	}

    /**
     * Binds the view fields. It must run after setContentView and before initData, which attaches
     * listeners to these views.
     */
    private void initView() {
	    ibReturn = (ImageButton) findViewById(R.id.return_btn);
	    btnRegister = (Button) findViewById(R.id.btn_register);
	    etNickname = (EditText) findViewById(R.id.et_register_nickname);
	    etPwd = (EditText) findViewById(R.id.et_register_password);
	    etConfirmPwd = (EditText) findViewById(R.id.et_register_confirm_pwd);
	    etPhone = (EditText) findViewById(R.id.et_register_phone);
	    etValidateCode = (EditText) findViewById(R.id.et_register_validate_code);
	    tvGetValidateCode = (TextView) findViewById(R.id.tv_get_validate_code);
	    
	}
    
    private void initData() {
    	
        ibReturn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();    
            }
        });
        
        // Each tap re-reads and checks the phone field. userPhone keeps the number from the latest
        // tap, and the later validation and account requests send that value even if the field is
        // edited afterwards.
        tvGetValidateCode.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //判断手机号码是否正确
                if(!isRigthPhoneNumber()){
                    Toast.makeText(mContext, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();;
                }else{
                    //发送后台验证码，显示时钟
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("mobile",userPhone);
                    params.addBodyParameter("type","");
                    String url = GlobalConstants.SERVICE_IFACE_SERVER + "random/get";
                    utils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            ReturnMessageParser returnMessageParser = new ReturnMessageParser(result);
                            String message = returnMessageParser.getMessage();
                            String code = returnMessageParser.getCode();
                            // The countdown starts only on an accepted reply. Any other reply
                            // shows nothing and leaves the link clickable.
                            if("0000".equals(code) && message.equals("成功")){
                                //倒计时
                                timer();
                            }
                        }
                    });
                }
            }

        });
        
        btnRegister.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The form is checked locally first, and the code is sent for validation only when
                // every check passes.
                if(isRightInput()){
                    //向后台验证验证码
                    validateCode(); 
                }
                
            }
        });
	}
    
    /**
     * Posts the typed code together with the phone captured when the code was requested. On
     * acceptance it posts VALIDATE_CODE_SUCCESS, so mHandler then sends the account request.
     */
    protected void validateCode() {
        RequestParams params = new RequestParams();
        String code = etValidateCode.getText().toString();
        params.addBodyParameter("mobile",userPhone);
        params.addBodyParameter("code",code);
        String url = GlobalConstants.SERVICE_IFACE_SERVER + "random/validate";
        utils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
        
            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ReturnMessageParser returnMessageParser = new ReturnMessageParser(result);
                String message = returnMessageParser.getMessage();
                String code = returnMessageParser.getCode();
                if("0000".equals(code) && message.equals("成功")){
                    //发送注册请求
                    mHandler.sendEmptyMessage(VALIDATE_CODE_SUCCESS);
                    isRightCode = true;
                }else{
                    isRightCode = false;
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
                
            }
        });
    }

    /**
     * Stores username and password in fields as a side effect, then checks in order: nickname
     * present, password present, confirmation present, both passwords equal, and the password
     * passing RegExpValidatorUtils.IsPassword. The first failing check shows its toast and returns
     * false. For example, "abc" with "abd" fails at the equality check before the format check
     * runs.
     */
    protected boolean isRightInput() {
        username = etNickname.getText().toString();
        password = etPwd.getText().toString();
        String comfirmPwd = etConfirmPwd.getText().toString();
        if(username.isEmpty()){
            Toast.makeText(getApplicationContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
            return false;
        }else if (password.isEmpty()) {
        	Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.hint_reset_password), Toast.LENGTH_SHORT).show();
        	return false;
        } else if (comfirmPwd.isEmpty()) {
        	Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.change_password_re_hit), Toast.LENGTH_SHORT).show();
        	return false;
        }  else if (!password.equals(comfirmPwd)) {
       	    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.password_not_match_toast), Toast.LENGTH_SHORT).show();
       	return false;
        } else if (!RegExpValidatorUtils.IsPassword(password)) {
        	Toast.makeText(getApplicationContext(), "必须是字母和数字的组合", Toast.LENGTH_SHORT).show();
        	return false;
        }
        return true;
    }
    
    //倒计时
    private void timer() {
        // Resetting TIME here makes every countdown start its label at 59.
        TIME = 0;
        // The link stays disabled until the thread's final CODE_REPEAT message re-enables it.
        tvGetValidateCode.setClickable(false);
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                // Sixty ticks, i from 60 down to 1, each posting CODE_ING and then sleeping one
                // second. The label runs from 59 to 0, and CODE_REPEAT follows about a second
                // after 0 is shown.
                for(int i=60;i>0;i--){
                    mHandler.sendEmptyMessage(CODE_ING);
                    if(i<=0){
                        break;
                    }
                    try {
                        // An interrupt only cuts the current sleep short; the loop keeps counting.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        
                        e.printStackTrace();
                    }
                    
                }
                mHandler.sendEmptyMessage(CODE_REPEAT);
            }
        }).start();
        
    }

    /**
     * Stores the field text in userPhone whether or not it is valid, and returns false when
     * StringUtils.isEmpty reports it empty.
     */
    protected boolean isRigthPhoneNumber() {
        userPhone = etPhone.getText().toString();
        boolean isRightPhone = true;
        if (StringUtils.isEmpty(userPhone)) {
            isRightPhone = false;  
        } else {
            // Requires a three-character prefix (13x, 15 followed by a character other than 4, the
            // listed 18x and 17x, or 147) and then exactly eight digits. For example, 13812345678
            // matches, while 14612345678 fails because 147 is the only accepted 14 prefix.
            String regExp = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(userPhone);
            isRightPhone = m.matches();
        }
        return isRightPhone;
    }
}
