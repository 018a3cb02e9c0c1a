/*
 * Lists the projects of one department named by the "deptcode" and "deptname" extras, which
 * ListPager and NewGuideActivity send. The fetch goes through ProjectNet with that code, page 1,
 * empty keywords, nid 3 and theme "A". The base adapter receives the same values.
 */
package com.teltedex.sqzwapp.activity.guide;

import android.content.Intent;

import com.teltedex.sqzwapp.beans.NewGuideBean;
import com.teltedex.sqzwapp.net.protocol.PlatformNetBase;
import com.teltedex.sqzwapp.net.protocol.ProjectNet;

import java.util.ArrayList;

/**
 * 部门办事指南
 */
public class NewDepartmentGuide extends NewBaseGuideListActivity {

    private String depteName;
    private String depteCode;

    @Override
    public String getPageTitle() {
        return depteName;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both fields stay null if the extras are missing; the name then feeds the page title.
        depteCode = intent.getStringExtra("deptcode");
        depteName = intent.getStringExtra("deptname");
    }

    @Override
    public String getKeywords() {
        return "";
    }

    @Override
    public String getDpmID() {
        return depteCode;
    }

    @Override
    public int getNid() {
        return 3;
    }

    @Override
    public String getThemeId() {
        return "A";
    }

    @Override
    public int getPage() {
        return 1;
    }

    @Override
    public PlatformNetBase<ArrayList<NewGuideBean>> getNet() {
        // Reads depteCode through getDpmID, and initData has set it before the worker thread
        // starts.
        return new ProjectNet(getDpmID(), getPage(), getKeywords(), getNid(), getThemeId());
    }
}
