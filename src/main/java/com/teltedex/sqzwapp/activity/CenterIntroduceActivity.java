/*
 * Shows the government center's introduction page. It inflates the layout, sets the title from a
 * string resource, hides the search button and makes the text return control finish the activity.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;

//政务中心简介
public class CenterIntroduceActivity extends Activity {

    private ImageButton ib_title_back;
    private ImageButton btn_search;
    private TextView tv_return;
    private TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }
    private void initView() {
        // The layout is set here, before any findViewById, so every lookup below finds the
        // inflated views.
        setContentView(R.layout.activity_center_introduce);
        tvTitle = (TextView) findViewById(R.id.tv_guider_title);
        tv_return = (TextView) findViewById(R.id.tv_return);
        tvTitle.setText(UIUtils.getString(R.string.center_introduce));
        ib_title_back = (ImageButton) findViewById(R.id.return_btn);
        btn_search = (ImageButton) findViewById(R.id.btn_search);
        btn_search.setVisibility(View.GONE);

    }

    public void initData() {
        ib_title_back.setVisibility(View.VISIBLE);
        ib_title_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });
        tv_return.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
