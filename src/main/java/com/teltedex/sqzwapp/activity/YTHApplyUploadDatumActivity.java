/*
 * Lets a user attach files to each material an application project requires, uploads each file to
 * the platform server, and then submits the whole application as one JSON body. onCreate reads the
 * applicant and contact fields from the intent and loads the material list on a background thread.
 * mHandler then fills the list view and builds one empty uploaded-file list per material. Picked
 * files arrive in onActivityResult, where the request code is the material's index. Upload
 * callbacks post messages that update the adapter and uploadingCount, and each accepted upload
 * adds an entry to materialList. Commit is refused while any upload is running; otherwise
 * getApplyString serializes all the collected data.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.adapter.YTHApplyDatumAdapter;
import com.teltedex.sqzwapp.beans.ApplyDetailInfoBean;
import com.teltedex.sqzwapp.beans.ApplyLinkMan;
import com.teltedex.sqzwapp.beans.ApplyProposer;
import com.teltedex.sqzwapp.beans.PlatformDatumItemInfo;
import com.teltedex.sqzwapp.beans.PlatformDatumObject;
import com.teltedex.sqzwapp.beans.PlatformUserInfo;
import com.teltedex.sqzwapp.beans.UserUploadedDatum;
import com.teltedex.sqzwapp.beans.platform.MaterialObject;
import com.teltedex.sqzwapp.beans.platform.MaterialsFileObject;
import com.teltedex.sqzwapp.beans.platform.UploadFileReturnFileInfo;
import com.teltedex.sqzwapp.beans.platform.UploadFileReturnMessageObject;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.net.UploadDatumNet;
import com.teltedex.sqzwapp.net.protocol.DatumNet;
import com.teltedex.sqzwapp.parser.ReturnMessageParser;
import com.teltedex.sqzwapp.util.ScollViewListViewUtil;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

/**
 * 向一体化平台申请资料
 *
 */
public class YTHApplyUploadDatumActivity extends Activity {

	/**
	 * Holds this instance so the anonymous handler callback can pass the activity to the adapter.
	 */
	private Activity mActivity;
	private ImageButton ibReturn;
	private TextView tvTitle;
	private ImageButton ibRight;
	private TextView tvProjectName;
	private ListView lvDatum;
	private Button btnCommit;
	/**
	 * These project, applicant and contact values come from intent extras in initIntent and are
	 * null for any extra the caller left out.
	 */
	private String projectCode;
	private String projectName;
	private String applyUserName;
	private String applyUserIdCard;
	private String applyUserPhone;
	private String applyUserEmail;
	private String applyUserAddress;
	private String applyUserPostcode;
	private String linkmanName;
	private String linkmanIdCard;
	private String linkmanPhone;
	private String linkmanEmail;
	private String linkmanAddress;
	private String linkmanPostcode;
	/**
	 * Message codes for mHandler. For START and SUCCESS, arg1 is the material index, arg2 is the
	 * file index inside that material and obj is the local path. For UPLOADING, arg2 is the
	 * percentage and obj is the file index. For ERROR, obj is the integer 0.
	 */
	public static final int GET_DATUM_SUCCESS = 0;
	public static final int UPLOAD_START = 1;
	public static final int UPLOAD_SUCCESS = 2;
	public static final int UPLOAD_ERROR = 3;
	public static final int DELETE_SUCCESS = 4;
	public static final int DELETE_ERROR = 5;
	public static final int UPLOAD_UPLOADING = 6; // 正在上传

	/**
	 * Built once in onCreate as "APPLY" plus the current millisecond time; used only by the
	 * form-field senders uploadFile and sendApplyToServer.
	 */
	private String shareKey;
	/**
	 * Incremented on UPLOAD_START and decremented on UPLOAD_SUCCESS or UPLOAD_ERROR, so it counts
	 * uploads still in flight; the commit button checks it.
	 */
	private int uploadingCount = 0;
	/**
	 * Gets one MaterialObject per accepted upload; DELETE_SUCCESS removes entries again, and
	 * getMaterialsString serializes the rest into the application.
	 */
	private ArrayList<MaterialObject> materialList = new ArrayList<MaterialObject>();
	/**
	 * Read once when the activity is constructed; getApplyString needs it non-null for the user id
	 * and nickname.
	 */
	PlatformUserInfo userInfo = NczwAppApplication.userInfo;

