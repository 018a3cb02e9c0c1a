/*
 * Fills the ConsultComplainActivity form for type 1 and type 2 and submits it. It checks that the
 * success screen opens and that MyMsgList shows the title under setting type 3 or 4 respectively.
 * A second test submits with fields empty one at a time and expects one refusal toast per missing
 * field, in form order.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.view.InputItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J21: a consultation and a complaint are sent and then listed in MyMsgList 3 and 4; empty fields are refused. */
public class ConsultComplainActivityTest extends AppTest {

	/**
	 * The type extra selects the form kind. The listing test maps it to MyMsgList's setting type
	 * as type plus 2, so 1 gives 3 and 2 gives 4.
	 */
	private static ConsultComplainActivity form(int type) throws Exception {
		Intent intent = new Intent().putExtra("type", type);
		ConsultComplainActivity form = Robolectric.buildActivity(ConsultComplainActivity.class, intent).setup().get();
		settle(1000); // the department list
		return form;
	}

	private static InputItemView field(ConsultComplainActivity form, int id) {
		return (InputItemView) form.findViewById(id);
	}

	/**
	 * Returns the latest toast, which after a refused submit is the validation message.
	 */
	private static String submit(ConsultComplainActivity form) {
		form.findViewById(R.id.btn_consult_commit).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static void chooseDepartment(ConsultComplainActivity form, int which) {
		// Tapping the department field opens an AlertDialog list, and clickOnItem picks an entry
		// by index. Index 0 is expected to be "区公安分局".
		field(form, R.id.itv_dept).et_input_item_edit.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	@Test
	public void aConsultationAndAComplaintAreSentAndListed() throws Exception {
		// Both submissions run under one freshly registered user, so each list holds exactly the
		// one entry sent here.
		MyMsgListTest.logIn("13911110201");
		String[] titles = { "身份证补领要预约吗", "窗口排队时间太长" };
		for (int type = 1; type <= 2; type++) {
			ConsultComplainActivity form = form(type);
			field(form, R.id.itv_name).et_input_item_edit.setText("张三");
			chooseDepartment(form, 1);
			field(form, R.id.itv_title).et_input_item_edit.setText(titles[type - 1]);
			field(form, R.id.itv_content).et_input_item_edit.setText("请问需要带什么材料？");
			submit(form);
			// Gives the send request time to finish before the started activity is read.
			settle(800);
			Intent next = shadowOf(form).getNextStartedActivity();
			assertEquals(ConsultComplainSubmitSucessActivity.class.getName(), next.getComponent().getClassName());

			ListView list = MyMsgListTest.open(type + 2);
			assertEquals(1, list.getAdapter().getCount());
			assertEquals(titles[type - 1], MyMsgListTest.text(MyMsgListTest.row(list, 0), R.id.tv_msg_list_item));
		}
	}

	@Test
	public void emptyFieldsAreRefusedInTheirOrder() throws Exception {
		ConsultComplainActivity form = form(1);
		// Expected order of checks: name, department, title, content.
		assertEquals("请输入姓名", submit(form));
		field(form, R.id.itv_name).et_input_item_edit.setText("张三");
		assertEquals("请选择受理部门", submit(form));
		chooseDepartment(form, 0);
		assertEquals("区公安分局", field(form, R.id.itv_dept).getInput());
		assertEquals("请输入标题", submit(form));
		field(form, R.id.itv_title).et_input_item_edit.setText("标题");
		assertEquals("请输入内容", submit(form));
		// No refused submit may start the success screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
