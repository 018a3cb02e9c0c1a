/*
 * Base activity for a list of guide projects. onCreate reads orderFlag, lets the subclass read its
 * extras in initData, builds the views and shows a progress dialog. It then fetches page 1 through
 * the subclass's getNet on a worker thread and posts RETURN_SUCCESS to the handler. On the main
 * thread the handler runs processData, which fills the list through NewProjectListAdapter or shows
 * a no-data image, and then hides the dialog. orderFlag chooses the title prefix and the activity
 * opened when a project is tapped.
 */
package com.teltedex.sqzwapp.activity.guide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ApplyActivity;
import com.teltedex.sqzwapp.activity.OrderProjectActivity;
import com.teltedex.sqzwapp.adapter.NewProjectListAdapter;
import com.teltedex.sqzwapp.beans.NewGuideBean;
import com.teltedex.sqzwapp.net.protocol.PlatformNetBase;

import java.util.ArrayList;

/**
 * 指南页面父类
 */
public abstract class NewBaseGuideListActivity extends Activity {
    private ListView lvServiceType;
    private ProgressDialog progressDialog;
    private ImageButton btnReturn;
    private ImageButton right_btn;
    private TextView title;
    private ImageView nodata;
    /**
     * Read from the "orderFlag" extra and 0 when missing. Values 0, 1 and 2 choose both the title
     * prefix and the activity a tapped item opens.
     */
    public int orderFlag;

    /**
     * 服务器返回成功
     */
    protected static final int RETURN_SUCCESS = 0;
    /**
     * 服务器返回失败
     */
    protected static final int RETURN_ERROR = 1;
    /**
     * 默认从第一页开始
     */
    private int page = 1;
    private String serverReturnString;
    private ImageView iv_net_error;
    private ImageButton ibReturn;

    /**
     * Written on the worker thread before the message is sent, and read on the main thread only
     * once the handler receives it. It may be null if the fetch returns null.
     */
    private ArrayList<NewGuideBean> projectList;

    /**
     * Built with the no-argument constructor while the activity is being created, so it is bound
     * to the main looper and handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case RETURN_SUCCESS:
                    processData();
                    break;
                // Shows the network error image in place of the list.
                case RETURN_ERROR:
                    iv_net_error.setVisibility(View.VISIBLE);
                    lvServiceType.setVisibility(View.GONE);
                    break;
            }

            // Runs after either message, so the dialog opened in initView is closed once loading
            // ends.
            hideProgressDialog();
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_type);
        // Read before initData and initView, because getTitleText switches on it.
        orderFlag = getIntent().getIntExtra("orderFlag", 0);
        // initData must run before initView. getTitleText calls getPageTitle, which subclasses
        // fill from intent extras in initData.
        initData();
        initView();

        // 子线程中联网获取数据
        new Thread() {
            public void run() {
                PlatformNetBase<ArrayList<NewGuideBean>> netLink = getNet();
                // Uses the page field, which stays 1; the adapter is later given getPage()
                // instead.
                projectList = netLink.getData(page);

                // Posted even when the result is null; processData then treats null the same as an
                // empty list.
                handler.sendEmptyMessage(RETURN_SUCCESS);
            }

            ;
        }.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭前收起对话框，以免窗口泄漏；之后的消息不再关闭它
        hideProgressDialog();
    }

    /**
     * 获取data 抽象方法 ，在具体的activity中完成
     */
    public abstract void initData();

    /**
     * 网络请求对象
     *
     * @return
     */
    public abstract PlatformNetBase<ArrayList<NewGuideBean>> getNet();

    /**
     * 页面标题
     *
     * @return
     */
    public abstract String getPageTitle();

    /**
     * 搜索关键字
     *
     * @return
     */
    public abstract String getKeywords();

    /**
     * 部门id
     *
     * @return
     */
    public abstract String getDpmID();

    /**
     * nid
     *
     * @return
     */
    public abstract int getNid();

    /**
     * 主题id
     *
     * @return
     */
    public abstract String getThemeId();

    /**
     * 页码
     *
     * @return
     */
    public abstract int getPage();

    /**
     * 初始化控件
     */
    private void initView() {
        lvServiceType = (ListView) findViewById(R.id.lv_service_type);
        btnReturn = (ImageButton) findViewById(R.id.return_btn);
        right_btn = (ImageButton) findViewById(R.id.right_btn);
        title = (TextView) findViewById(R.id.title);
        nodata = (ImageView) findViewById(R.id.iv_no_data);
        iv_net_error = (ImageView) findViewById(R.id.iv_net_error);
        // Hidden at first; processData shows it only for a null or empty result.
        nodata.setVisibility(View.GONE);

        right_btn.setVisibility(View.GONE);
        title.setText(getTitleText());

        // 点击返回的监听
        btnReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewBaseGuideListActivity.this.finish();
            }
        });
        // This dialog is closed by the handler once loading ends, or by onDestroy.
        showProgressDialog("正在加载数据...", "");
    }

    /**
     * Builds the prefix plus the subclass title; for example orderFlag 1 with title "X" gives
     * "预约办事——X". Any other orderFlag gives an empty string.
     */
    private CharSequence getTitleText() {
        String pageTitle = "";
        switch (orderFlag) {
            case 0:
                pageTitle = "办事指南——" + getPageTitle();
                break;
            case 1:
                pageTitle = "预约办事——" + getPageTitle();
                break;
            case 2:
                pageTitle = "网上申请——" + getPageTitle();
                break;
            default:
                break;
        }
        return pageTitle;
    }


    /**
     * 创建一个progressDialog 对象
     *
     * @param title
     * @param message
     */
    public void showProgressDialog(String title, String message) {
        // The first call creates and shows an indeterminate dialog that cannot be cancelled. Later
        // calls update the title and message only while it is showing, then call show again.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this,
                    title, message, true, false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    /**
     * 隐藏progressDialog
     */
    public void hideProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden, so the handler and onDestroy
        // can both call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    private void processData() {

        if (projectList != null && projectList.size() > 0) {
            // The adapter gets the subclass's query values along with the list.
            NewProjectListAdapter adapter = new NewProjectListAdapter(projectList, getDpmID(), getPage(), getKeywords(),getNid(),getThemeId());

            lvServiceType.setAdapter(adapter);

            // 设置listview的点击事件
            lvServiceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Reads the same list the adapter shows, so the tapped position matches its
                    // entry.
                    NewGuideBean guideBean = projectList.get(position);
                    Intent intent = new Intent();
                    // 0 opens the guide detail, 1 the booking page and 2 the online application
                    // page. With any other value the intent has no target class.
                    switch (orderFlag) {
                        case 0:
                            intent.setClass(getApplicationContext(), NewGuideDetailActivity.class);
                            break;
                        case 1:
                            intent.setClass(getApplicationContext(), OrderProjectActivity.class);
                            break;
                        case 2:
                            intent.setClass(getApplicationContext(), ApplyActivity.class);
                            break;
                    }
                    // All targets get the same extras: department, the project's tid as "procode",
                    // and its name as "projectName".
                    intent.putExtra("department", guideBean.getDepartment());
                    intent.putExtra("procode", guideBean.getTid());

                    intent.putExtra("projectName", guideBean.getTname());
                    startActivity(intent);

                }
            });

        }
        // A null or empty result hides the list and shows the no-data image.
        if (projectList == null || projectList.size() == 0) {
            lvServiceType.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }

    }

}
