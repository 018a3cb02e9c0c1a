/*
 * Drives SmartAnswerActivity's chat list. ask types a question, presses send and returns the last
 * laid-out child of lv_faq as the newest answer row. An answer row can show a matter list that
 * opens ShowProjectDetailActivity, a knowledge list that opens KnowledgeDetailActivity, a single
 * answer text, or a fallback sorry text. The fallback covers both a question with no match and a
 * reply that is not JSON. Row 0 is a welcome item, and the last test checks it is still bound
 * correctly after scrolling back to it.
 */
package com.teltedex.sqzwapp.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ShowProjectDetailActivity;
import com.teltedex.sqzwapp.beans.Appproject;
import com.teltedex.sqzwapp.beans.KnowledgeBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** J22: a question lists related matters and knowledge, which open their pages; empty, none and one answer. */
public class SmartAnswerActivityTest extends AppTest {

	/** Sends the question; returns the answer's row as the list shows it. */
	private static View ask(SmartAnswerActivity screen, String question) throws Exception {
		((EditText) screen.findViewById(R.id.et_input_ask)).setText(question);
		// The send button reads the box's text at the moment of the click.
		screen.findViewById(R.id.ib_send).performClick();
		settle(800);
		ListView talk = (ListView) screen.findViewById(R.id.lv_faq);
		// Reading a laid-out child rather than an adapter item gives the row view as shown, with
		// its inner lists already filled.
		return talk.getChildAt(talk.getChildCount() - 1);
	}

	@Test
	public void aQuestionListsMattersAndKnowledgeThatOpenTheirPages() throws Exception {
		SmartAnswerActivity screen = Robolectric.buildActivity(SmartAnswerActivity.class).setup().get();
		View answer = ask(screen, "怎么查询社保和办理进度");
		ListView matters = (ListView) answer.findViewById(R.id.lv_project_list);
		ListView knowledge = (ListView) answer.findViewById(R.id.lv_faq_list);
		// This question matches several matters and at least one knowledge entry, so both inner
		// lists are filled.
		assertTrue(matters.getAdapter().getCount() > 1);
		assertEquals(View.VISIBLE, knowledge.getVisibility());
		KnowledgeBase first = (KnowledgeBase) knowledge.getAdapter().getItem(0);
		assertEquals("怎么查询社保缴费记录？", first.getQuestion());

		// The knowledge row opens KnowledgeDetailActivity, whose answer text must equal the item's
		// answer.
		knowledge.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		KnowledgeDetailActivity page = Robolectric.buildActivity(KnowledgeDetailActivity.class, detail).setup().get();
		assertEquals(first.getAnswer(), ((TextView) page.findViewById(R.id.tv_knowledge_detail_answer)).getText().toString());
		matters.performItemClick(null, 0, 0);
		Intent guide = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShowProjectDetailActivity.class.getName(), guide.getComponent().getClassName());
		// A matter row passes its app project code as procode.
		assertEquals(((Appproject) matters.getAdapter().getItem(0)).getAppProjectCodeId(), guide.getStringExtra("procode"));
	}

	@Test
	public void emptyQuestionRefusedThenOneAnswerThenNone() throws Exception {
		SmartAnswerActivity screen = Robolectric.buildActivity(SmartAnswerActivity.class).setup().get();
		// Sending with an empty box only shows a toast, and the list keeps its single welcome row.
		screen.findViewById(R.id.ib_send).performClick();
		assertEquals("请输入您要咨询的问题", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ListView) screen.findViewById(R.id.lv_faq)).getAdapter().getCount());

		View one = ask(screen, "身份证补办");
		assertTrue(((TextView) one.findViewById(R.id.tv_only_faq_answer)).getText().toString().contains("持户口簿"));
		// A question with no match shows the fallback text and hides the matter list.
		View none = ask(screen, "天气预报");
		assertEquals(View.VISIBLE, none.findViewById(R.id.tv_answer).getVisibility());
		assertEquals("抱歉，没有找到相关的答案，请换个问法试试。", ((TextView) none.findViewById(R.id.tv_answer)).getText().toString());
		assertEquals(View.GONE, none.findViewById(R.id.lv_project_list).getVisibility());
	}

	@Test
	public void anAnswerThatIsNotJsonShowsNoAnswer() throws Exception {
		SmartAnswerActivity screen = Robolectric.buildActivity(SmartAnswerActivity.class).setup().get();
		// The next getSmartAnswer reply is an HTML page with status 200, and it must fall back to
		// the same text as a question with no match.
		StandinServer.failNext("getSmartAnswer", 200, "<html><body>系统繁忙</body></html>");
		View error = ask(screen, "身份证补办");
		assertEquals("抱歉，没有找到相关的答案，请换个问法试试。", ((TextView) error.findViewById(R.id.tv_answer)).getText().toString());
	}

	@Test
	public void theWelcomeShowsAgainWhenScrolledBackToTheTop() throws Exception {
		SmartAnswerActivity screen = Robolectric.buildActivity(SmartAnswerActivity.class).setup().get();
		// Three answers make the list long, so returning to row 0 goes through a scroll and the
		// welcome row is bound again.
		for (String question : new String[] { "怎么查询社保和办理进度", "身份证补办", "怎么查询社保和办理进度" }) {
			ask(screen, question);
		}
		ListView talk = (ListView) screen.findViewById(R.id.lv_faq);
		talk.setSelection(0);
		settle(100);
		View welcome = talk.getChildAt(0);
		assertEquals(0, talk.getFirstVisiblePosition());
		// The welcome row shows only the answer side: its ask bubble and matter list stay hidden,
		// and its text is the greeting, not the last answer.
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.ll_answer).getVisibility());
		assertEquals(View.GONE, welcome.findViewById(R.id.tv_ask).getVisibility());
		assertEquals("您好，请输入您要办理的事项或问题，我来为您解答。", ((TextView) welcome.findViewById(R.id.tv_answer)).getText().toString());
		assertEquals(View.GONE, welcome.findViewById(R.id.lv_project_list).getVisibility());
	}
}
