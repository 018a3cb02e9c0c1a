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

/**
 * 办事项目列表(service/matter/list)：按部门、关键字或主题分类分页查询
 */
public class ProjectNet extends PlatformNetBase<ArrayList<NewGuideBean>> {

	int page;
	int nid;
	String themeId;

	String dpmId;
	String keywords;

	public ProjectNet(String dpmId, int page, String keywords, int nid, String themeId) {
		this.dpmId = dpmId;
		this.page = page;
		this.keywords = keywords;
		this.nid = nid;
		this.themeId = themeId;
	}

	@Override
	public String getRequestURL() {
		return "service/matter/list";
	}

	@Override
	public FormBody.Builder getBuilder(int pageNum) {
		int nidValue = nid;
		String themeValue = themeId;
		// 主题分类列表的参数与CategoryServiceNet相同（nid是分类tid，themeId是"1"/"2"），
		// CategoryServiceNet请求第一页时把两者对调，后面的页要请求同一个列表，也对调
		if (themeId != null && themeId.matches("\\d+")) {
			nidValue = Integer.parseInt(themeId);
			themeValue = String.valueOf(nid);
		}

		ProjectQueryBean bean = new ProjectQueryBean();
		bean.setAid(GlobalConstants.AREA_CODE);
		bean.setAuditing(2);
		bean.setDpmId(dpmId);
		bean.setKeywords(keywords == null ? "" : keywords);
		bean.setLocale(1);
		bean.setNid(nidValue);
		bean.setOnline(5);
		bean.setPage(pageNum);
		bean.setSize(20);
		bean.setThemeId(themeValue);
		bean.setUserid("");
		bean.setVerify(3);

		return bean.getQueryBuilder();
	}

	@Override
	public boolean isPost() {
		return true;
	}

	/**
	 * @return 项目列表，没有取到数据时返回null
	 */
	@Override
	public ArrayList<NewGuideBean> parseJson(JSONObject dataObject) {
		if (dataObject == null) {
			return null;
		}
		try {
			Object list = dataObject.get("list");
			Type type = new TypeToken<ArrayList<NewGuideBean>>() {
			}.getType();
			return new Gson().fromJson(list.toString(), type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
