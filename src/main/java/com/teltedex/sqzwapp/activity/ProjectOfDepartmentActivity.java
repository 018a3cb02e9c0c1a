/*
 * Lists the projects of one department, fetched from the server. onCreate reads the "deptcode" and
 * "deptname" extras, shows the name, and POSTs the code. On success, processData parses the JSON
 * with Gson, keeps the project list in projectList, and fills the ListView; tapping a row opens
 * ShowProjectDetailActivity with that project's code. Rows are built from projectList in the same
 * order, so a row position is also an index into projectList. On failure, the message from the
 * HTTP library is shown in a short toast.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.ProjectDetailInfo;
import com.teltedex.sqzwapp.beans.ProjectOfDepartment;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectOfDepartmentActivity extends Activity {

	private TextView tvTitl;
	private TextView tvGuide;

	/**
	 * Filled only when the server response is parsed; the row click listener reads it by position,
	 * so it must stay in the same order as the adapter's rows.
	 */
	private ArrayList<ProjectDetailInfo> projectList;
	private ListView lvProjects;

	private ImageButton ibTitleBackButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title window feature has to be requested before setContentView, or Android throws
		// when the feature is applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.project_of_dept);
		tvTitl = (TextView) findViewById(R.id.tv_title);
		tvGuide = (TextView) findViewById(R.id.tv_guide);
		lvProjects = (ListView) findViewById(R.id.lv_project);
		ibTitleBackButton = (ImageButton) findViewById(R.id.ib_title_back);

		// The header text is the fixed guide title, and the department name goes into tvGuide
		// instead.
		tvTitl.setText(UIUtils.getString(R.string.gov_guide));

		ibTitleBackButton.setVisibility(View.VISIBLE);
		ibTitleBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		// The department code is sent to the server as-is, with no check for a missing extra.
		String deptString = intent.getStringExtra("deptcode");

		String deptName = intent.getStringExtra("deptname");
		tvGuide.setText(deptName);
		getDataFromServer(deptString);
	}

	private void processData(String proString) {
		Gson gson = new Gson();
		// The response body is mapped onto ProjectOfDepartment, and the project list is taken from
		// it through getProjects.
		ProjectOfDepartment projectOfDepartment = gson.fromJson(proString,
				ProjectOfDepartment.class);
		this.projectList = projectOfDepartment.getProjects();
		// Each row is one map whose two keys are paired, in order, with the two view ids passed to
		// SimpleAdapter below: "IconImg" goes to the icon and "ProjectName" to the text.
		ArrayList<HashMap<String, Object>> maplist = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < projectList.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Every row gets the same dot drawable, and only the name text differs from row to
			// row.
			map.put("IconImg", R.drawable.dot_focus);
			map.put("ProjectName", projectList.get(i).getName());
			maplist.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, maplist,
				R.layout.project_item_layout, new String[] { "IconImg",
						"ProjectName" }, new int[] {
						R.id.iv_project_icon, R.id.tv_project });
		lvProjects.setAdapter(adapter);
		lvProjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Because maplist was built from projectList in index order, the clicked position
				// selects the matching project directly.
				ProjectDetailInfo projectDetailInfo = ProjectOfDepartmentActivity.this.projectList
						.get(position);
				Intent intent = new Intent(getApplicationContext(),
						ShowProjectDetailActivity.class);
				// Only the project's code is passed on, so the detail screen has to load
				// everything else itself.
				intent.putExtra("procode",
						projectDetailInfo.getAppProjectCodeId());
				startActivity(intent);
			}
		});
	}

	private void getDataFromServer(String deptString) {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The department code is sent as a form body parameter named "deptcode".
		params.addBodyParameter("deptcode", deptString);
		// The endpoint is the configured server base URL followed by the project-of-department
		// action path.
		utils.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.SERVER_URL + "/project/getProjectOfDepartment.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(ProjectOfDepartmentActivity.this, msg,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// result holds the raw response body as a String, which processData parses
						// as JSON.
						processData(responseInfo.result);
					}
				});
	}
}