	// 资料列表
	private ArrayList<PlatformDatumItemInfo> userApplyDatumList; // 一级目录的列表

	/**
	 * Holds one inner list per material, in the same order as userApplyDatumList;
	 * GET_DATUM_SUCCESS clears and rebuilds it, and the size of an inner list gives the index for
	 * the next file.
	 */
	public static ArrayList<ArrayList<UserUploadedDatum>> userUploadDatatumList = new ArrayList<ArrayList<UserUploadedDatum>>();
    private static final int PICTURE=1;
	private static final int FILE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		// initIntent must run before initView, which shows projectName, and getDatumList runs last
		// because its handler message uses lvDatum.
		setContentView(R.layout.activity_apply_upload_datum);
		shareKey = "APPLY" + System.currentTimeMillis();
		initIntent();
		initView();
		setButtonOnClickListener();

		getDatumList();

	}

	private void initIntent() {
		Intent intent = getIntent();
		projectCode = intent.getStringExtra("projectCode");
		projectName = intent.getStringExtra("projectName");
		applyUserName = intent.getStringExtra("applyUserName");
		applyUserIdCard = intent.getStringExtra("applyUserIdCard");
		applyUserPhone = intent.getStringExtra("applyUserPhone");
		applyUserEmail = intent.getStringExtra("applyUserEmail");
		applyUserAddress = intent.getStringExtra("applyUserAddress");
		applyUserPostcode = intent.getStringExtra("applyUserPostcode");
		linkmanName = intent.getStringExtra("linkmanName");
		linkmanIdCard = intent.getStringExtra("linkmanIdCard");
		linkmanPhone = intent.getStringExtra("linkmanPhone");
		linkmanEmail = intent.getStringExtra("linkmanEmail");
		linkmanAddress = intent.getStringExtra("linkmanAddress");
		linkmanPostcode = intent.getStringExtra("linkmanPostcode");
	}

	private void initView() {

		ibReturn = (ImageButton) findViewById(R.id.return_btn);
		tvTitle = (TextView) findViewById(R.id.title);
		ibRight = (ImageButton) findViewById(R.id.right_btn);
		tvProjectName = (TextView) findViewById(R.id.tv_apply_project_name);
		tvProjectName.setText(projectName);
		lvDatum = (ListView) findViewById(R.id.lv_apply_datum);
		btnCommit = (Button) findViewById(R.id.btn_commit);

		tvTitle.setText("上传资料");
		ibRight.setVisibility(View.GONE);

	}

	/**
	 * 按钮点击事件
	 */
	private void setButtonOnClickListener() {

		ibReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A commit during an upload would leave that file's MaterialObject out of the
				// submitted materialslist, so it is refused.
				if (uploadingCount > 0) {
					Toast.makeText(UIUtils.getContext(), "正在上传，请稍等", Toast.LENGTH_SHORT).show();
				} else {
					sendApplyInfoToYTHServer();
				}
			}
		});

	}

	// 获取资料清单
	private void getDatumList() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The network call runs off the main thread; the result is stored in the field and
				// read only after the handler message arrives on the main thread.
				DatumNet datumNet = new DatumNet(projectCode);
				PlatformDatumObject datumObject = datumNet.getData(0);
				// A null list makes GET_DATUM_SUCCESS skip filling the list, so the screen shows
				// no materials.
				userApplyDatumList = datumObject == null ? null : datumObject.getList(); // 没有取到清单时为null
				mHandler.sendEmptyMessage(GET_DATUM_SUCCESS);
			}
		}).start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null result intent, or an empty path, starts no upload.
		if (data != null) {
				String path = data.getStringExtra("path");
				if (!StringUtils.isEmpty(path)){
					// 请求码即资料在列表中的位置
					final int position=requestCode;
					final ArrayList<UserUploadedDatum> list = userUploadDatatumList.get(position);
					int innerPosition ;
					if(list==null ){
						innerPosition =0;
					}else{
						innerPosition= list.size();
					}
					// upload file
					uploadFileToYTHServer(path, position, innerPosition);

					
				}
		}
	}

	// 上传到一体化服务器
	private void uploadFileToYTHServer(final String filePath, final int position, final int innerPosition) {
		HttpUtils utils = new HttpUtils();
		// 一体化中台上传文件的url
		String url = GlobalConstants.PINGTAI_SERVER + "upload/multiple/metarial";
		System.out.println("向一体化平台上传文件");
		RequestParams params = new RequestParams();
		// Sends a multipart POST with the file under "uploadFile" and an empty description.
		params.addBodyParameter("uploadFile", new File(filePath));
		params.addBodyParameter("description", "");
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String returnString = responseInfo.result;
				System.out.println("上传文件：" + returnString);
				ReturnMessageParser parser = new ReturnMessageParser(returnString);
				// A reply without code "0000" is sent to onFailure, so the user sees the server
				// message and uploadingCount is still decremented through UPLOAD_ERROR.
				if (!"0000".equals(parser.getCode())) { // 服务器拒收了文件
					onFailure(null, parser.getMessage());
					return;
				}

				// The material entry is added before UPLOAD_SUCCESS is posted, so it is already in
				// materialList when uploadingCount drops and commit is allowed again.
				getUploadMaterialFileInfo(filePath, returnString, position); // 将文件信息汇总起来
				Message msg = new Message();
				msg.arg1 = position;
				msg.arg2 = innerPosition;
				msg.obj = filePath;
				msg.what = YTHApplyUploadDatumActivity.UPLOAD_SUCCESS;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onStart() {
				System.out.println("开始上传");
				// 向adapter发消息，表示开始上传，消息中附带位置信息
				Message msg = new Message();
				msg.what = YTHApplyUploadDatumActivity.UPLOAD_START;
				msg.arg1 = position;
				msg.arg2 = innerPosition;
				msg.obj = filePath;
				mHandler.sendMessage(msg);

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				System.out.println("is uploading:" + isUploading);
				System.out.println("Current:" + current);
				System.out.println("total:" + total);
				Message msg = new Message();
				// Percentage of bytes sent, truncated; for example, current 512 and total 2048
				// give 512/2048*100 = 25.
				int progress = (int) (((float) (int) current) / total * 100);
				msg.what = YTHApplyUploadDatumActivity.UPLOAD_UPLOADING;
				msg.arg1 = position;
				msg.arg2 = progress;
				// arg2 already holds the percentage, so the file index travels in obj here.
				msg.obj = innerPosition;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("失败了！" + msg);
				Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
				Message hmsg = new Message();
				hmsg.what = YTHApplyUploadDatumActivity.UPLOAD_ERROR;
				hmsg.arg1 = position;
				hmsg.arg2 = innerPosition;
				// A boxed 0, which the handler unboxes and passes to the adapter as its last
				// argument.
				hmsg.obj = 0;
				mHandler.sendMessage(hmsg);
			}
		});

	}

	/**
	 * 得到所有上传文件的返回信息，整合到materialFile
	 * 
	 * @param returnString
	 * @param position
	 */
	public void getUploadMaterialFileInfo(String filePath, String returnString, int position) {

		// Parses the upload reply again with Gson and makes one file entry per returned file info.
		// The local path goes to fileUrl and the server filename goes to filepath. Everything is
		// wrapped in a single MaterialObject for the material at position and appended even when
		// the reply lists no files, in which case fileNumber is 0.
		MaterialObject materialObject = new MaterialObject();
		ArrayList<MaterialsFileObject> fileList = new ArrayList<MaterialsFileObject>();
		Gson gson = new Gson();
		UploadFileReturnMessageObject fileReturnMessageObject = gson.fromJson(returnString,
				UploadFileReturnMessageObject.class);

		if ("0000".equals(fileReturnMessageObject.getCode())) {
			ArrayList<UploadFileReturnFileInfo> returnFileInfoList = fileReturnMessageObject.getData();

			if (returnFileInfoList != null && returnFileInfoList.size() > 0) {
				for (UploadFileReturnFileInfo fInfo : returnFileInfoList) {
					MaterialsFileObject fileObject = new MaterialsFileObject();
					fileObject.setAddTime(System.currentTimeMillis());
					fileObject.setFileId("");
					fileObject.setFileType("0");
					fileObject.setFileUrl(filePath);
					fileObject.setFilename(fInfo.getOriginalanme());
					fileObject.setFilepath(fInfo.getFilename());
					fileObject.setId("");
					fileObject.setIsModify("add");
					fileObject.setParentId("");

					fileList.add(fileObject);
				}
			}
		}
		// position indexes userApplyDatumList, so the entry is tied to that material's datum id.
		materialObject.setDatumID(userApplyDatumList.get(position).getDatumId());
		materialObject.setIS_SUBMIT("1");
		materialObject.setdNum("1");
		materialObject.setFileNumber(fileList.size());
		materialObject.setFiles(fileList);
		materialList.add(materialObject);
	}

	// 上传文件
	private void uploadFile(String filePath, int position, int innerPosition) {

		// Builds a form upload that also carries applicant, project and shareKey data, named by
		// the material's title, and passes it to UploadDatumNet with the handler for its progress
		// messages.
		RequestParams params = new RequestParams();
		params.addBodyParameter("datum", new File(filePath));
		params.addBodyParameter("userName", applyUserName);
		params.addBodyParameter("userPhone", applyUserPhone);
		params.addBodyParameter("projectCode", projectCode);
		params.addBodyParameter("projectName", projectName);
		params.addBodyParameter("shareKey", shareKey);
		params.addBodyParameter("datumName", userApplyDatumList.get(position).getTitle());
		UploadDatumNet.uploadFile(filePath, params, position, mHandler, innerPosition);

	}

	// 提交申请信息
	public void sendApplyInfoToYTHServer() {
		// Posts the JSON from getApplyString. On code "0000" it opens ApplySuccess and finishes;
		// any other code, or a network failure, only shows a toast, so the user can try again.
		System.out.println("开始向一体化平台提交数据");
		HttpUtils utils = new HttpUtils();
		String urlString = GlobalConstants.PINGTAI_SERVER + "token/v2/online/apply/save"; // 接口地址

		RequestParams params = new RequestParams("UTF-8");
		try {
			// The UnsupportedEncodingException can only come from the charset name; if it were
			// thrown, the request would go out without its JSON body.
			params.setBodyEntity(new StringEntity(getApplyString(), "UTF-8"));
			params.setHeader("User-Agent", "okhttp/3.8.0");
			params.setContentType("application/json; charset=UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		System.out.println("开始提交申请============");
		utils.send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println("提交申请：" + result);
				ReturnMessageParser parser = new ReturnMessageParser(result);
				if (!"0000".equals(parser.getCode())) { // 平台未受理
					Toast.makeText(UIUtils.getContext(), parser.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(UIUtils.getContext(), ApplySuccess.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("申请失败！" + msg);
				Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});

	}

	public String getApplyString() {

		// Fills a proposer and a contact bean and then copies every field again into flat fields
		// on infoBean, so the JSON holds both the nested and the flat forms.
		ApplyProposer proposer = new ApplyProposer();
		ApplyLinkMan linkMan = new ApplyLinkMan();
		ApplyDetailInfoBean infoBean = new ApplyDetailInfoBean();

		proposer.setProposerAddress(applyUserAddress);
		proposer.setProposerEmail(applyUserEmail);
		proposer.setProposerGender("1");
		proposer.setProposerIdCard(applyUserIdCard);
		proposer.setProposerMobile(applyUserPhone);
		proposer.setProposerName(applyUserName);
		proposer.setProposerPhoto("");
		proposer.setProposerPostcode(applyUserPostcode);
		// The telephone fields reuse the mobile numbers, and both genders are the constant "1".
		proposer.setProposerTelephone(applyUserPhone);
		proposer.setProposerType("1");

		linkMan.setLinkmanAddress(linkmanAddress);
		linkMan.setLinkmanEmail(linkmanEmail);
		linkMan.setLinkmanGender("1");
		linkMan.setLinkmanIdCard(linkmanIdCard);
		linkMan.setLinkmanMobile(linkmanPhone);
		linkMan.setLinkmanName(linkmanName);
		linkMan.setLinkmanPhoto("");
		linkMan.setLinkmanPostcode(linkmanPostcode);
		linkMan.setLinkmanTelephone(linkmanPhone);

		infoBean.setAppCode(projectCode);
		infoBean.setApplyLinkManBean(linkMan);
		infoBean.setApplyProposerBean(proposer);
		infoBean.setApplyType("");
		infoBean.setAppObject("1");
		infoBean.setAreaId("b146059983914741942d73053d1043c8");
		infoBean.setDescription("");
		infoBean.setFlag("10");
		infoBean.setId("");
		infoBean.setLinkmanAddress(linkMan.getLinkmanAddress());
		infoBean.setLinkmanEmail(linkMan.getLinkmanEmail());
		infoBean.setLinkmanGender(linkMan.getLinkmanGender());
		infoBean.setLinkmanId("");
		infoBean.setLinkmanIdCard(linkMan.getLinkmanIdCard());
		infoBean.setLinkmanMobile(linkMan.getLinkmanMobile());
		infoBean.setLinkmanName(linkMan.getLinkmanName());
		infoBean.setLinkmanPhoto(linkMan.getLinkmanPhoto());
		infoBean.setLinkmanPostcode(linkMan.getLinkmanPostcode());
		infoBean.setLinkmanTelephone(linkMan.getLinkmanTelephone());
		// materialslist is set to a JSON string, so the outer toJson writes it as an escaped
		// string inside the application JSON rather than as an array.
		infoBean.setMaterialslist(getMaterialsString());
		infoBean.setNoticeAddress("示例省示例市示例路1号 示例收件处 （收）");
		infoBean.setNoticeLevel("");
		infoBean.setNoticeType("0");
		infoBean.setOrganAddress("");
		infoBean.setOrganBusinessCode("");
		infoBean.setOrganName("");
		infoBean.setProperty("");
		infoBean.setProposerAddress(proposer.getProposerAddress());
		infoBean.setProposerEmail(proposer.getProposerEmail());
		infoBean.setProposerGender(proposer.getProposerGender());
		infoBean.setProposerId("");
		infoBean.setProposerIdCard(proposer.getProposerIdCard());
		infoBean.setProposerMobile(proposer.getProposerMobile());
		infoBean.setProposerPhoto(proposer.getProposerPhoto());
		infoBean.setProposerName(proposer.getProposerName());
		infoBean.setProposerPostcode(proposer.getProposerPostcode());
		infoBean.setProposerTelephone(proposer.getProposerTelephone());
		infoBean.setRemark("");
		infoBean.setType("1");
		// Throws a NullPointerException if no user is logged in, because userInfo is read without
		// a check.
		infoBean.setUserId(userInfo.getUid());
		infoBean.setUserName(userInfo.getNickname());

		Gson gson = new Gson();
		String gsonString = gson.toJson(infoBean);
		System.out.println("上传JSON：" + gsonString);

		return gsonString;
	}

	// 将所有的materialList 转换成json
	private String getMaterialsString() {
		Gson gson = new Gson();
		return gson.toJson(materialList);

	}

	protected void sendApplyToServer() {
		// Posts the applicant, contact and project fields as a form to SERVER_URL. Only a reply
		// body of exactly "OK" leads to processSuccess, and onFailure does nothing.
		HttpUtils utils = new HttpUtils();
		String url = GlobalConstants.SERVER_URL + "/project/saveApply.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("applyUserName", applyUserName);
		params.addBodyParameter("applyUserPhone", applyUserPhone);
		params.addBodyParameter("applyUserIdcard", applyUserIdCard);
		params.addBodyParameter("applyUserEmail", applyUserEmail);
		params.addBodyParameter("applyUserAddress", applyUserAddress);
		params.addBodyParameter("applyUserPostcode", applyUserPostcode);

		
		params.addBodyParameter("linkmanName", linkmanName);
		params.addBodyParameter("linkmanPhone", linkmanPhone);
		params.addBodyParameter("linkmanIdcard", linkmanIdCard);
		params.addBodyParameter("linkmanEmail", linkmanEmail);
		params.addBodyParameter("linkmanAddress", linkmanAddress);
		params.addBodyParameter("linkmanPostcode", linkmanPostcode);
		
		params.addBodyParameter("projectCode", projectCode);
		
		params.addBodyParameter("projectName", projectName);
		params.addBodyParameter("shareKey", shareKey);
		
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if ("OK".equals(result)) {
					processSuccess();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	protected void processSuccess() {
		// Opens the success screen and closes this activity so Back does not return to the
		// finished form.
		Intent intent = new Intent(UIUtils.getContext(), ApplySuccess.class);
		startActivity(intent);
		finish();
	}
	
	
	
	// 主线程Handler
		private Handler mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// This stays null until GET_DATUM_SUCCESS sets the adapter, so the upload cases
				// rely on the list having loaded first.
				YTHApplyDatumAdapter adapter = (YTHApplyDatumAdapter) lvDatum.getAdapter();
				// 获取到了数据
				switch (msg.what) {
				case GET_DATUM_SUCCESS:
					if (userApplyDatumList != null) {
						// Adds one empty list per material so the indexes in both lists match.
						userUploadDatatumList.clear(); // 上一次申请的文件不带到这一次
						for (int i = 0; i < userApplyDatumList.size(); i++) {
							userUploadDatatumList.add(new ArrayList<UserUploadedDatum>());
						}
						lvDatum.setAdapter(new YTHApplyDatumAdapter(mActivity,userApplyDatumList,mHandler));
						lvDatum.setVisibility(View.VISIBLE);

						ScollViewListViewUtil.fixListViewHeight(lvDatum);

					}
					break;

				case UPLOAD_START:

					// Counted here rather than when the upload is requested, so the busy state
					// starts with the library's onStart callback.
					uploadingCount++;
					int position = msg.arg1;
					int innerPostion = msg.arg2;
					String filePath = (String) msg.obj;
					File file = new File(filePath);
					String fileName = file.getName();
					adapter.updateView(position, lvDatum, msg.what, fileName, innerPostion, 0);
					break;

				case UPLOAD_SUCCESS:
					position = msg.arg1;
					innerPostion = msg.arg2;
					String fPath = (String) msg.obj;
					File f = new File(fPath);
					String fName = f.getName();
					adapter.updateView(position, lvDatum, YTHApplyUploadDatumActivity.UPLOAD_SUCCESS, fName, innerPostion,
							0);
					uploadingCount--;
					break;

				case DELETE_SUCCESS:
					position = msg.arg1;
					innerPostion = msg.arg2;
					// 删除的文件不再随申请提交
					ArrayList<UserUploadedDatum> uploaded = userUploadDatatumList.get(position);
					// The bounds check skips indexes that no longer exist. The loop removes only
					// the first material with the same datum id whose first file name equals the
					// deleted file's name, and the break ends the loop right after remove, before
					// the iterator could be used on the changed list.
					if (innerPostion < uploaded.size()) {
						String deleted = uploaded.get(innerPostion).getDatumFileName();
						for (MaterialObject m : materialList) {
							if (m.getDatumID().equals(userApplyDatumList.get(position).getDatumId()) && !m.getFiles().isEmpty()
									&& deleted.equals(m.getFiles().get(0).getFilename())) {
								materialList.remove(m);
								break;
							}
						}
					}
					adapter.updateView(position, lvDatum, msg.what, null, innerPostion, 0);
					break;

				case UPLOAD_ERROR:
					position = msg.arg1;
					innerPostion = msg.arg2;
					uploadingCount--;
					// Unboxes the Integer that onFailure stored in obj.
					int id = (Integer) msg.obj;
					adapter.updateView(position, lvDatum, msg.what, null, innerPostion, id);
					break;

				case UPLOAD_UPLOADING:
					position = msg.arg1;

					int progress = msg.arg2;

					int viewPosition = (Integer) msg.obj;
					// With no break here, control falls into default, which breaks, so nothing
					// more happens.
					adapter.showProgressBase(position, lvDatum, progress, viewPosition);

				default:
					break;
				}
				return true;
			}
		});

	}
