/*
 * Reads the data array of a parsed return message, where each element is itself a JSON array, and
 * converts some of each inner array's entries into GuideInfoContent objects with Gson, one list
 * per element.
 */
package com.teltedex.sqzwapp.parser;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.beans.GuideInfoContent;
import com.teltedex.sqzwapp.beans.PlatformDatumItemInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class GuideDatumPaser extends ReturnMessageParser{

	public GuideDatumPaser(String jsonData) {
		super(jsonData);
	}
	
	
	public ArrayList<PlatformDatumItemInfo>  getDatumList(){
		ArrayList<ArrayList<GuideInfoContent>> dataList=new ArrayList<>();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for(int i=0;i<jsonArray.length();i++){
				ArrayList<GuideInfoContent> infoList=new ArrayList<GuideInfoContent>();
				Object object = jsonArray.get(i);
				// Each element is re-parsed from its string form, so it must be a JSON array or
				// that array's text.
				JSONArray internalArray = new JSONArray(object.toString());
				for(int j=0;j<internalArray.length();j++){
					// Position 2 and positions beyond 4 are skipped; e.g. a six-entry array yields
					// entries 0, 1, 3 and 4.
					if(j<5 && j != 2){
						Gson gson=new Gson();
						GuideInfoContent info=gson.fromJson(internalArray.get(j).toString(),GuideInfoContent.class);
						infoList.add(info);
					}
				}
				dataList.add(infoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
}
