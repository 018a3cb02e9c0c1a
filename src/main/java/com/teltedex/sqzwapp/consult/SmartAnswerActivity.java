/*
 * Runs a question-and-answer chat against the server's smart-answer search. onCreate builds the
 * views, binds TalkAdapter to mTalkList and adds a welcome row. Each sent question becomes an ask
 * row and is fetched with a GET request; the raw response body is stored as the content of an
 * answer row. TalkAdapter.getView parses that body into a SmartAnswer every time the row is drawn
 * and fills nested lists of projects and knowledge entries, sized by fixListViewHeight. Items in
 * those lists open ShowProjectDetailActivity or KnowledgeDetailActivity.
 */
package com.teltedex.sqzwapp.consult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ShowProjectDetailActivity;
import com.teltedex.sqzwapp.adapter.SmartAnswerProjectAdapter;
import com.teltedex.sqzwapp.adapter.SmartAnswerQuestionAdapter;
import com.teltedex.sqzwapp.beans.Appproject;
import com.teltedex.sqzwapp.beans.KnowledgeBase;
import com.teltedex.sqzwapp.beans.SmartAnswer;
import com.teltedex.sqzwapp.beans.TalkBean;
import com.teltedex.sqzwapp.beans.VoiceBean;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 智能回答
 *
 */
public class SmartAnswerActivity extends Activity
{

	/**
	 * Stored as TalkBean.isAsk. getView draws true rows as questions and parses false rows as
	 * answers.
	 */
	private static final boolean ASK = true;
	private static final boolean ANSWER = false;

	private ListView lv_faq;
	private EditText et_input_ask;
	private ImageButton ib_keyboard;
	private ImageButton ib_send;
	private Button btn_voice;
	/**
	 * Rows of the chat in display order. Index 0 is the welcome row added by setWelcome, and later
	 * answer rows hold unparsed response text.
	 */
	private ArrayList<TalkBean> mTalkList = new ArrayList<TalkBean>();
	private TalkAdapter mAdapter;
	private StringBuffer mVoiceBuffer;

	private TextView tv_title;
	private ImageButton ib_title_back;

	private boolean isTextInput = true;

	/**
	 * Turns a response body into a SmartAnswer. A body that is not valid JSON becomes an empty
	 * SmartAnswer instead of an exception, and the caller also guards against a null result.
	 */
	private SmartAnswer processData(String json)
	{
		Gson gson = new Gson();
		SmartAnswer fromJson;
		try {
			fromJson = gson.fromJson(json, SmartAnswer.class);
		} catch (JsonSyntaxException e) {
			// 返回的不是JSON（如出错页），当作没有找到答案
			fromJson = new SmartAnswer();
		}

		return fromJson;
	}

	private ArrayList<Appproject> mProjectList;
	private ArrayList<KnowledgeBase> mQuestionList;
	/**
	 * This activity as a Context, used by the nested adapters and to start KnowledgeDetailActivity
	 * from inside the anonymous listeners.
	 */
	private Context mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;

		setContentView(R.layout.smart_answer);

		initView();
		setListener();

		// The adapter must exist before setWelcome, whose updateScreen call notifies it.
		mAdapter = new TalkAdapter();
		lv_faq.setAdapter(mAdapter);
		setWelcome();//显示欢迎语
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
		tv_title.setText(UIUtils.getString(R.string.smart_answer));
		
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
	 * Adds an answer row with empty content at position 0. getView ignores that content and draws
	 * the guide text there.
	 */
	private void setWelcome(){
		updateScreen("", ANSWER);
	}
	
	/**
	 * Appends one row, refreshes the adapter and scrolls to the new last index. For example, with
	 * the welcome row and one question present, a new answer lands at index 2 and is selected.
	 */
	public void updateScreen(String content, boolean isAsk)
	{
		if (isAsk)
		{
			TalkBean talkBean = new TalkBean(content, isAsk, -1);
			mTalkList.add(talkBean);
			mAdapter.notifyDataSetChanged();
			lv_faq.setSelection(mTalkList.size() - 1);
		} else
		{
			TalkBean talkBean = new TalkBean(content, isAsk, -1);
			mTalkList.add(talkBean);
			mAdapter.notifyDataSetChanged();
			lv_faq.setSelection(mTalkList.size() - 1);
		}
	}

