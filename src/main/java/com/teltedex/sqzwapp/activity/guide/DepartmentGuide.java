/*
 * Lists one department's projects: it reads the deptcode and deptname extras, POSTs deptcode to
 * the department-projects endpoint, titles the page with the department name, and unwraps the
 * projects array from the response object.
 */
package com.teltedex.sqzwapp.activity.guide;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.teltedex.sqzwapp.beans.ProjectDetailInfo;
import com.teltedex.sqzwapp.beans.ProjectOfDepartment;
import com.teltedex.sqzwapp.global.GlobalConstants;

import java.util.ArrayList;

/**
 * 某一部门的办事项目（旧版服务器）
 */
public class DepartmentGuide extends BaseGuideListActivity {
	private String deptCode;
	private String deptName;

	@Override
	public void initData() {
		// Read in initData, which the base onCreate calls before building the title and the
		// request; a missing deptname makes the title "办事指南——null".
		deptCode = getIntent().getStringExtra("deptcode");
		deptName = getIntent().getStringExtra("deptname");
	}

	@Override
	public String getPageTitle() {
		return deptName;
	}

	@Override
	public String getURLString() {
		return GlobalConstants.SERVER_URL + GlobalConstants.GET_PROJECT_OF_DEPARTMENT;
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("deptcode", deptCode);
		return params;
	}

	/**
	 * 该接口返回{"projects":[...]}
	 */
	@Override
	protected ArrayList<ProjectDetailInfo> parseData(String result) {
		ProjectOfDepartment department = new Gson().fromJson(result, ProjectOfDepartment.class);
		// A null object from Gson, such as for an empty body, becomes null, and the base class
		// then shows the no-data image.
		return department == null ? null : department.getProjects();
	}
}
