/*
 * Maps the data object of a return message to a PlatformUserInfo with Gson. dataJson is set only
 * by the inherited getData, so getUser returns null until getData has run.
 */
package com.teltedex.sqzwapp.parser;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.beans.PlatformUserInfo;

public class LoginParse extends ReturnMessageParser{
	
	public LoginParse(String jsonData) {
		super(jsonData);
	}

	public PlatformUserInfo  getUser(){
		Gson gson=new Gson();
		PlatformUserInfo userInfo = null; 
		if(dataJson!=null){
			userInfo=gson.fromJson(dataJson.toString(), PlatformUserInfo.class);			
		}
		return userInfo;
	}
	
	
	
}
