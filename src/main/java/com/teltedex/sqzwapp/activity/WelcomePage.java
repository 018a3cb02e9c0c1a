/*
 * Splash screen that fades in its layout, shows the installed version name, asks for storage
 * permission, and fetches version JSON for the worker app type on a background thread. The parsed
 * result reaches the main thread through a HANDLE_DATA message. checkVersion then either posts
 * UPDATE, which shows an upgrade dialog, or posts a delayed ENTER_HOME. Most outcomes end in
 * enterHome, which opens MainActivity once. The startCount counter, raised on entering home or on
 * a double back press, makes the handler drop any message that arrives later.
 */
package com.teltedex.sqzwapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.AppType;
import com.teltedex.sqzwapp.beans.Version;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.util.DownloadAPKService;
import com.teltedex.sqzwapp.util.FileUtil;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WelcomePage extends Activity {
    private RelativeLayout mRlroot;
    private TextView mTvVersion;

    /**
     * Filled by setCurrentVersionInfo; if the package lookup fails it stays 0, so any positive
     * server version code triggers the update prompt.
     */
    private int mLocalVersionCode;
    private String mLocaltVersionName;
    /**
     * Written by the worker thread before HANDLE_DATA is sent, then read on the main thread by
     * checkVersion and showDialogWindow.
     */
    private Version mServerVersion;
    /**
     * Starts at 0, so the first back press always shows the toast, since the current time minus 0
     * exceeds 2000 ms.
     */
    private long mExitTime;

    private static final int ENTER_HOME = 1;
    private static final int UPDATE = 0;
    private static final int HANDLE_DATA = 2;
    private static final String TAG = "WelcomPage";

    private String apkURL;
    /**
     * The value 3000 serves as the connect and read timeout, the fade duration and the delay
     * before ENTER_HOME, all in milliseconds, and also as a message code in mHandler.
     */
    private static final int TIME_OUT = 3000;
    // 申请权限的请求码
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    // 需要申请的权限
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Read and written both on the main thread and on the version-fetch thread, which calls
     * enterHome directly, hence volatile.
     */
    private volatile int startCount = 0; //标记跳转到主页只能启动一次；用户按返回退出后也不再启动

    /**
     * Created during activity construction without a Looper argument, so it binds to the main
     * thread's looper and all cases below run on the UI thread.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            // Delayed ENTER_HOME messages can still be queued after home was opened or the user
            // left, so they are discarded here.
            if (startCount > 0) {
                return; //已进入主页或用户已退出
            }
            switch(msg.what){
                case UPDATE:
                    //弹出对话框提示用户升级
                    showDialogWindow();

                    break;
                case ENTER_HOME:
                    //进入应用程序
                    enterHome();
                    break;
                case HANDLE_DATA:
                    checkVersion();
                    break;
                case TIME_OUT:
                    checkFirstUse();
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * 申请相应权限
     * @param activity
     */
    public void verifyStoragePermissions(Activity activity) {
        // 检测是否有写的权限
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only write access is checked, but read and write are requested together in one dialog;
        // the request is asynchronous, so onCreate carries on without waiting for the answer.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        verifyStoragePermissions(this);//申请相应权限

        setContentView(R.layout.splash_activity);
        LogUtils.i("Welcome page oncreate");
        // The network type is only logged; it does not affect the flow below.
        String netTypeName = getNetType(UIUtils.getContext());
        LogUtils.i("Net type is: "+netTypeName);
        // initView must run before initAnimation because it looks up mRlroot, which the animation
        // is attached to.
        initView();
        initAnimation();
        getVersionDataFromServer();
    }

    //监听拦截下back键盘事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两次按返回键的时间间隔大于2秒时只提示，否则退出
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=0 shows the toast and stores 0; a second press at 1500 ms is
            // within 2000 ms and exits, while one at 2500 ms only shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this,
                        UIUtils.getString(R.string.more_back_quit),
                        Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // Raising the counter makes mHandler ignore any pending ENTER_HOME, so the main
                // page is not opened after the user quits.
                startCount++;
                this.finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void initView() {
        mRlroot = (RelativeLayout) findViewById(R.id.rl_root);
        mTvVersion = (TextView) findViewById(R.id.tv_version_name);
        //设置当前版本信息
        setCurrentVersionInfo();
        // setCurrentVersionInfo must run first; if it failed, the name is null and string
        // concatenation shows the text "null".
        mTvVersion.setText(UIUtils.getString(R.string.current_version) + mLocaltVersionName);
    }

    private void initAnimation() {
        Log.i("WelcomPage", "initAnimation");
        // Fades the root layout from fully transparent to opaque over 3000 ms.
        AlphaAnimation aa = new AlphaAnimation(0,1);
        aa.setDuration(TIME_OUT);
        mRlroot.setAnimation(aa);
        mRlroot.startAnimation(aa);
        Log.i("WelcomPage", "End initAnimation");
    }

    /**
     * 获取当前网络类型，失败时返回null
     * @param context
     * @return
     */
    public String getNetType(Context context){
        String strNetType=null;
        try{

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Wi-Fi yields "wifi"; other types yield the lowercased extra info instead. Any
            // exception, including a null NetworkInfo when no network is active, makes the method
            // return null.
            strNetType = info.getTypeName().toLowerCase();

            if(!strNetType.equalsIgnoreCase("wifi")){
                strNetType = info.getExtraInfo().toLowerCase();

            }
        }catch(Exception e){
            strNetType = null;
        }
        return strNetType;
    }

    public void getVersionDataFromServer() {
        Log.i("WelcomPage", "begining get data from Server");
        new Thread(){
            @Override
            public void run(){
                String urlString = GlobalConstants.SERVER_URL+GlobalConstants.VALIDATE_USER_APP_VERSION;
                urlString = urlString + "?appType="+AppType.WORKER;
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setConnectTimeout(TIME_OUT);
                    conn.setReadTimeout(TIME_OUT);
                    conn.setRequestMethod("GET");
                    int code = conn.getResponseCode();
                    // Only HTTP 200 is parsed; any other status, or any exception while connecting
                    // or reading, goes straight to enterHome.
                    if(code==200){
                        InputStream is =  conn.getInputStream();
                        //将读取字节的数据绑定为字符串的形式
                        String versionData = FileUtil.stream2String(is);
                        Log.i("WelcomPage", "get data:" + versionData);

                        try{
                            //将返回的数据解析成为Version bean对象
                            Gson gson = new Gson();
                            // A null result is still passed on; checkVersion treats it like a
                            // fetch error.
                            mServerVersion = gson.fromJson(versionData, Version.class);
                            //判断是否需要更新
                            mHandler.sendEmptyMessage(HANDLE_DATA);
                        }catch(Exception e){
                            e.printStackTrace();
                            // These calls run on the worker thread, outside the handler's
                            // startCount guard; enterHome checks startCount itself.
                            enterHome();
                        }
                    }else{
                        Log.i("WelcomPage", "return code="+code);
                        enterHome();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    enterHome();
                }
            }
        }.start();
    }

    private  void checkVersion(){
        if(mServerVersion != null){
            // Example: local code 5 and server code 6 show the upgrade dialog; server code 5 or
            // lower enters home after 3000 ms.
            if(mLocalVersionCode < mServerVersion.getVersionCode()){
                //服务器的VersionCode大于本地的，提示用户更新
                mHandler.sendEmptyMessage(UPDATE);

            }else{
                //否则在相应时间后进入home页
                mHandler.sendEmptyMessageDelayed(ENTER_HOME, TIME_OUT);
            }
        }else{
            //取数据错误，直接进入Home界面
            mHandler.sendEmptyMessageDelayed(ENTER_HOME, TIME_OUT);
        }
    }
    /**
     * 是否第一次使用
     */
    public void checkFirstUse() {
        // isFirstUse always returns false, so this always posts a delayed ENTER_HOME.
        if(!isFirstUse()){
            //否则在相应时间后进入home页
            mHandler.sendEmptyMessageDelayed(ENTER_HOME, TIME_OUT);
        }
    }

    /**
     * 判断是否第一次应用（目前默认为N）
     * @return
     */
    private boolean isFirstUse(){
        return false;
    }
    /**
     * 显示升级提示窗口
     */
    protected void showDialogWindow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(UIUtils.getString(R.string.version_update_notice));
        // UPDATE is only sent when mServerVersion is non-null, so it is set here.
        builder.setMessage(mServerVersion.getUpdateDescription());
        // The positive button carries the cancel label: it skips the update and enters home.
        builder.setPositiveButton(UIUtils.getString(R.string.version_update_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                enterHome();

            }
        });
        // Builds the full download URL from SERVER_URL plus the server's relative path, passes it
        // to DownloadAPKService as "apk_url", then enters home while the service downloads.
        builder.setNegativeButton(UIUtils.getString(R.string.press_to_update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(WelcomePage.this, DownloadAPKService.class);
                apkURL =GlobalConstants.SERVER_URL + mServerVersion.getDownloadURL();
                String targetFile = new File(apkURL).getName();
                intent.putExtra("apk_url", apkURL);

                WelcomePage.this.startService(intent);//启动下载服务
                enterHome();
            }
        });
        // Dismissing with back or an outside tap schedules ENTER_HOME 3000 ms later but finishes
        // this activity at once.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                checkFirstUse();
                WelcomePage.this.finish();
            }
        });
        builder.show();
    }
    /**
     * 下载apk文件
     */
    public void downloadApk(){
        // Downloads to a fixed file name at the external storage root. Success hands the file to
        // installApk; a failed download or unmounted storage enters home instead.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String targetFile = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"gpzw" +".apk";
            HttpUtils httpUtils = new HttpUtils();
            apkURL = GlobalConstants.SERVER_URL + mServerVersion.getDownloadURL();
            System.out.println(apkURL);
            httpUtils.download(GlobalConstants.SERVER_URL + mServerVersion.getDownloadURL(), targetFile,
                    new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            File file = responseInfo.result;
                            installApk(file);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            enterHome();
                        }

                    }) ;
        }else{
            enterHome();
        }

    }

    /**
     * 安装APK文件
     * @param file
     */
    protected void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Uses startActivityForResult so that onActivityResult runs when the installer returns,
        // whether or not the user installed.
        startActivityForResult(intent, 0);//如果用户取消安装的话,会返回结果,回调方法onActivityResult
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Schedules the delayed entry into home once the installer screen returns.
        checkFirstUse();
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setCurrentVersionInfo(){
        PackageManager pm = this.getPackageManager();
        try {
            // Flag 0 requests the basic package info, which is enough for versionName and
            // versionCode.
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            mLocaltVersionName = pi.versionName;
            mLocalVersionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("Set current version error");
        }
    }

    /**
     * 进入应用程序主界面
     */
    public void enterHome(){
        // The first call starts MainActivity and closes the splash. Any later call, from a
        // duplicate message or a second path, only calls finish.
        if (startCount == 0) {
            Intent intent = new Intent();
            intent.setClass(UIUtils.getContext(), MainActivity.class);
            startActivity(intent);
            finish();
            // Raised after startActivity so that the handler and later enterHome calls see that
            // home was already opened.
            startCount++;
        } else {
            finish();
        }

    }
}
