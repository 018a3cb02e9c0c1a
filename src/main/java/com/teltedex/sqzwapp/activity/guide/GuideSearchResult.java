/*
 * Search results page that gives BaseGuideListActivity its title, the searchGuide URL on the
 * configured server, and a POST body holding the keywords, which initData reads from the
 * "guideKeywords" intent extra.
 */
package com.teltedex.sqzwapp.activity.guide;

import com.lidroid.xutils.http.RequestParams;
import com.teltedex.sqzwapp.global.GlobalConstants;

/**
 * 搜索结果页面
 */
public class GuideSearchResult extends BaseGuideListActivity {

    private String keywords;

    /**
     * 设置标题栏内容
     */
    @Override
    public String getPageTitle() {
        return "搜索结果";
    }

    @Override
    public String getURLString() {
        return GlobalConstants.SERVER_URL + "/project/searchGuide.action";
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();

        // Sends whatever keywords holds when this is called; it is null until initData has read
        // the extra.
        params.addBodyParameter("keywords", keywords);
        return params;
    }

    @Override
    public void initData() {
        keywords = getIntent().getStringExtra("guideKeywords");
    }


}
