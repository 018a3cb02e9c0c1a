/*
 * Supplies the guide department endpoint path with an empty parameter string. It turns the
 * response text, expected to be a JSON array, into a list of Department with Gson and logs how
 * many were read.
 */
package com.teltedex.sqzwapp.net.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltedex.sqzwapp.beans.Department;
import com.teltedex.sqzwapp.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GuideDepartmentProtocol extends BaseProtocol<ArrayList<Department>> {

	@Override
	public String getKey() {
		return "/project/getGuideDepartment.action";
	}

	@Override
	public String getParams() {
		return "";
	}

	@Override
	public ArrayList<Department> parseJson(String result) {
		Type type = new TypeToken<ArrayList<Department>>() {
		}.getType();
		Gson gson = new Gson();
		ArrayList<Department> deptList = gson.fromJson(result, type);
		LogUtils.i("department count:" + deptList.size());
		return deptList;
	}

}
