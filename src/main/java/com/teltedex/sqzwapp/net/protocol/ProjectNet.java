/*
 * Supplies the per-page form body and the result parsing for the matter list query. Numeric theme
 * ids reuse CategoryServiceNet's request; all other queries send a ProjectQueryBean built from the
 * search fields.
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

/**
 * 办事项目列表(service/matter/list)：按部门、关键字或主题分类分页查询
 */
public class ProjectNet extends CategoryServiceNet {

	public ProjectNet(String dpmId, int page, String keywords, int nid, String themeId) {
		// A null keyword becomes "" before it reaches the shared fields, so the query bean never
		// receives null keywords.
		super(dpmId, page, keywords == null ? "" : keywords, nid, themeId);
	}

	@Override
	public FormBody.Builder getBuilder(int pageNum) {
		// 主题分类列表（themeId是"1"/"2"）的后面几页要与第一页请求同一个列表，按CategoryServiceNet的方式请求
		if (themeId != null && themeId.matches("\\d+")) {
			// matches requires the whole string to be digits, so "12" takes this path, while null
			// or "a1" falls through to the bean below.
			return super.getBuilder(pageNum);
		}
		// The bean is filled from the constructor arguments plus fixed values. It uses the pageNum
		// passed in here, not the page given at construction.
		ProjectQueryBean bean = new ProjectQueryBean();
		bean.setAid(GlobalConstants.AREA_CODE);
		bean.setAuditing(2);
		bean.setDpmId(dpmId);
		bean.setKeywords(keywords);
		bean.setLocale(1);
		bean.setNid(nid);
		bean.setOnline(5);
		bean.setPage(pageNum);
		bean.setSize(20);
		bean.setThemeId(themeId);
		bean.setUserid("");
		bean.setVerify(3);

		return bean.getQueryBuilder();
	}

	/**
	 * @return 项目列表，没有取到数据时返回null
	 */
	@Override
	public ArrayList<NewGuideBean> parseJson(JSONObject dataObject) {
		// A null data object, a missing "list" key (get throws and the exception is caught) or
		// malformed list content all give null.
		if (dataObject == null) {
			return null;
		}
		try {
			Object list = dataObject.get("list");
			Type type = new TypeToken<ArrayList<NewGuideBean>>() {
			}.getType();
			// The list is turned back into text and parsed by Gson. The TypeToken carries the
			// NewGuideBean element type, which a raw ArrayList class would lose.
			return new Gson().fromJson(list.toString(), type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
