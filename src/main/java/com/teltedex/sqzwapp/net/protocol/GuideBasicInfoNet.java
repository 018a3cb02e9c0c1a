/*
 * Requests the basic information of a guidance record with type 1 and the full codeId, then maps
 * the "data" object of the reply to a GuideInfoObject with Gson. The user id is read from the
 * global logged-in user on each call and left empty when nobody is logged in.
 */
package com.teltedex.sqzwapp.net.protocol;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.activity.guide.GuideBaseNet;
import com.teltedex.sqzwapp.beans.GuideInfoObject;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.util.StringUtils;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideBasicInfoNet extends GuideBaseNet<GuideInfoObject>{
	
	private String codeId;
	
	public GuideBasicInfoNet(String codeId){
		this.codeId = codeId;
	}

	@Override
	public String getRequestURL() {
		String userId = "";
		if (NczwAppApplication.userInfo != null) {
			userId = NczwAppApplication.userInfo.getUid();
		}
		// The URL repeats the form fields as a query string: areaId A, userId u, type 1 and codeId
		// c give guidance?areaId=A&userId=u&type=1&codeId=c.
		return "v2/service/guidance?areaId=" + GlobalConstants.AREA_CODE + "&userId="
				+ userId + "&type=1&codeId="
				+ codeId;
	}

	@Override
	public FormBody.Builder getBuilder(int pageNum) {
		String userId = "";
		if (NczwAppApplication.userInfo != null) {
			userId = NczwAppApplication.userInfo.getUid();
		}
		FormBody.Builder builder = new FormBody.Builder()
				.add("areaId", GlobalConstants.AREA_CODE)
				.add("userId", userId).add("type", "1")
				.add("codeId", codeId);
		return builder;
	}

	@Override
	public boolean isPost() {
		return false;
	}

	@Override
	public GuideInfoObject parseJson(String dataString) {
		GuideInfoObject object = null;
		if (!StringUtils.isEmpty(dataString)) {
			JSONObject dataObject = null;
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				String code = (String) jsonObject.get("code");
				// A code other than "0000", or an empty input, yields null.
				if (!"0000".equals(code)) {
					return object;
				}
				dataObject = (JSONObject) jsonObject.get("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Gson gson = new Gson();
			object = gson.fromJson(dataObject.toString(),
					GuideInfoObject.class);
		}
		return object;
	}

}
