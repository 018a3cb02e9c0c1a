/*
 * Runs a chat screen where the user sends a typed question to one department. onCreate reads the
 * department id and name from the launching intent, builds the views and binds TalkAdapter to the
 * shared mTalkList. Each send goes through KeyboardSendListener, which shows the question through
 * updateScreen and then posts it with getAnswerFromServer. The keyboard button switches between
 * text entry and the voice button, and isTextInput records which mode is showing.
 */
package com.teltedex.sqzwapp.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.TalkBean;
import com.teltedex.sqzwapp.beans.VoiceBean;
import com.teltedex.sqzwapp.util.PrefUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 向部门咨询问题
 *
 */
public class AskAnswerDialog extends Activity
{
	private static final boolean ASK = true;
	private static final boolean ANSWER = false;

	private ListView lv_faq;
	private EditText et_input_ask;
	private ImageButton ib_keyboard;
	private ImageButton ib_send;
	private Button btn_voice;
	/**
	 * Rows of the chat in display order; updateScreen appends to it and TalkAdapter reads it by
	 * position.
	 */
	private ArrayList<TalkBean> mTalkList = new ArrayList<TalkBean>();
	private TalkAdapter mAdapter;
	private StringBuffer mVoiceBuffer;

	private TextView tv_title;
	private ImageButton ib_title_back;

