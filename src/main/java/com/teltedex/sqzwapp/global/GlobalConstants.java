/*
 * Collects the app's shared constants. These are integer codes for news columns, entry screens,
 * favorite kinds, consult and complaint handling states, and settings pages, plus request paths
 * and server base addresses. The base addresses go through server(), so one system property can
 * point all of them at another host. Fields without final are plain static variables that any code
 * may reassign at runtime.
 */
package com.teltedex.sqzwapp.global;

public class GlobalConstants {

	public static final String DB_NAME = "app.db";
	/**
	 * The TYPE_ codes 1 to 3 name the kind of form or request being submitted.
	 */
	public static final int TYPE_SUBMIT_CONSULT_COMPLAIN = 1;
	public static final int TYPE_USER_REGISTER = 2;
	public static final int TYPE_USER_RESET_PASSWORD = 3;
	/**
	 * The news column ids below are separate codes from the ENTRANCE_ values. The same number,
	 * such as 9, can appear in both groups with unrelated meanings.
	 */
	public static final int NOTICE_NEWS = 9;//通知公告
	public static final int GOV_NEWS = 171;//政务信息
	public static final int COUNTY_NEWS = 33;//区县动态
	public static final int MONTH_REPORT = 5;//业务简报
	
	public static final int CENTRE_NEWS = 7;//中心新闻
	/**
	 * ENTRANCE_ values are not in screen order. MY_APPLY is 10 and MY_ORDER is 11, while ORDER is
	 * 7, so callers must compare by name, not by range.
	 */
	public static final int ENTRANCE_SETTING = 1; // 初始进入设置界面 
	public static final int ENTRANCE_CONSULT = 2;  //在线咨询
	public static final int ENTRANCE_OFFLINE_CONSULT = 3; //离线咨询
	public static final int ENTRANCE_COMPLAIN  = 4; // 申请投诉
	public static final int ENTRANCE_YYBS  = 5; //预约办事
	public static final int ENTRANCE_APPLY  = 6; //申报指南
	public static final int ENTRANCE_MY_APPLY = 10; //我的申报
	public static final int ENTRANCE_ORDER = 7; //次序查询
	public static final int ENTRANCE_MY_ORDER = 11; //我的次序 
	public static final int ENTRANCE_MY_MSG = 8; //我的消息 
	public static final int ENTRANCE_MY_FAVORITE = 9; //我的收藏         
	
	
	public static final int CC_TYPE_CONSULT = 1;
	public static final int CC_TYPE_COMPLAIN = 2;

	public static final String ALIAS_KEY = "alias";

	// define device type as wokers || common people
	public static String APP_TYPE_WORKER = "1";
	public static String APP_TYPE_USER = "0";

	// Update App Version TAG
	public static String VALIDATE_USER_APP_VERSION = "/version/validate.action";

	// Get Workers Process Answer
	public static String GET_WORKER_ANSWER;
	public static final String AREA_CODE = "b146059983914741942d73053d1043c8";

	/**
	 * Every server address below comes from one setting, the system property sqzw.server (e.g.
	 * http://127.0.0.1:8080): when set, each is that address plus the server's own path; unset,
	 * each keeps the value written here.
	 */
	private static String server(String address, String path) {
		// Read once per constant, because each caller is a static final field set during class
		// initialization. Changing the property after GlobalConstants has loaded does not change
		// any URL.
		String base = System.getProperty("sqzw.server");
		// Joins by plain concatenation. If sqzw.server is X, SERVER_URL becomes X followed by
		// "/GPAppServer", so a value of X that ends in a slash produces a doubled slash.
		return base == null ? address : base + path;
	}

	public static final String FIRST_JSON_URL = server("https://app.cityportal.example/GPAppServer/home.action", "/GPAppServer/home.action");
	public static final String SERVER_URL = server("https://app.cityportal.example/GPAppServer", "/GPAppServer");

	public static final String PINGTAI_SERVER = server("https://203.0.113.10/sczw-iface/", "/sczw-iface/");
	// register, SMS codes and password reset
	public static final String SERVICE_IFACE_SERVER = server("https://203.0.113.10/service-iface/", "/service-iface/");

