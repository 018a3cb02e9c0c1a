/*
 * Shows project search results for the keyword passed in the guideKeywords extra, with the list
 * handling left to NewBaseGuideListActivity. initData only stores the keyword. getNet builds a
 * ProjectNet query from department "0", page 1 and that keyword, plus the same 3 and "A" that
 * getNid and getThemeId return.
 */
package com.teltedex.sqzwapp.activity.guide;

import com.teltedex.sqzwapp.beans.NewGuideBean;
import com.teltedex.sqzwapp.net.protocol.PlatformNetBase;
import com.teltedex.sqzwapp.net.protocol.ProjectNet;

import java.util.ArrayList;

public class NewGuideSearchResult extends NewBaseGuideListActivity {
    private String keywords;

    @Override
    public String getPageTitle() {
        return "搜索结果";
    }

    @Override
    public void initData() {
        keywords = getIntent().getStringExtra("guideKeywords");
    }

    @Override
    public String getKeywords() {
        return keywords;
    }

    @Override
    public String getDpmID() {
        return "0";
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
        return new ProjectNet(getDpmID(), getPage(), keywords, 3, "A");
    }
}
