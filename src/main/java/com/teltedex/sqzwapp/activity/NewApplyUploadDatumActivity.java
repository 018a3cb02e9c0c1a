/*
 * Collects the attachments for an application to one project and then submits the application.
 * onCreate reads the applicant and contact fields from the launching intent, then fetches the
 * project's required datum items on a worker thread and posts GET_DATUM_SUCCESS to mHandler, which
 * sizes the static per-item upload lists and installs ApplyDatumAdapter. A result carrying a
 * "path" extra arrives in onActivityResult, where the request code serves as the item index, and
 * UploadDatumNet reports start, progress, success and error back to mHandler with item and
 * sub-item positions. The commit button posts every field plus shareKey, and it is blocked while
 * uploadingCount shows uploads in flight.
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

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.adapter.ApplyDatumAdapter;
import com.teltedex.sqzwapp.beans.PlatformDatumItemInfo;
import com.teltedex.sqzwapp.beans.PlatformDatumObject;
import com.teltedex.sqzwapp.beans.UserUploadedDatum;
import com.teltedex.sqzwapp.net.UploadDatumNet;
import com.teltedex.sqzwapp.net.protocol.DatumNet;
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
import java.util.ArrayList;

public class NewApplyUploadDatumActivity extends Activity {

	private final static int FILE = 0;
	private final static int PICTURE = 1;

	private ImageButton ibReturn;
	private TextView tvTitle;
	private ImageButton ibRight;
	private TextView tvProjectName;
	private ListView lvDatum;
	private Button btnCommit;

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

	private String shareKey;
	private ArrayList<PlatformDatumItemInfo> userApplyDatumList;
	/**
	 * One inner list per datum item, index-aligned with userApplyDatumList; being static it is
	 * shared by every instance of this activity, and onActivityResult reads an inner list's size
	 * to choose the next sub-position, though this class never adds to the inner lists itself.
	 */
	public static ArrayList<ArrayList<UserUploadedDatum>> userUploadDatatumList = new ArrayList<ArrayList<UserUploadedDatum>>();

	private Activity mActivity;

	/**
	 * Message codes for mHandler; they are public because the adapter and UploadDatumNet receive
	 * mHandler and send these codes back.
	 */
	public final static int GET_DATUM_SUCCESS = 0;
	public final static int UPLOAD_START = 1;
	public final static int UPLOAD_SUCCESS = 2;
	public final static int UPLOAD_ERROR = 3;
	public final static int DELETE_SUCCESS = 4;
	public final static int DELETE_ERROR = 5;
	public final static int UPLOAD_UPLOADING = 6;

	/**
	 * Uploads started but not yet finished: UPLOAD_START raises it and UPLOAD_SUCCESS or
	 * UPLOAD_ERROR lowers it, so two starts and one success leave 1 and commit only shows the wait
	 * toast.
	 */
	private int uploadingCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.activity_apply_upload_datum);
		// Made once per activity instance and sent both with every file upload and with the final
		// application, so the same value links them.
		shareKey = "APPLY" + System.currentTimeMillis(); // 每个附件的标识分组，唯一

		// initIntent must come before initView, which shows projectName, and getDatumList comes
		// last because its handler message uses lvDatum.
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

	private void setButtonOnClickListener() {
		ibReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submitting while a file is still in flight would send the application before all
				// its attachments exist.
				if (uploadingCount > 0) {
					Toast.makeText(UIUtils.getContext(), "正在上传，请稍等",
							Toast.LENGTH_SHORT).show();
				} else {
					sendApplyToServer();
				}
			}
		});
	}

	/**
	 * Created during field initialisation with no explicit Looper, so it runs on the thread that
	 * builds the activity and lets the worker thread and upload callbacks update views through it.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {

			// Null until GET_DATUM_SUCCESS sets the adapter, so every other case depends on the
			// datum list having loaded first.
			ApplyDatumAdapter adapter = (ApplyDatumAdapter) lvDatum
					.getAdapter();

			switch (msg.what) {
			case GET_DATUM_SUCCESS:

				// When the fetch yields no list, no adapter is set and lvDatum is not made visible
				// here.
				if (userApplyDatumList != null) {

					// 填充长度
					userUploadDatatumList.clear(); // 上一次申请的文件不带到这一次
					for (int i = 0; i < userApplyDatumList.size(); i++) {
						userUploadDatatumList
								.add(new ArrayList<UserUploadedDatum>());
					}

					lvDatum.setAdapter(new ApplyDatumAdapter(mActivity,
							userApplyDatumList, mHandler, shareKey)); // 填充上传项目的列表
					lvDatum.setVisibility(View.VISIBLE);
					// Recomputes the list height from the new adapter, so it has to follow
					// setAdapter.
					ScollViewListViewUtil.fixListViewHeight(lvDatum);

				}
				break;
			case UPLOAD_START:
				uploadingCount++;
				// arg1 is the datum item index and arg2 the sub-position within it; obj is the
				// local path, of which only the file name reaches the adapter.
				int pos = msg.arg1;
				int subPos = msg.arg2;

				String filePath = (String) msg.obj;
				File file = new File(filePath);
				String oldFileName = file.getName();
				adapter.updateView(pos, lvDatum, msg.what, oldFileName, subPos,
						0);
				break;
			case UPLOAD_ERROR:
			case UPLOAD_SUCCESS:
				pos = msg.arg1;
				subPos = msg.arg2;
				uploadingCount--;
				// For both success and error obj carries an Integer id that is passed unchanged to
				// the adapter.
				int datumRemoteId = (Integer) msg.obj;
				adapter.updateView(pos, lvDatum, msg.what, null, subPos,
						datumRemoteId);

				break;
			case DELETE_SUCCESS:
				pos = msg.arg1;
				subPos = msg.arg2;
				adapter.updateView(pos, lvDatum, msg.what, null, subPos, 0);
				break;
			case DELETE_ERROR:
				break;
			case UPLOAD_UPLOADING:
				pos = msg.arg1;
				// Progress messages use a different layout: arg2 is the percent and the
				// sub-position travels in obj.
				int percent = msg.arg2;
				subPos = (Integer) msg.obj;
				adapter.showProgressBase(pos, lvDatum, percent, subPos);

				break;
			default:
				break;
			}

			// Returning true marks the message handled, so the Handler's own handleMessage is not
			// called.
			return true;
		}
	});

	private void getDatumList() {
		// The datum fetch runs off the main thread; its result is handed over through the
		// userApplyDatumList field, which the handler reads after the message arrives.
		new Thread(new Runnable() {

			@Override
			public void run() {

				DatumNet datumNet = new DatumNet(projectCode);
				PlatformDatumObject datumObject = datumNet
						.getData(0);
				userApplyDatumList = datumObject.getList();
				mHandler.sendEmptyMessage(GET_DATUM_SUCCESS);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String filePath = data.getStringExtra("path");
			if (!StringUtils.isEmpty(filePath)) {
				int pos = requestCode; // requestCode其实即上传点的序号，用其参数含义容易区分
				ArrayList<UserUploadedDatum> lists = userUploadDatatumList.get(pos);

				// The new file takes the next free sub-position: if item 2 already lists 3 files,
				// subPos is 3.
				int subPosCount = lists == null ? 0 : lists.size();
				uploadFile(filePath, pos, subPosCount);
			}
		}
	}

	/**
	 * Builds the multipart body with the file, applicant name and phone, project, shareKey and the
	 * item's title as datumName, then lets UploadDatumNet send it and report progress to mHandler
	 * using pos and subPos.
	 */
	private void uploadFile(String filePath, final int pos, int subPos) {

		RequestParams params = new RequestParams();
		File file = new File(filePath);
		params.addBodyParameter("datum", file);
		params.addBodyParameter("userName", applyUserName);
		params.addBodyParameter("userPhone", applyUserPhone);
		params.addBodyParameter("projectCode", projectCode);
		params.addBodyParameter("projectName", projectName);
		params.addBodyParameter("shareKey", shareKey);
		params.addBodyParameter("datumName",
				userApplyDatumList.get(pos).getTitle());

		UploadDatumNet.uploadFile(filePath, params, pos, mHandler, subPos);
	}

	/**
	 * Posts all applicant and contact fields with shareKey to saveApply.action; the server's
	 * stored uploads are matched to this application only through shareKey.
	 */
	protected void sendApplyToServer() {

		HttpUtils http = new HttpUtils();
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

		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// Only a body exactly equal to "OK" leads to processSuccess; any other
						// body, like onFailure, leaves the user on this screen.
						if ("OK".equals(result)) {
							processSuccess();
						}
					}
				});

	}

	/**
	 * Finishing after starting ApplySuccess removes this screen, so pressing back does not return
	 * to the upload list.
	 */
	protected void processSuccess() {
		Intent intent = new Intent(UIUtils.getContext(), ApplySuccess.class);
		startActivity(intent);
		finish();
	}

}
