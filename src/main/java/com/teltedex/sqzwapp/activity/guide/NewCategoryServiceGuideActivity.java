/*
 * Lists the projects of one category. initData reads the "projectTypeName", "tid" and "themeId"
 * extras that ListPager sends. The fetch goes through CategoryServiceNet with page 1, that tid and
 * that theme. The adapter gets empty keywords and department "0".
 */
package com.teltedex.sqzwapp.activity.guide;

import android.content.Intent;

import com.teltedex.sqzwapp.beans.NewGuideBean;
import com.teltedex.sqzwapp.net.protocol.CategoryServiceNet;
import com.teltedex.sqzwapp.net.protocol.PlatformNetBase;

import java.util.ArrayList;

/**
 * 根据主题的子类(这个是小类) 展示办事项目列表
 */
public class NewCategoryServiceGuideActivity extends NewBaseGuideListActivity {
    private String typeName;
    int typeId;
    String themeId;

    @Override
    public String getPageTitle() {
        return typeName;
    }


    @Override
    public String getKeywords() {
        return "";
    }

    @Override
    public String getDpmID() {
        return "0";
    }

    @Override
    public int getNid() {
        return typeId;
    }

    @Override
    public String getThemeId() {
        return themeId;
    }

    @Override
    public int getPage() {
        return 1;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        typeName = intent.getStringExtra("projectTypeName");
        // Becomes 0 when the extra is missing.
        typeId = intent.getIntExtra("tid", 0);
        themeId = intent.getStringExtra("themeId");
    }

    @Override
    public PlatformNetBase<ArrayList<NewGuideBean>> getNet() {
        // Called on the worker thread, which starts only after initData, so typeId and themeId are
        // already set.
        return new CategoryServiceNet(getPage(), typeId, themeId);
    }
}
