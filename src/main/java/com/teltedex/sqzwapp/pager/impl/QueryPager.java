/*
 * Builds a query screen inside the pager's content area: a radio group picks the query mode, a
 * hint label and input field change with it, and a button loads the result into a WebView. Picking
 * a radio button swaps the hint and the prefilled input and sets queryType to 0 or 1. Pressing the
 * button first runs checkInput, which stores the trimmed text in userInput. It then builds a URL
 * from the server constants, queryType and the encoded input, and loads it into the WebView.
 * initUi must run before setListener, because the listeners are attached to views that initUi
 * looks up.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.global.GlobalConstants;

/**
 * 项目查询
 */
public class QueryPager extends BasePager {
	/**
	 * 查询方式    :
	 *            0为按照项目代码查询
	 *            1为按照身份证号查询.
	 */
	private int queryType = 0;
	
	/**用户输入*/
	private  String userInput = "";
	/**查询类型的radio group */
	private RadioGroup rg_query_radio_group;
	/**输入的提示*/
	private TextView tv_querty_hint ;
	/**用户输入*/
	private EditText et_query_input;
	/** 查询按钮*/
	private Button btn_query;
	/**一个Webview，查询的结果直接显示在web中*/
	private WebView wv_query_result;
	public QueryPager(Activity activity) {
		super(activity);
	}

	/** 项目查询
	 *1.项目查询方式
	 *   a、 项目代码查询
	 *   b、 身份证号查询
	 * 2 输入框，提示，查询按钮
	 * 3.查询结果在一个webview中显示
	 */
	
	@Override
	public void initData() {
		// initUi has to come first: setListener uses the view fields that initUi assigns, so
		// reversing the two calls would throw a NullPointerException.
		initUi();
		setListener();
	}

	public void initUi() {
		// Clearing flContent first means a repeated initData replaces the page rather than
		// stacking a second copy beneath it.
		flContent.removeAllViews();
		
		View view = View.inflate(mActivity, R.layout.layout_query, null);
		rg_query_radio_group = (RadioGroup) view.findViewById(R.id.rg_query_radio_group);
		
		tv_querty_hint = (TextView) view.findViewById(R.id.tv_querty_hint);
		et_query_input = (EditText) view.findViewById(R.id.et_query_input);
		btn_query = (Button) view.findViewById(R.id.btn_query);
		wv_query_result = (WebView) view.findViewById(R.id.wv_query_result);
		
		tv_querty_hint.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u013f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0163\ufffd\ufffd\u02f1\ufffd\u017f\u0274\ufffd\ufffd\ufffd\ufffd\ufffd\u0368\u05aa\ufffd\ufffd\ufffd\u03f2\ufffd\u046f\ufffd\ufffd\ufffd\ufffd511300\ufffd\ufffd\u0377");
		// The starting hint and prefill repeat the project-code branch of the radio listener,
		// matching queryType's starting value of 0.
		et_query_input.setText("511300-");
		
		tvTitle.setText("\ufffd\ufffd\u046f");
		flContent.addView(view);
		
	}

	public void setListener() {
		rg_query_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
					// A checked id other than the two listed leaves the hint, the input and
					// queryType as they were.
					switch (checkedId) {
						case R.id.rb_project_code_btn:
							tv_querty_hint.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u013f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0163\ufffd\ufffd\u02f1\ufffd\u017f\u0274\ufffd\ufffd\ufffd\ufffd\ufffd\u0368\u05aa\ufffd\ufffd\ufffd\u03f2\ufffd\u046f\ufffd\ufffd\ufffd\ufffd511300\ufffd\ufffd\u0377");
							// Switching modes overwrites whatever the user typed: project-code
							// mode refills the prefix, and ID mode empties the field.
							et_query_input.setText("511300-");
							queryType = 0;
							break;
						case R.id.rb_id_code_btn:
							
							tv_querty_hint.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f5\ufffd\ufffd\ufffd\ufffd\ufffd\u05a4\ufffd\ufffd\ufffd\ufffd");
							et_query_input.setText("");
							queryType = 1;
							
							break;
	
						default:
							break;
						}
			}
		});
		
		btn_query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// checkInput also refreshes userInput, and the URL below reads that field, so the
				// check must run before the URL is built.
				if (checkInput()) {
					// Uri.encode escapes the user text, so characters such as spaces or '&' cannot
					// split the query string. For example, queryType 1 with input "a b" gives
					// "...?queryType=1&userInput=a%20b".
					String queryUrl = GlobalConstants.SERVER_URL + GlobalConstants.PROJECT_QUERY + "?queryType=" + queryType + "&userInput="+Uri.encode(userInput);
					wv_query_result.loadUrl(queryUrl);
					// The result view is shown only after a query has passed the input check.
					wv_query_result.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
	}

	//判断是否正确的输入了。如果没有输入提示用户正确操作
	private boolean checkInput(){
		boolean res = false;
	
		// Trimming makes input made only of whitespace count as empty.
		String inputStr = et_query_input.getText().toString().trim();
		// On empty input, res stays false, so no request is made and userInput keeps its previous
		// value.
		if (inputStr.isEmpty()) {
			Toast.makeText(mActivity, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u046f\ufffd\ufffd\u03e2", Toast.LENGTH_SHORT).show();
		}else{
			userInput = inputStr;
			res = true;
		}
		
		return res;
	}
}
