/*
 * Activity that loads the server's call.jsp page into a WebView under a header titled with the
 * window phone number string, hiding the news title and search button. Tapping the return text
 * closes it.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;

public class WindowsCallActivity extends Activity {
    private ImageButton ib_title_back;
    private TextView tv_return;
    private WebView wvPage;
    private TextView tvTitle;
    private TextView tvNewsTitle;
    private ImageButton btn_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * The layout must be set before the findViewById lookups; initData uses these views, so
     * onCreate calls initView first.
     */
    private void initView(){
        setContentView(R.layout.activity_load_web_page);
        wvPage = (WebView)findViewById(R.id.wv_page);
        tvTitle = (TextView)findViewById(R.id.tv_guider_title);
        tvNewsTitle = (TextView)findViewById(R.id.tv_news_title);
        tvNewsTitle.setVisibility(View.GONE);
        tv_return = (TextView)findViewById(R.id.tv_return);
        ib_title_back = (ImageButton)findViewById(R.id.return_btn);
        btn_search = (ImageButton)findViewById(R.id.btn_search) ;
        btn_search.setVisibility(View.GONE);
    }
    public void initData(){
        tvTitle.setText(UIUtils.getString(R.string.windows_phone_number));
        // The page address is SERVER_URL with the fixed "/jsp/call.jsp" path appended.
        wvPage.loadUrl(GlobalConstants.SERVER_URL + "/jsp/call.jsp");
        ib_title_back.setVisibility(View.VISIBLE);
        ib_title_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // Finishing returns the user to whichever screen started this activity.
        tv_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }
}
