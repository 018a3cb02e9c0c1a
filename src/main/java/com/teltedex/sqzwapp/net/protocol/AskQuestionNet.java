/*
 * Requests one record's question-and-answer data from the guidance service with type 7 and turns
 * the reply into a list of lists of AskAnswerItem. The user id comes from the global logged-in
 * user when there is one, and is otherwise sent empty. parseJson checks the response code before
 * it hands the "data" array to Gson.
 */
package com.teltedex.sqzwapp.net.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltedex.sqzwapp.activity.guide.GuideBaseNet;
import com.teltedex.sqzwapp.beans.AskAnswerItem;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestionNet extends GuideBaseNet<ArrayList<ArrayList<AskAnswerItem>>>{
	
	private String codeId;
	
	public AskQuestionNet(String codeId){
		this.codeId = codeId;
	}

	@Override
	public String getRequestURL() {
		String userId = "";
		if (NczwAppApplication.userInfo != null) {
			userId = NczwAppApplication.userInfo.getUid();
		}
		// Only the first 13 characters of codeId go into the URL, so codeId must be at least 13
		// characters long or substring throws StringIndexOutOfBoundsException. The form body below
		// carries the full codeId.
		return "v2/service/guidance?areaId=" + GlobalConstants.AREA_CODE + "&userId="
				+ userId + "&type=7&codeId="
				+ codeId.substring(0,13);
	}

	@Override
	public FormBody.Builder getBuilder(int page) {
		String userId = "";
		if (NczwAppApplication.userInfo != null) {
			userId = NczwAppApplication.userInfo.getUid();
		}
		FormBody.Builder builder = new FormBody.Builder()
				.add("areaId", GlobalConstants.AREA_CODE)
				.add("userId", userId).add("type", "7")
				.add("codeId", codeId);
		return builder;
	}

	@Override
	public boolean isPost() {
		return false;
	}

	@Override
	public ArrayList<ArrayList<AskAnswerItem>> parseJson(String dataString) {
		ArrayList<ArrayList<AskAnswerItem>> list = null;
		if (!StringUtils.isEmpty(dataString)) {
			JSONArray dataArray = null;
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				String code = (String) jsonObject.get("code");
				// Any code other than "0000" ends parsing with null, and so does an empty input
				// string.
				if (!"0000".equals(code)) {
					return list;
				}
				dataArray = (JSONArray) jsonObject.get("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<ArrayList<AskAnswerItem>>>() {	}.getType();
			list = gson.fromJson(dataArray.toString(), type);
			
		}
		return list;
	}

}
