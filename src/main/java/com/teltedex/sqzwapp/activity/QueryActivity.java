/*
 * Collects an application code and an ID card number, and opens NewQueryResultActivity with both.
 * onCreate runs initView first, which inflates and binds the views, and then setListener, which
 * attaches click handlers to those views, so this order is required. The query button calls
 * checkInput, which trims both inputs into fields; the click handler then copies those fields into
 * the Intent extras.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;

public class QueryActivity extends Activity {

	private Button btn_query;
	private EditText etApplyCode;
	private EditText etIdCardCode;

	private TextView tvTitle;
	private ImageButton ib_title_back;

	/**
	 * Both fields are set by checkInput and then read by the query click handler, so they hold the
	 * trimmed text from the latest query attempt.
	 */
	private String applyCodeInput;
	private String idCardInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setListener();
	}

	private void initView() {
		// The layout is inflated here instead of in onCreate, so every findViewById below comes
		// after it.
		setContentView(R.layout.new_layout_query);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		ib_title_back = (ImageButton) findViewById(R.id.ib_title_back);
		ib_title_back.setVisibility(View.VISIBLE);
		btn_query = (Button) findViewById(R.id.btn_query);
		etApplyCode = (EditText) findViewById(R.id.et_apply_code);
		etIdCardCode = (EditText) findViewById(R.id.et_idcard_code);

		tvTitle.setText(UIUtils.getString(R.string.apply_query));

	}

	public void setListener() {
		ib_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkInput also refreshes applyCodeInput and idCardInput, so it has to run
				// before those fields are added to the Intent.
				boolean checkInput = checkInput();
				if (checkInput) {
					Intent intent = new Intent(QueryActivity.this,
							NewQueryResultActivity.class);
					// An empty field is still sent, as an empty string under its key.
					intent.putExtra("idCardCode", idCardInput);
					intent.putExtra("applyCode", applyCodeInput);
					startActivity(intent);
				}
			}
		});
	}

	private boolean checkInput() {
		boolean isValidate = false;
		applyCodeInput = etApplyCode.getText().toString().trim();
		idCardInput = etIdCardCode.getText().toString().trim();
		// Only the case where both fields are empty is rejected: for example, code "A1" with a
		// blank ID number passes, and the ID is then sent as "".
		if (applyCodeInput.isEmpty() && idCardInput.isEmpty()) {
			Toast.makeText(QueryActivity.this,
					UIUtils.getString(R.string.input_hint), Toast.LENGTH_SHORT)
					.show();
		} else {
			// An ID card number that fails the check only produces a hint; the query still proceeds
			if (!idCardInput.isEmpty() && !isRightIdCard(idCardInput)) {
				Toast.makeText(QueryActivity.this, "请输入正确的身份证号码",
						Toast.LENGTH_SHORT).show();
			}
			isValidate = true;
		}
		return isValidate;
	}

	// Every ID card number is currently accepted
	private boolean isRightIdCard(String idCardInput) {
		return true;
	}

}
