/*
 * Lets the user attach a file to each material that an application item requires, then submit the
 * application. onCreate reads the applicant and contact details from the launching Intent and
 * fetches the material list from the platform server. mHandler then shows one row per material.
 * Each row's add control opens a file selector, and the chosen file is uploaded. Upload callbacks
 * post messages to mHandler, which updates the row and uploadingCount, and a successful upload
 * stores a MaterialObject in materialList. Commit serializes everything to JSON and opens
 * ApplySuccess when the server answers "0000".
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.ApplyDetailInfoBean;
import com.teltedex.sqzwapp.beans.ApplyLinkMan;
import com.teltedex.sqzwapp.beans.ApplyProposer;
import com.teltedex.sqzwapp.beans.PlatformDatumItemInfo;
import com.teltedex.sqzwapp.beans.PlatformDatumObject;
import com.teltedex.sqzwapp.beans.PlatformUserInfo;
import com.teltedex.sqzwapp.beans.platform.DatumsMessageObject;
import com.teltedex.sqzwapp.beans.platform.MaterialObject;
import com.teltedex.sqzwapp.beans.platform.MaterialsFileObject;
import com.teltedex.sqzwapp.beans.platform.UploadFileReturnFileInfo;
import com.teltedex.sqzwapp.beans.platform.UploadFileReturnMessageObject;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.parser.ReturnMessageParser;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class ApplyUploadDatumActivity extends Activity {
	/* 用来保存平台申报返回的平台材料清单*/
	private ArrayList<PlatformDatumItemInfo> datumList;
	/* 存放所有的文书上传返回的对象，用来申报成功上传申报信息*/
	private ArrayList<MaterialObject> materialList = new ArrayList<MaterialObject>();
	/**
	 * Counts uploads started but not finished: UPLOAD_START adds one and UPLOAD_SUCCESS or
	 * UPLOAD_ERROR subtracts one, all on mHandler's thread. Commit is refused until it is back to
	 * zero.
	 */
	private int uploadingCount = 0; // 上传的个数

	/**
	 * These are msg.what codes for mHandler. The upload and delete codes are also passed to
	 * MyAdapter.updateView as row status values.
	 */
	private final static int GET_DATUM_SUCCESS = 0;
	private final static int UPLOAD_START = 1;
	private final static int UPLOAD_SUCCESS = 2;
	private final static int UPLOAD_ERROR = 3;
	private final static int PICTURE = 1;
	private final static int FILE = 0;
	private final static int DELETE_SUCCESS = 4;
	private final static int DELETE_ERROR = 5;
	private final static int UPLOAD_UPLOADING = 6;
	/**
	 * Holds "APPLY" plus the creation time in milliseconds and is sent with delete requests. It is
	 * assigned in onCreate after initData, but it is only read after the user deletes a row, so it
	 * is set by then.
	 */
	private String shareKey;
	private ImageButton ibReturn;
	private TextView tvTitle;
	private ImageButton ibRight;
	private TextView tvProjectName;
	private ListView lvDatum;
	private Button btnCommit;
	/* 申报事项名称*/
	private String projectName;
	/* 申报人信息*/
	PlatformUserInfo userInfo = NczwAppApplication.userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_upload_datum);
		// initIntent must run first, because initView shows projectName and initData's
		// getDataFromServer needs projectCode.
		initIntent();
		initView();
		initData();
		shareKey = "APPLY" + System.currentTimeMillis();

	}

	private void initView() {
		ibReturn = (ImageButton) findViewById(R.id.return_btn);
		tvTitle = (TextView) findViewById(R.id.title);
		ibRight = (ImageButton) findViewById(R.id.right_btn);
		tvProjectName = (TextView) findViewById(R.id.tv_apply_project_name);
		tvProjectName.setText(projectName);
		lvDatum = (ListView) findViewById(R.id.lv_apply_datum);
		btnCommit = (Button) findViewById(R.id.btn_commit);

	}

	private void initData() {
		ibReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ibRight.setVisibility(View.GONE);
		tvTitle.setText("上传资料");
		getDataFromServer();

		btnCommit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (uploadingCount > 0) {
					Toast.makeText(UIUtils.getContext(), "正在上传，请稍等", Toast.LENGTH_SHORT).show();
				} else {
					sendApplyInfoToYTHServer();
				}
			}
		});

	}
	/*提交申报的时候调用*/
	public void sendApplyInfoToYTHServer() {
		HttpUtils utils = new HttpUtils();
		String path = GlobalConstants.PINGTAI_SERVER + "token/v2/online/apply/save";
		RequestParams params = new RequestParams(HTTP.UTF_8);
		//获取申报信息中 JSON格式的字符串
		try {
			// The whole request body is the JSON from getApplyString, encoded as UTF-8 and sent
			// with a JSON content type.
			params.setBodyEntity(new StringEntity(getApplyString(), HTTP.UTF_8));
			params.setContentType("application/json");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		utils.send(HttpMethod.POST, path, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println("提交申请：" + result);
				ReturnMessageParser parser = new ReturnMessageParser(result);
				// Only code "0000" counts as accepted. Any other code shows the server's message
				// and leaves the user here to commit again.
				if ("0000".equals(parser.getCode())) {
					processSuccess();
				} else {
					Toast.makeText(UIUtils.getContext(), parser.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

		});

	}

	/*获取项目申请的Json格式的字符串*/
	public String getApplyString() {
		// Proposer and contact beans are filled from the Intent extras, and their values are then
		// copied field by field onto infoBean as well. The JSON therefore carries them both nested
		// and flat. The phone extra fills both mobile and telephone, gender and proposer type are
		// fixed at "1", and most other fields go out as empty strings.
		ApplyProposer proposer = new ApplyProposer();
		ApplyLinkMan linkMan = new ApplyLinkMan();
		ApplyDetailInfoBean infoBean = new ApplyDetailInfoBean();

		// 申请人信息
		proposer.setProposerAddress(applyUserAddress);
		proposer.setProposerEmail(applyUserEmail);
		proposer.setProposerGender("1");
		proposer.setProposerIdCard(applyUserIdCard);
		proposer.setProposerMobile(applyUserPhone);
		proposer.setProposerName(applyUserName);
		proposer.setProposerPhoto("");
		proposer.setProposerPostcode(applyUserPostcode);
		proposer.setProposerTelephone(applyUserPhone);
		proposer.setProposerType("1");

		// 联系人信息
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
		infoBean.setAppObject("");
		infoBean.setAreaId("b146059983914741942d73053d1043c8");
		infoBean.setDescription("");
		infoBean.setFlag("");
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
		// materialList is passed here already serialized to a JSON string by getMaterialsString.
		infoBean.setMaterialslist(getMaterialsString());
		infoBean.setNoticeAddress("");
		infoBean.setNoticeType("");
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
		infoBean.setUserId(userInfo.getUid());
		infoBean.setUserName(userInfo.getNickname());

		Gson gson = new Gson();
		String gsonString = gson.toJson(infoBean);
		System.out.println("上传JSON：" + gsonString);
		return gsonString;
	}

	/*已上传材料列表的JSON字符串*/
	private String getMaterialsString() {
		Gson gson = new Gson();
		// Serializes every stored MaterialObject, which is one per material with a successful
		// upload. An empty list gives "[]".
		return gson.toJson(materialList);
	}

	protected void processSuccess() {
		// finish() removes this screen, so Back from the success screen does not return to an
		// application that was already submitted.
		Intent intent = new Intent(UIUtils.getContext(), ApplySuccess.class);
		startActivity(intent);
		finish();

	}

	private void getDataFromServer() {
		HttpUtils utils = new HttpUtils();
		// Only the first 11 characters of projectCode are sent as codeId. projectCode must be
		// non-null and at least 11 characters long, or substring throws.
		String path = GlobalConstants.PINGTAI_SERVER + "v2/service/guidance?codeId=" + projectCode.substring(0, 11) + "&type=8";
		utils.send(HttpMethod.GET, path, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println("应交材料：" + result);
				// An empty body is ignored without a message. A code other than "0000" shows the
				// server message and leaves the list empty.
				if (!StringUtils.isEmpty(result)) {
					ReturnMessageParser parser = new ReturnMessageParser(result);
					if (!"0000".equals(parser.getCode())) { // 没有取到材料清单
						Toast.makeText(UIUtils.getContext(), parser.getMessage(), Toast.LENGTH_SHORT).show();
						return;
					}
					// The list is parsed in the network callback, but the adapter is set through
					// mHandler.
					getMaterailList(result);
					mHandler.sendEmptyMessage(GET_DATUM_SUCCESS);

				}

			}
		});
	}

	/**
	 * Every UI change goes through this handler: network callbacks post messages, and it runs them
	 * on the thread that created the activity. For upload and delete codes, arg1 is the row
	 * position and obj is the local file path. For UPLOAD_UPLOADING, arg2 is the percent.
	 */
	private Handler mHandler = new Handler(new Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The adapter is null before the first GET_DATUM_SUCCESS. The other codes come from
			// uploads or deletes, which begin from a row, and rows exist only once the adapter is
			// set.
			MyAdapter adapter = (MyAdapter) lvDatum.getAdapter();
			switch (msg.what) {
			case GET_DATUM_SUCCESS:
				if (datumList != null) {
					lvDatum.setAdapter(new MyAdapter());
					// This must follow setAdapter, because fixListViewHeight reads the adapter
					// from the list.
					fixListViewHeight(lvDatum);
				}
				break;

			case UPLOAD_START:
				uploadingCount++;
				int position = msg.arg1;
				String filePath = (String) msg.obj;
				File file = new File(filePath);
				// The row shows only the file name, while msg.obj keeps the full path.
				String fileName = file.getName();
				adapter.updateView(position, lvDatum, msg.what, fileName); // 1：正在上传；2：上传成功；3：失败
				break;

			case UPLOAD_SUCCESS:
			case UPLOAD_ERROR:
				uploadingCount--;
				// For these codes obj is the full local path. updateView keeps it for the error
				// case's retry.
				adapter.updateView(msg.arg1, lvDatum, msg.what, (String) msg.obj);
				break;

			case DELETE_SUCCESS:
				removeMaterial(msg.arg1); // 删除的文件不再随申请提交
				adapter.updateView(msg.arg1, lvDatum, msg.what, (String) msg.obj);
				break;

			case UPLOAD_UPLOADING:
				int point = msg.arg1;
				int rate = msg.arg2;
				adapter.showProgressBase(point, lvDatum, rate);
				break;

			}
			return true;
		}

	});

	/**
	 * 获取事项应交的材料
	 * @param json
	 */
	public void getMaterailList(String json) {
		Gson gson = new Gson();
		// Expects the items nested as data.list in the response. datumList is replaced, not
		// merged.
		DatumsMessageObject datumsMessageObject = gson.fromJson(json, DatumsMessageObject.class);
		PlatformDatumObject platformDatumObject = datumsMessageObject.getData();
		datumList = platformDatumObject.getList();

	}

	/**
	 * Adapter over datumList, set only after datumList is non-null. getView builds rows.
	 * updateView and showProgressBase change a row already on screen, looked up by ListView child
	 * index equal to position.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datumList.size();
		}

		@Override
		public PlatformDatumItemInfo getItem(int position) {
			return datumList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			DatumHolder holder;
			if (convertView == null) {
				convertView = UIUtils.inflate(R.layout.item_upload_datum);
				holder = new DatumHolder();
				holder.tvDatumNo = (TextView) convertView.findViewById(R.id.tv_datum_no);
				holder.tvDatumName = (TextView) convertView.findViewById(R.id.tv_datum_name);
				holder.llUploadLayout = (LinearLayout) convertView.findViewById(R.id.ll_upload_layout);

				holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_datum_add);
				holder.tvDataFileName = (TextView) convertView.findViewById(R.id.tv_datum_file_name);
				holder.pbShowProgress = (ProgressBar) convertView.findViewById(R.id.pb_upload_show);

				holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_datum_delete);
				holder.tvUploadStatus = (TextView) convertView.findViewById(R.id.tv_upload_status);
				convertView.setTag(holder);
			} else {
				holder = (DatumHolder) convertView.getTag();
			}
			// Every bind resets the row to placeholders, because convertView may be a recycled row
			// that still shows another material's state.
			holder.tvDatumNo.setText((position + 1) + ".");
			// 初始显示---
			holder.tvDataFileName.setText("---");
			holder.tvUploadStatus.setText("---");
			holder.tvDelete.setVisibility(View.GONE);
			holder.tvDatumName.setText(datumList.get(position).getTitle());
			// 添加
			holder.tvAdd.setOnClickListener(new MyListener(position));

			return convertView;
		}


		/**
		 * 显示进度条
		 * @param position
		 * @param lv
		 * @param progress
		 */
		public void showProgressBase(int position, ListView lv, int progress) {
			// The progress bar becomes visible on the first progress message. UPLOAD_SUCCESS hides
			// it again.
			View view = lv.getChildAt(position);
			DatumHolder holder = (DatumHolder) view.getTag();
			holder.pbShowProgress.setProgress(progress);
			holder.pbShowProgress.setVisibility(View.VISIBLE);
		}

		/**
		 * status is one of the handler codes. fileName holds only the file name for UPLOAD_START
		 * but the full local path for UPLOAD_ERROR, and the retry click uploads that path again.
		 */
		public void updateView(final int position, ListView lv, int status, final String fileName) {
			View view = lv.getChildAt(position); // 获取需要改变的条目
			DatumHolder holder = (DatumHolder) view.getTag();
			switch (status) {
			case UPLOAD_START:
				holder.tvDataFileName.setText(fileName);
				holder.llUploadLayout.setVisibility(View.VISIBLE);
				// Delete is hidden while uploading, so a material cannot be deleted before its
				// upload result arrives.
				holder.tvDelete.setVisibility(View.INVISIBLE);
				holder.tvUploadStatus.setText("上传中...");
				holder.tvUploadStatus.setTextColor(Color.RED);
				break;

			case UPLOAD_SUCCESS:
				holder.tvUploadStatus.setText("上传成功");
				holder.tvUploadStatus.setTextColor(Color.GREEN);
				holder.tvDelete.setText("删除"); // 重试成功后不再是“点击重试”
				holder.tvDelete.setVisibility(View.VISIBLE);
				holder.pbShowProgress.setVisibility(View.GONE);
				// A new listener replaces any retry listener that an earlier UPLOAD_ERROR set on
				// the same view.
				holder.tvDelete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sendDeleteDatum(position);
					}
				});
				break;
			case UPLOAD_ERROR:
				holder.tvUploadStatus.setText("上传失败");
				holder.tvUploadStatus.setTextColor(Color.RED);
				holder.tvDelete.setVisibility(View.VISIBLE);
				holder.tvDelete.setText("点击重试");
				holder.tvDelete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						uploadFileToYTHServer(fileName, position);
					}
				});
				break;
			case DELETE_SUCCESS:
				holder.tvDataFileName.setText("---");
				holder.tvUploadStatus.setText("---");
				holder.tvDelete.setVisibility(View.GONE);
				break;
			}

		}

		/**
		 * 向服务器发送删除请求
		 */
		protected void sendDeleteDatum(final int position) {
			// Asks the server to delete this row's material, identified by shareKey and the
			// material title. Any HTTP success posts DELETE_SUCCESS, and the response body is not
			// inspected.
			HttpUtils utils = new HttpUtils();
			String path = GlobalConstants.SERVER_URL + "/project/deleteDatum.action";
			RequestParams params = new RequestParams();
			params.addBodyParameter("shareKey", shareKey);
			params.addBodyParameter("datumName", datumList.get(position).getTitle());

			utils.send(HttpMethod.POST, path, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(UIUtils.getContext(), "删除失败:" + msg, Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Message msg = new Message();
					msg.what = DELETE_SUCCESS;
					msg.arg1 = position;
					mHandler.sendMessage(msg);
				}
			});

		}
	}

	/**
	 * Opens the file selector for one row, passing the row position both as an extra and as the
	 * request code.
	 */
	class MyListener implements OnClickListener {
		int position;

		public MyListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(UIUtils.getContext(), ApplyDatumFileSelectorActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("position", position);
			startActivityForResult(intent, position);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data Intent, such as after Back from the selector, uploads nothing. resultCode is
		// not checked.
		if (data != null) {
			String path = data.getStringExtra("path");
			int position = requestCode;

			uploadFileToYTHServer(path, position);

		}

	}

	/**
	 * 上传材料文件
	 */
	private void uploadFileToYTHServer(final String filePath, final int position) {
		HttpUtils utils = new HttpUtils();

		String path = GlobalConstants.PINGTAI_SERVER + "upload/multiple/metarial";
		RequestParams params = new RequestParams();
		// The file goes as the multipart part "uploadFile" with an empty description.
		params.addBodyParameter("uploadFile", new File(filePath));
		params.addBodyParameter("description", "");

		utils.send(HttpMethod.POST, path, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				Message msg = new Message();
				msg.what = UPLOAD_START;
				msg.arg1 = position;
				msg.obj = filePath;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					Message msg = new Message();
					msg.what = UPLOAD_UPLOADING;
					msg.arg1 = position;
					// Converts bytes sent into a whole percent: 512 of 2048 bytes gives 0.25 × 100
					// = 25.
					msg.arg2 = (int) (((float) current) / total * 100);
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(HttpException error, String errorMsg) {
				Toast.makeText(UIUtils.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
				Message msg = new Message();
				msg.what = UPLOAD_ERROR;
				msg.arg1 = position;
				msg.obj = filePath; // 点击重试时重新上传这个文件
				mHandler.sendMessage(msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String returnString = responseInfo.result;
				System.out.println("上传文件：" + returnString);
				ReturnMessageParser parser = new ReturnMessageParser(returnString);
				if (!"0000".equals(parser.getCode())) { // 服务器拒收了文件
					// A rejected file takes the same path as a network failure: a toast, then
					// UPLOAD_ERROR carrying the path so the row offers a retry.
					onFailure(null, parser.getMessage());
					return;
				}
				// The material is stored before UPLOAD_SUCCESS is posted, so a commit after the
				// row turns green includes it.
				getUploadMaterialFileInfo(filePath, returnString, position);
				Message msg = new Message();
				msg.what = UPLOAD_SUCCESS;
				msg.arg1 = position;
				msg.obj = filePath;
				mHandler.sendMessage(msg);
			}

		});

	}

	/*解析上传返回的文件信息，保存材料对象*/
	public void getUploadMaterialFileInfo(String filePath, String returnString, int position) {
		// Builds one MaterialObject for the row's material, with one MaterialsFileObject per file
		// entry in the response. If the code is not "0000" or data is empty, the object is still
		// stored, with zero files.
		ArrayList<MaterialsFileObject> fileList = new ArrayList<MaterialsFileObject>();

		//获取返回的材料信息信息——集合
		Gson gson = new Gson();
		MaterialObject materialObject = new MaterialObject();
		UploadFileReturnMessageObject fileReturnMessageObject = gson.fromJson(returnString, UploadFileReturnMessageObject.class);
		if ("0000".equals(fileReturnMessageObject.getCode())){
			ArrayList<UploadFileReturnFileInfo> returnFileInfoList = fileReturnMessageObject.getData();
			if (returnFileInfoList != null && returnFileInfoList.size() > 0){
				for (UploadFileReturnFileInfo fInfo : returnFileInfoList) {
					MaterialsFileObject fileObject = new MaterialsFileObject();
					fileObject.setAddTime(System.currentTimeMillis());
					fileObject.setFileId("");
					fileObject.setFileType("0");
					fileObject.setFileUrl(filePath);//本地文件路径
					fileObject.setFilename(fInfo.getOriginalanme());//文件名称
					fileObject.setFilepath(fInfo.getFilename());//文件服务器路径
					fileObject.setId("");
					fileObject.setIsModify("add");
					fileObject.setParentId("");
					fileList.add(fileObject);
				}
			}
		}

		materialObject.setDatumID(datumList.get(position).getDatumId());
		materialObject.setIS_SUBMIT("1");
		materialObject.setdNum("1");
		materialObject.setFileNumber(fileList.size());
		materialObject.setFiles(fileList);
		removeMaterial(position); // 同一材料再次上传时替换之前的文件
		materialList.add(materialObject);						//平台要求的材料对象信息

	}

	/*去掉第position项材料已上传的文件信息*/
	private void removeMaterial(int position) {
		// Matches on the datum ID of the material at this row. The break is needed because
		// continuing a for-each after remove can throw ConcurrentModificationException. One match
		// is enough, since getUploadMaterialFileInfo removes before it adds.
		for (MaterialObject m : materialList) {
			if (m.getDatumID().equals(datumList.get(position).getDatumId())) {
				materialList.remove(m);
				break;
			}
		}
	}

	/**
	 * Caches a row's views in convertView's tag. updateView and showProgressBase read it back from
	 * the on-screen child.
	 */
	static class DatumHolder {
		TextView tvDatumNo;
		TextView tvDatumName;
		LinearLayout llUploadLayout;
		TextView tvAdd;
		TextView tvDataFileName;
		ProgressBar pbShowProgress;
		TextView tvDelete;
		TextView tvUploadStatus; // 上传成功or失败
	}

	// 以下属性用于申报
	private String projectCode;
	/**
	 * Filled by initIntent from the launching Intent. Each value is null when the caller leaves
	 * that extra out.
	 */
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
	 * Every value read here feeds the title, the material request or getApplyString. projectCode
	 * must be present for getDataFromServer.
	 */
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

	/**
	 * Sets the ListView's height to fit all rows: each row is built through the adapter, measured
	 * unconstrained and summed, and then the dividers between rows are added. Three 100-pixel rows
	 * with a 2-pixel divider give 300 + 2 × 2 = 304.
	 */
	public void fixListViewHeight(ListView listView) {

		// 如果没有设置数据适配器，则ListView没有子项，返回。
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int index = 0; index < len; index++) {
			View listViewItem = listAdapter.getView(index, null, listView);
			// 计算子项View 的宽高
			listViewItem.measure(0, 0);
			// 计算所有子项的高度和
			totalHeight += listViewItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);

		listView.setLayoutParams(params);
	}

}