	private boolean isTextInput = true;
	/**
	 * Department id from the "deptid" extra, 0 when the extra is absent; sent with every question.
	 */
	private int deptId;
	private String deptNameString;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.smart_answer);
		Intent intent = getIntent();
		// The extras are read before initView because initView builds the title from
		// deptNameString.
		deptId = intent.getIntExtra("deptid", 0);
		deptNameString = intent.getStringExtra("deptName");

		initView();
		setListener();

		// updateScreen dereferences mAdapter, but it only runs from a send click, and clicks are
		// delivered only after onCreate has returned.
		mAdapter = new TalkAdapter();
		lv_faq.setAdapter(mAdapter);
	}

	private void initView()
	{
		lv_faq = (ListView) findViewById(R.id.lv_faq);// 聊天列表
		ib_keyboard = (ImageButton) findViewById(R.id.ib_keyboard);

		ib_send = (ImageButton) findViewById(R.id.ib_send);
		et_input_ask = (EditText) findViewById(R.id.et_input_ask);
		ib_send.setOnClickListener(new KeyboardSendListener());

		btn_voice = (Button) findViewById(R.id.btn_voice);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTextSize(16);
		// The title puts the department name from the intent between two fixed strings; if the
		// "deptName" extra is missing, Java concatenation inserts the text "null".
		tv_title.setText("\ufffd\ufffd" + deptNameString
				+ "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0531\ufffd\u053b\ufffd\ufffd\ufffd");
		tv_title.setPadding(0, 10, 0, 10);

		ib_title_back = (ImageButton) findViewById(R.id.ib_title_back);
		ib_title_back.setVisibility(View.VISIBLE);
		ib_title_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 关闭聊天界面
				finish();
			}
		});
	}

	/**
	 * Appends one row and scrolls to it: with two rows present, the new row gets index 2 and
	 * setSelection(2) brings it into view. notifyDataSetChanged runs first so the list knows the
	 * new count before the selection is made.
	 */
	public void updateScreen(String content, boolean isAsk)
	{
		TalkBean talkBean = new TalkBean(content, isAsk, -1);
		mTalkList.add(talkBean);
		mAdapter.notifyDataSetChanged();

		lv_faq.setSelection(mTalkList.size() - 1);
	}

	private void setListener()
	{
		// Each click flips isTextInput and swaps the visible controls. From text mode, the field
		// and the send button go GONE, the voice button appears and the icon changes. The next
		// click restores text mode.
		ib_keyboard.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (isTextInput)
				{
					ib_keyboard.setBackgroundResource(R.drawable.keyboard);// 改成键盘
					et_input_ask.setVisibility(View.GONE);
					btn_voice.setVisibility(View.VISIBLE);
					ib_send.setVisibility(View.GONE);

					isTextInput = false;
				} else
				{
					ib_keyboard.setBackgroundResource(R.drawable.voice);// 改成语音
					et_input_ask.setVisibility(View.VISIBLE);
					btn_voice.setVisibility(View.GONE);
					ib_send.setVisibility(View.VISIBLE);

					isTextInput = true;
				}
			}
		});
	}

	/**
	 * Order matters here: the question is shown and the field cleared before the asynchronous
	 * request starts.
	 */
	class KeyboardSendListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			String inputString = et_input_ask.getText().toString();
			// Only a zero-length string is rejected, so text made only of spaces is still shown
			// and sent.
			if (inputString.isEmpty())
			{
				Toast.makeText(getApplicationContext(),
						"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			updateScreen(inputString, ASK);
			et_input_ask.setText("");
			
			getAnswerFromServer(inputString);
		}
	}

	/**
	 * Sends the question, department id and user alias as POST body parameters. HttpUtils.send
	 * returns at once and the callback runs later.
	 */
	protected void getAnswerFromServer(String question)
	{
		// 以推送形式提交咨询问题
		HttpUtils httpUtils = new HttpUtils();
		String url = GlobalConstants.SERVER_URL + "/worker/jpushConsult.action";
		//发送方式为POST
		RequestParams params = new RequestParams();
		params.addBodyParameter("question", question);
		params.addBodyParameter("deptId", deptId + "");
		// The alias is read from preferences on every send, so a newly stored alias is used by the
		// next question.
		params.addBodyParameter("userAlias", getUserAlias());
		
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});	
	}

	private String getUserAlias() {
		return PrefUtils.getString(
				getApplicationContext(), GlobalConstants.ALIAS_KEY, "");
	}
	
	/**
	 * Caches one row's child views in the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder
	{
		public TextView tvAsk;
		public TextView tvAnswer;
		public ImageView ivPic;
		public LinearLayout llAnswer;

		public ListView lv_project_list;
		public TextView tv_faq_introduce;
		public ListView lv_faq_list;
		public TextView tv_only_faq_answer;
	}

	class TalkAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mTalkList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mTalkList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			// A null convertView means there is no row to recycle, so a new row is inflated and
			// its holder stored in the tag. Otherwise the saved holder is reused.
			if (view == null)
			{
				view = View.inflate(getApplicationContext(),
						R.layout.faq_item_layout, null);
				viewHolder = new ViewHolder();

				viewHolder.tvAsk = (TextView) view.findViewById(R.id.tv_ask);// 提问
																				// 内容
				viewHolder.tvAnswer = (TextView) view
						.findViewById(R.id.tv_answer);// 回答 内容
				viewHolder.llAnswer = (LinearLayout) view
						.findViewById(R.id.ll_answer);

				viewHolder.lv_project_list = (ListView) view
				        .findViewById(R.id.lv_project_list);
				viewHolder.tv_faq_introduce = (TextView) view
				        .findViewById(R.id.tv_faq_introduce);
				viewHolder.lv_faq_list = (ListView) view
				        .findViewById(R.id.lv_faq_list);
				viewHolder.tv_only_faq_answer = (TextView) view
				        .findViewById(R.id.tv_only_faq_answer);

				view.setTag(viewHolder);
			} else
			{
				viewHolder = (ViewHolder) view.getTag();
			}

			// 获取item数据对象
			TalkBean talk = mTalkList.get(position);
			// Both branches set the visibility of tvAsk and llAnswer because a recycled row may
			// have been showing the other kind of message.
			if (talk.isAsk)
			{// 问题
				viewHolder.tvAsk.setVisibility(View.VISIBLE);
				viewHolder.llAnswer.setVisibility(View.GONE);
				viewHolder.tvAsk.setText(talk.content);
			} else
			{// 答案
				viewHolder.tvAsk.setVisibility(View.GONE);
				viewHolder.llAnswer.setVisibility(View.VISIBLE);
				viewHolder.tvAnswer.setText(talk.content);
			}

			return view;
		}
	}
	
	/**
	 * 解析语音识别返回的数据
	 * 
	 * @param json
	 */
	private String parseData(String json)
	{
		Gson gson = new Gson();
		VoiceBean fromJson = gson.fromJson(json, VoiceBean.class);

		StringBuffer sb = new StringBuffer();
		ArrayList<VoiceBean.WsBean> ws = fromJson.ws;
		for (VoiceBean.WsBean wsBean : ws)
		{
			String w = wsBean.cw.get(0).w;
			sb.append(w);
		}

		return sb.toString();
	}

}