	private void setListener()
	{
		ib_keyboard.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The soft keyboard is hidden only when switching to voice mode. Switching back
				// shows the field but does not open the keyboard.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE) ;  

				if (isTextInput)
				{
					ib_keyboard.setBackgroundResource(R.drawable.keyboard);// 改成键盘
					et_input_ask.setVisibility(View.GONE);
					btn_voice.setVisibility(View.VISIBLE);
					ib_send.setVisibility(View.GONE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘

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
	 * The question is shown and the field cleared before the asynchronous request starts, so each
	 * ask row is added before its answer row.
	 */
	class KeyboardSendListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			String inputString = et_input_ask.getText().toString();
			// Only an empty string is rejected; text made only of whitespace is still sent.
			if (inputString.isEmpty())
			{
				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.smart_answer_input_hint), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			updateScreen(inputString, ASK);
			et_input_ask.setText("");
			
			getAnswerFromServer(inputString);
		}
	}

	/**
	 * Sends the question as a query parameter. The returned body goes to updateScreen unparsed,
	 * and parsing happens later in getView.
	 */
	protected void getAnswerFromServer(String question)
	{
		// 问题作为查询参数需先编码
		String encodedQuestion = question;
		try
		{
			// Form encoding turns a space into "+" and non-ASCII characters into percent escapes,
			// so "a b" becomes "a+b". Every Java platform must support UTF-8, so the raw fallback
			// above is not expected to be reached.
			encodedQuestion = URLEncoder.encode(question, "utf-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configResponseTextCharset("utf-8");
		httpUtils.send(HttpRequest.HttpMethod.GET,
		        GlobalConstants.SERVER_URL + "/knowledge/getSmartAnswer.action?question=" + encodedQuestion,
		        new RequestCallBack<String>()
		        {

			        @Override
			        public void onSuccess(ResponseInfo<String> responseInfo)
			        {
				        // The raw body becomes the answer row's content and is parsed again each
				        // time that row is drawn.
				        String answerStr = responseInfo.result;
				        updateScreen(answerStr, ANSWER);
			        }

			        @Override
			        public void onFailure(HttpException error, String msg)
			        {

			        }
		        });

	}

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
			// A null convertView means no row can be recycled, so a new row is inflated and its
			// holder stored in the tag. Otherwise the holder saved earlier is reused.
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
			if (talk.isAsk)
			{// 问题
				viewHolder.tvAsk.setVisibility(View.VISIBLE);
				viewHolder.llAnswer.setVisibility(View.GONE);
				viewHolder.tvAsk.setText(talk.content);
			} else
			{// 答案
				//是否显示欢迎语（第一行，每次绘制都是）
				if(position == 0){
					// The guide text replaces the empty content that setWelcome stored for this
					// row.
					viewHolder.tvAnswer.setText(UIUtils.getString(R.string.smart_answer_guide));
					viewHolder.tvAnswer.setVisibility(View.VISIBLE);
					viewHolder.tvAsk.setVisibility(View.GONE);
					// 复用的行可能还显示着提问或别的回答
					viewHolder.llAnswer.setVisibility(View.VISIBLE);
					viewHolder.lv_project_list.setVisibility(View.GONE);
					viewHolder.tv_faq_introduce.setVisibility(View.GONE);
					viewHolder.lv_faq_list.setVisibility(View.GONE);
					viewHolder.tv_only_faq_answer.setVisibility(View.GONE);
					
				}else
				{
					// Parsing happens on every bind, so scrolling an answer back into view parses
					// it again and rebuilds its nested adapters.
					final SmartAnswer answer= processData(talk.content);
					if (answer != null)
					{
						// With no projects and no FAQs, the row shows the no-answer text.
						// Otherwise the project section and the FAQ section are filled
						// independently; for example, 2 projects and 1 FAQ show the project list
						// plus the single combined question-and-answer text.
						if (answer.getFaqCount() == 0
						        && answer.getProjectCount() == 0)
						{// 没有数据
							viewHolder.tvAnswer.setText(UIUtils.getString(R.string.smart_answer_no_answer));
							// 复用的行可能还显示着上一个回答
							viewHolder.tvAnswer.setVisibility(View.VISIBLE);
							viewHolder.lv_project_list.setVisibility(View.GONE);
							viewHolder.tv_faq_introduce.setVisibility(View.GONE);
							viewHolder.lv_faq_list.setVisibility(View.GONE);
							viewHolder.tv_only_faq_answer.setVisibility(View.GONE);

						} else
						{

							// 有数据
							// 项目
							if (answer.getProjectCount() > 0)
							{
								viewHolder.tvAnswer.setText(UIUtils.getString(R.string.smart_answer_project_guide));

								// A new adapter and click listener are set on every bind, so the
								// listener captures this row's answer, and the clicked position
								// indexes that answer's project list.
								final SmartAnswerProjectAdapter projectAdapter = new SmartAnswerProjectAdapter(
								        answer.getProjects(), mActivity);
								viewHolder.lv_project_list
								        .setAdapter(projectAdapter);// 适配器
								viewHolder.lv_project_list
								        .setOnItemClickListener(new AdapterView.OnItemClickListener()
								        {

											@Override
											public void onItemClick(
											        AdapterView<?> parent,
											        View view, int position,
											        long id)
											{
												//点击单个项目跳转到项目详情activity
												Appproject sinleProject = answer.getProjects().get(position);
												// Opens project details, keyed by the project's code
												// id passed as the "procode" extra.
												Intent intent = new Intent(
														getApplicationContext(),
														ShowProjectDetailActivity.class);
												intent.putExtra("procode",
														sinleProject.getAppProjectCodeId());

												// 跳转界面

												startActivity(intent);
										        }
										        
								        });
								//重设ListViewHeight
								fixListViewHeight(viewHolder.lv_project_list);

								// The height is set before the list is shown, because a ListView
								// nested inside a list row does not expand on its own to show all
								// its items.
								viewHolder.lv_project_list.setVisibility(View.VISIBLE);
							} else
							{
								viewHolder.tvAnswer.setVisibility(View.GONE);// 隐藏掉回答
								viewHolder.lv_project_list.setVisibility(View.GONE);
							}

							// 知识库推荐

							if (answer.getFaqCount() < 1)
							{
								// With zero FAQs, every FAQ view is hidden and only the project
								// section remains.
								viewHolder.tvAnswer.setVisibility(View.GONE);// 隐藏掉回答
								viewHolder.tv_faq_introduce
								        .setVisibility(View.GONE);
								viewHolder.lv_faq_list.setVisibility(View.GONE);
								viewHolder.tv_only_faq_answer
								        .setVisibility(View.GONE);
							} else if (answer.getFaqCount() == 1)
							{
								// Exactly one FAQ is shown inline as one text: the ask label and
								// question, a line break, then the answer label and answer. There
								// is no list to tap.
								viewHolder.tvAnswer.setVisibility(View.GONE);
								viewHolder.tv_faq_introduce
								        .setVisibility(View.GONE);
								viewHolder.lv_faq_list.setVisibility(View.GONE);
								viewHolder.tv_only_faq_answer
								        .setText(UIUtils.getString(R.string.smart_answer_ask)
								                + answer.getKnowledges().get(0)
								                        .getQuestion()
								                + "\n\r"+ UIUtils.getString(R.string.smart_answer_answer)
								                + answer.getKnowledges().get(0)
								                        .getAnswer());
								viewHolder.tv_only_faq_answer
								        .setVisibility(View.VISIBLE);

							} else
							{// 多个知识库
								// Two or more FAQs get an intro line and a tappable list; each row
								// opens KnowledgeDetailActivity with that entry's question and
								// answer.
								viewHolder.tvAnswer.setVisibility(View.GONE);// 隐藏掉回答
								viewHolder.tv_faq_introduce
								        .setText(UIUtils.getString(R.string.smart_answer_knowledge_guide));
								viewHolder.tv_faq_introduce
								        .setVisibility(View.VISIBLE);

								SmartAnswerQuestionAdapter questionAdapter = new SmartAnswerQuestionAdapter(
								        answer.getKnowledges(), mActivity);
								viewHolder.lv_faq_list
								        .setAdapter(questionAdapter);
								fixListViewHeight(viewHolder.lv_faq_list);

								viewHolder.lv_faq_list
										.setVisibility(View.VISIBLE);// 显示问题列表

								viewHolder.lv_faq_list
								        .setOnItemClickListener(new AdapterView.OnItemClickListener()
								        {
											//显示单个数据的详细信息
											@Override
                                            public void onItemClick(
                                                    AdapterView<?> parent,
                                                    View view, int position,
                                                    long id) {
												// The extras are read back by
												// KnowledgeDetailActivity.initData under the same
												// two keys.
												Intent intent = new Intent(mActivity,
														KnowledgeDetailActivity.class);
												intent.putExtra("question",
												        answer.getKnowledges().get(position).getQuestion());
												intent.putExtra("answer",
												        answer.getKnowledges().get(position).getAnswer());
												mActivity.startActivity(intent);
                                            }
								        });
								viewHolder.tv_only_faq_answer
										.setVisibility(View.GONE);

							}
						}
					}


					// Runs after the branches for every non-welcome answer row, including a null
					// parse, so a recycled ask row is switched to the answer layout.
					viewHolder.tvAsk.setVisibility(View.GONE);
					viewHolder.llAnswer.setVisibility(View.VISIBLE);
				}


			}

			return view;
		}

	}

	/**
	 * 动态计算listView的高度。
	 * 
	 * @param listView
	 */
	public void fixListViewHeight(ListView listView)
	{
		// 如果没有设置数据适配器，则ListView没有子项，返回。 判空处理
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}

		// Adds the measured height of each item plus one divider between each pair of items. For
		// example, three rows of 60px with a 2px divider give 180 + 2 * 2 = 184px.
		int totalHeight = 0;
		int count = listAdapter.getCount();
		for (int index = 0; index < count; index++)
		{
			// Passing no recycled view asks the adapter for a separate item view that is used only
			// for measuring.
			View listViewItem = listAdapter.getView(index, null, listView);
			// 计算子项View 的宽高
			listViewItem.measure(0, 0);
			// 计算所有子项的高度和
			totalHeight = totalHeight + listViewItem.getMeasuredHeight();
		}

		// Only the height of the list's existing layout params changes, and setLayoutParams makes
		// the list lay itself out again at that size.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符的高度
		// params.height设置ListView完全显示需要的高度
		params.height = totalHeight + listView.getDividerHeight()
		        * (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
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
