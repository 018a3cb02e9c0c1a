/*
 * Lists the projects of one service type. initData reads the type name from the projectTypeName
 * extra, and that name then becomes both the page title and the serviceTypeName body parameter
 * posted to getServiceTypeProject.action. Both stay null until initData has run.
 */
package com.teltedex.sqzwapp.activity.guide;

import com.lidroid.xutils.http.RequestParams;
import com.teltedex.sqzwapp.global.GlobalConstants;

public class TypeGuide extends BaseGuideListActivity {
    private String typeName;

    @Override
    public String getPageTitle() {
        return typeName;
    }

    @Override
    public String getURLString() {
        return GlobalConstants.SERVER_URL + "/project/getServiceTypeProject.action";
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("serviceTypeName", typeName);
        return params;
    }

    @Override
    public void initData() {
        typeName = getIntent().getStringExtra("projectTypeName");
    }
}
