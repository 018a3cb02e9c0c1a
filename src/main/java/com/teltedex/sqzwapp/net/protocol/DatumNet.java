/*
 * Loads the material data for a guidance record with type 8, keyed by the first 13 characters of
 * the id, and maps the "data" object of the reply to a PlatformDatumObject with Gson.
 */
package com.teltedex.sqzwapp.net.protocol;

import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.activity.guide.GuideBaseNet;
import com.teltedex.sqzwapp.beans.PlatformDatumObject;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DatumNet extends GuideBaseNet<PlatformDatumObject>{
	
	private String id;
	
	public DatumNet(String id){
		this.id = id;
	}

	@Override
	public String getRequestURL() {
		// id must be at least 13 characters long, because both the URL and the form use only that
		// prefix.
		return "v2/service/guidance?codeId=" + id.subSequence(0,13) + "&type=8";
	}

	@Override
	public FormBody.Builder getBuilder(int page) {
		FormBody.Builder builder = new FormBody.Builder()
		.add("codeId", id.substring(0,13))
		.add("type", "8");
		return builder;
	}

	@Override
	public boolean isPost() {
		return false;
	}

	@Override
	public PlatformDatumObject parseJson(String dataString) {
		PlatformDatumObject object = null;
		if (!StringUtils.isEmpty(dataString)) {
			JSONObject dataObject = null;
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				String code = (String) jsonObject.get("code");
				if (!"0000".equals(code)) {
					// A code other than "0000" shows the server's "message" text as a short toast
					// and returns null instead of an object.
					Toast.makeText(UIUtils.getContext(), (String)jsonObject.get("message"), Toast.LENGTH_SHORT).show();
					return object;
				}
				dataObject = (JSONObject) jsonObject.get("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Gson gson = new Gson();
			object = gson.fromJson(dataObject.toString(),
					PlatformDatumObject.class);
		}
		return object;
	}


}