	/**
	 * The paths from here on start with a slash and hold no host; they are relative paths that
	 * become full URLs only once joined to a base address.
	 */
	public static final String GET_NEWS_CATEGORIES = "/news/getNewsList.action";
	public static String GET_NEWS_BY_COLUMN = "/news/getNewsByColumn.action";
	public static final String GET_NEWS_DETAIL = "/news/getNewsDetail.action";
	public static final String GET_SERVICE_TYPE_PROJECT = "/project/getServiceTypeProject.action";
	public static final String GET_PROJECT_OF_DEPARTMENT = "/project/getProjectOfDepartment.action";
	public static final String GET_PROJECT_DETAIL = "/project/getProjectDetail.action";
	public static final String GET_SMART_ANSWER = "/knowledge/getSmartAnswer.action";
	public static String ONLINE_CONSULT = "/knowledge/onlineConsult.action";
	public static final String COMMIT_CONSULT = "/users/saveConsultComplain.action";
	public static final String REAL_AUTHENTICATION = "/users/realNameAuthentication.action";
	public static String COMMIT_USER_INFO = "/users/perfectUser.action";
	public static String USER_TRUE_NAME = "username";
	public static String USER_PWD = "password";
	public static String USER_PHONE_NUM = "phoneNum";
	public static String GET_PERSONAL_MSG = "/users/getPersonalMsg.action";
	public static String ADD_FAVORITE = "/users/addFavorite.action";
	public static String DELETE_LIST_ITEM = "/users/deletePersonalMsg.action";
	public static final String GET_CONSULT_DEPT = "/users/getConsultDept.action";
	public static final String PROJECT_QUERY = "/project/projectQuery.action";
	public static final String GET_CALL_LIST = "/center/getCall.action";
	public static final String SEARCH_GUIDE = "/project/searchGuide.action";
	public static final String SEND_ORDER = "/project/sendOrder.action";
	public static final String GET_ORDER_LEAVING = "/project/getOrderLeaving.action";
	public static final String GET_MARQUEE_TEXT = "/news/getMarqueeText.action";
	public static final String VALIDATE_USER_PHONE = "/users/checkIsRegistered.action";
	public static final String REGISTER_USER = "/users/appUserRegister.action";
	public static final String USER_LOGIN = "/users/appUserLogin.action";
	public static final String USER_RESET_PASSWORD = "/users/resetPassword.action";
	public static final String WEBSITE_SERVER_URL = "http://www.cityportal.example/";
	/**
	 * The address ends with a question mark, so anything appended to it forms the query string.
	 */
	public static final String ORDER_SERVER = server("https://203.0.113.20:8088/ncsq/wechat/Interapi?", "/ncsq/wechat/Interapi?");
	// progress query page (办件查询)
	public static final String STATUS_PAGE_URL = server("https://www.sczwfw.gov.cn/status.aspx", "/status.aspx");
	public static final String SHOW_PROJECT = "/project/showNotice.action";
	public static final String GET_TSC_DETAIL ="/township/app_getDetail.action";
	public static String HOME_PAGE_STRING = "home";

	//name used to store user info
	public static final String CACHE_USERINFO_FILE_NAME = "userinfo";
	/**
	 * Like GET_WORKER_ANSWER, it has no initializer and holds null until assigned.
	 */
	public static String VALIDATE_USER_NAME;
	
	//收藏类型
	public static final int FAVORITE_TYPE_ARTICLE = 1; //文章
	public static final int FAVORITE_TYPE_PROJECT = 2;//项目
	
	//咨询投诉处理标示
	
	
	public static final int CC_HANDLE_NONE = 0; //未处理
	/**
	 * Handling states run 0, 1, 2 from untouched to read to done.
	 */
	public static final int CC_HANDLE_READED = 1;  //已查阅
	public static final int CC_HANDLE_DONE = 2;  //已处理
	
	//设置标志位
	public static final int SETTING_TYPE_MSG =0;
	public static final int SETTING_TYPE_FAVORITE =1;
	public static final int SETTING_TYPE_PROJ =2;
	public static final int SETTING_TYPE_CONSULT =3;
	public static final int SETTING_TYPE_COMPLAIN =4;
	public static final int SETTING_TYPE_SET =5;
	public static final int SETTING_TYPE_USER_INFO =6;
	public static final int SETTING_TYPE_ORDER =7;
	public static final int SETTING_TYPE_APPLY =8;
}
