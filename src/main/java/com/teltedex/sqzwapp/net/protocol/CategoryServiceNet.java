/*
 * Fetches a page of service matters as NewGuideBean items by posting a query form to
 * service/matter/list. The constructor arguments fill a ProjectQueryBean, and its form builder
 * becomes the request body. parseJson reads the "list" entry of the response's data object.
 */
package com.teltedex.sqzwapp.net.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltedex.sqzwapp.beans.NewGuideBean;
import com.teltedex.sqzwapp.beans.ProjectQueryBean;
import com.teltedex.sqzwapp.global.GlobalConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONObject;

public class CategoryServiceNet extends PlatformNetBase<ArrayList<NewGuideBean>> {
	
	int page;
	int nid;
	String themeId;
	
	String dpmId;
	String keywords;
	
	public CategoryServiceNet(String dpmId,int page,String keywords,int nid,String themeId){
		this.dpmId = dpmId;
		this.page = page;
		this.keywords = keywords;
		this.nid = nid;
		this.themeId = themeId;
	}
	
	public CategoryServiceNet(int page,int nid,String themeId){
		// This constructor applies no department or keyword filter: dpmId is "0" and keywords is
		// empty.
		this("0",page,"",nid,themeId);
	}

	@Override
	public String getRequestURL() {
		return "service/matter/list";
	}

	@Override
	public FormBody.Builder getBuilder(int pageNum) {
		ProjectQueryBean bean = new ProjectQueryBean();
		bean.setAid(GlobalConstants.AREA_CODE);
		bean.setAuditing(2);
		bean.setDpmId(dpmId);
		bean.setKeywords(keywords);
		bean.setLocale(1);
		// The fields cross over here. themeId is parsed into the bean's nid, so it must be a
		// decimal integer or NumberFormatException is thrown, and nid is sent as the theme id
		// text.
		bean.setNid(Integer.parseInt(themeId));
		bean.setOnline(5);
		bean.setPage(pageNum);
		bean.setSize(20);
		bean.setThemeId(nid+"");
		bean.setUserid("");
		bean.setVerify(3);

		return bean.getQueryBuilder();
	}

	@Override
	public boolean isPost() {
		return true;
	}

	@Override
	public ArrayList<NewGuideBean> parseJson(JSONObject dataObject) {
		ArrayList<NewGuideBean> list = new ArrayList<NewGuideBean>();
		try {
			Object object = dataObject.get("list");
			Type type = new TypeToken<ArrayList<NewGuideBean>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(object.toString(), type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	

}
