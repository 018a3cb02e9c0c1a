/*
 * Posts a category request to the "category" path and builds a list of CategoryServiceInfo by hand
 * from the "list" array of the data object, copying tid, tname and icon for each entry.
 */
package com.teltedex.sqzwapp.net.protocol;

import com.teltedex.sqzwapp.beans.CategoryServiceInfo;
import com.teltedex.sqzwapp.global.GlobalConstants;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCategoryServiceNet extends PlatformNetBase<ArrayList<CategoryServiceInfo>>{
	public static final int GR_SERVICE = 1;
	public static final int FR_SERVICE = 2;
	
	/**
	 * Sent as the "nid" form field; the class constants GR_SERVICE and FR_SERVICE hold the values
	 * 1 and 2.
	 */
	int type;

	public GetCategoryServiceNet(int type) {
		this.type = type;
	}

	@Override
	public String getRequestURL() {
		return "category";
	}

	@Override
	public FormBody.Builder getBuilder(int page) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("aid", GlobalConstants.AREA_CODE);
		builder.add("nid", type + "");
		builder.add("typeid", "1");
		return builder;
	}

	@Override
	public boolean isPost() {
		return true;
	}

	@Override
	public ArrayList<CategoryServiceInfo> parseJson(JSONObject dataObject) {
		ArrayList<CategoryServiceInfo> list = new ArrayList<CategoryServiceInfo>();
		try {
			JSONArray listObject = (JSONArray) dataObject.get("list");
			for (int i = 0; i < listObject.length(); i++) {
				JSONObject obj = (JSONObject) listObject.get(i);
				CategoryServiceInfo info = new CategoryServiceInfo();
				info.setTid(obj.getInt("tid"));
				info.setTname(obj.getString("tname"));
				info.setIconString(obj.getString("icon"));
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
		
	}

}
