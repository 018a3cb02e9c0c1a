/*
 * Scrapes query results from an HTML page. It keeps the text from the first "<table" up to the
 * first "/table>", splits that text into rows on a fixed tr class marker, and reads six td cells
 * per row into a QueryResult. It returns an empty list when either table marker is absent.
 */
package com.teltedex.sqzwapp.parser;

import com.teltedex.sqzwapp.beans.QueryResult;
import com.teltedex.sqzwapp.util.StringUtils;

import java.util.ArrayList;

public class ApplyQueryResultPaser{
	
	
	public static ArrayList<QueryResult>  getResult(String res){
		
		ArrayList<QueryResult> resultList = new ArrayList<QueryResult>();

		//页面里没有表格（如出错页）时没有查询结果
		if (res.indexOf("<table") < 0 || res.indexOf("/table>") < 0) {
			return resultList;
		}
		//截取字符串只保留表格部分字符串
		String contentStr = res.substring(res.indexOf("<table"),res.indexOf("/table>"));
		//查询结果不为空值的情况下对字符串进行过滤得到一个个查询结果对象，并装入集合。
		if(!StringUtils.isEmpty(contentStr)){
		 // Index 0 holds the text before the first row marker, such as the table header, so the
		 // loop starts at 1.
		 String[] rows = contentStr.split("<tr  class=\"t1\">");
		
		 for(int i=1;i<rows.length;i++){
			 String row = rows[i];
			 String[] cells = row.split("</td>");
			 // Each cell keeps text from its opening td tag; the substring after the first '>'
			 // later drops the tag, e.g. '<td align="c">A01' becomes 'A01'.
			 String code = cells[0].substring(cells[0].indexOf("<td"));
			 String proName =cells[1].substring(cells[1].indexOf("<td"));
			 String proDept =cells[2].substring(cells[2].indexOf("<td"));
			 String applyUserName =cells[3].substring(cells[3].indexOf("<td"));
			 String promiseTime =cells[4].substring(cells[4].indexOf("<td"));
			 String processStatus =cells[5].substring(cells[5].indexOf("<td"));
			 QueryResult result = new QueryResult();
			 result.setProjectCode(code.substring(code.indexOf(">")+1));
			 result.setProjectName(proName.substring(proName.indexOf(">")+1));
			 result.setApplyUsrName(applyUserName.substring(applyUserName.indexOf(">")+1));
			 result.setProjectOrganName(proDept.substring(proDept.indexOf(">")+1));
			 result.setPromiseTime(promiseTime.substring(promiseTime.indexOf(">")+1));
			 result.setProcessStatus(processStatus.substring(processStatus.indexOf(">")+1));
			 resultList.add(result);
		 }
		}
		
		return resultList;
	}
}
