/*
 * Loads the department list with a GET request and maps it to PlatformDepartment objects.
 * processData keeps the raw "data" text in deptDataString, and parseJson ignores its argument and
 * deserializes that field. processData therefore has to run before parseJson, and getData calls
 * them in that order.
 */
package com.teltedex.sqzwapp.net.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltedex.sqzwapp.beans.PlatformDepartment;
import com.teltedex.sqzwapp.global.GlobalConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentListNet extends PlatformNetBase<ArrayList<PlatformDepartment>>{
	
	private String deptDataString; 

	@Override
	public String getRequestURL() {
		return "v2/common/department?type=3&areaId=" + GlobalConstants.AREA_CODE;
	}

	@Override
	public FormBody.Builder getBuilder(int pageNum) {
		FormBody.Builder builder = new FormBody.Builder();
		// The request is a GET, so these fields are never sent. They only shape the cache key that
		// getData builds from the form.
		builder.add("aid", GlobalConstants.AREA_CODE).add("nid", "1").add("typeid", "2");
		return builder;
	}

	@Override
	public boolean isPost() {
		return false;
	}
	
	// The "data" field is an array here, so keep it as raw text for parseJson
	@Override
	public void processData(String json) {
		try {
			JSONObject object = new JSONObject(json);
			deptDataString = object.get("data").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public ArrayList<PlatformDepartment> parseJson(JSONObject dataObject) {
		ArrayList<PlatformDepartment> list = new ArrayList<PlatformDepartment>();
		try {
			Type type = new TypeToken<ArrayList<PlatformDepartment>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(deptDataString, type);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	

}
