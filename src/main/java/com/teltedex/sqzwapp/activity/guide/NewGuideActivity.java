/*
 * Top-level page showing a grid of departments. onCreate reads orderFlag and sets the matching
 * title. A worker thread then fetches department page 1 through DepartmentListNet and posts
 * message 0. The main-thread handler runs initData, which wires the back button and fills the
 * grid. Tapping a department opens NewDepartmentGuide with its code, its name and orderFlag.
 */
package com.teltedex.sqzwapp.activity.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.PlatformDepartment;
import com.teltedex.sqzwapp.net.protocol.DepartmentListNet;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 行政审批指南
 */
public class NewGuideActivity extends Activity {
    private ImageButton ibRetun;
    /**
     * Holds this activity itself and is used as the context for the adapter and for starting
     * activities.
     */
    private Context mActivity;
    private int orderFlag = 0; //0-办事| 1-预约办事 | 2-网上申请

    private TextView tvTitle;
    /**
     * Written on the worker thread before message 0 is sent, and read on the main thread
     * afterwards.
     */
    private ArrayList<PlatformDepartment> deptList;
    private String deptString;
    private GridView gv_guide_dept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        orderFlag = getIntent().getIntExtra("orderFlag", 0);
        initView();

        // 子线程中获取部门列表
        new Thread() {
            public void run() {
                DepartmentListNet net = new DepartmentListNet();
                deptList = net.getData(1);
                // Sent even if the fetch returned null; initData then leaves the grid without an
                // adapter.
                mHandler.sendEmptyMessage(0);
            }
        }.start();
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initData();
                    break;
            }

        }

        ;
    };

    private void initData() {
        // The back button is shown and wired only after loading finishes, not in initView.
        ibRetun.setVisibility(View.VISIBLE);
        ibRetun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewGuideActivity.this.finish();
            }
        });
        if (deptList != null) {
            // Builds one map per department. SimpleAdapter binds the keys to views in array order:
            // "IconImg" to iv_dept_icon and "DeptName" to tv_dept.
            ArrayList<HashMap<String, Object>> maplist = new ArrayList<HashMap<String, Object>>();
            //循环添加每个key-value值
            for (int i = 0; i < deptList.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Every row gets the same drawable; SimpleAdapter sets an Integer value on an
                // ImageView as an image resource.
                map.put("IconImg", R.drawable.ssdk_oks_classic_wechatfavorite);
                map.put("DeptName", deptList.get(i).getTitle());
                maplist.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(mActivity, maplist, R.layout.dept_list, new String[]{"IconImg", "DeptName"}, new int[]{R.id.iv_dept_icon, R.id.tv_dept});

            gv_guide_dept.setAdapter(adapter);

            gv_guide_dept.setOnItemClickListener(new GridViewOnClickListener());
        }
    }

    private void initView() {
        // Unlike the base list activity, the content view is set here inside initView.
        setContentView(R.layout.activity_guide_layout);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getTitleText());
        ibRetun = (ImageButton) findViewById(R.id.ib_title_back);
        gv_guide_dept = (GridView) findViewById(R.id.gv_guide_dept);
    }


    /**
     * Any orderFlag other than 0, 1 or 2 leaves the title empty.
     */
    private CharSequence getTitleText() {
        String pageTitle = "";
        switch (orderFlag) {
            case 0:
                pageTitle = "办事指南";
                break;
            case 1:
                pageTitle = "预约办事";
                break;
            case 2:
                pageTitle = "网上申请";
                break;
        }
        return pageTitle;
    }

    class GridViewOnClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The maps were added in deptList order, so the grid position indexes the same
            // department.
            PlatformDepartment department = deptList.get(position);
            String deptNumberString = department.getId();
            Intent intent = new Intent();
            intent.putExtra("deptcode", deptNumberString);
            intent.putExtra("deptname", department.getTitle());
            // Forwarded so NewDepartmentGuide keeps the same title prefix and target for tapped
            // projects.
            intent.putExtra("orderFlag",orderFlag);
            intent.setClass(mActivity,NewDepartmentGuide.class);
            mActivity.startActivity(intent);
        }
    }
}
