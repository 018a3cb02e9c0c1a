/*
 * Follows the sample JSON's nesting: each ws entry holds a cw list, and each cw item carries its
 * text in w.
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

public class VoiceBean {
	/**
	 * {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"您"}]},{"bg":0,"cw":[{"sc":0,"w":"好"}]},{"bg":0,"cw":[{"sc":0,"w":"。"}]}]}
	 */

	public ArrayList<WsBean> ws;

	public class WsBean {
		public ArrayList<CwBean> cw;
	}

	public class CwBean {
		public String w;
	}
}
