/*
 * Exercises the consultation, suggestion and complaint forms, opened through the FrgGo classes' go
 * calls, and the 我的留言 screen with its three radio tabs. Each test logs in a fresh user, checks the
 * form's refusals (toasts or field errors), submits, then follows the view button into
 * V1MainMyInteract. The helpers pick a department from the form's popup, type into either a plain
 * EditText or a BuLabelEditText, and find the list of whichever tab is checked. Some tests first
 * add messages through MyTab.sent and MyTab.asked, so that a replied row or a second page already
 * exists.
 */
package com.bribetor.gszwfw.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.SunshineSteps;
import com.bribetor.gszwfw.main.V1GszwfwMain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.widget.BuLabelEditText;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The consultation, suggestion and complaint forms, opened as the page's woYaoZiXun call opens
 * them, and 我的留言 from tab 4 and from the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInteractJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/** Picks the first department from the form's popup (row 0 of the popup is the placeholder). */
	private static void pickDepartment(AppDriver app, View form, int field) {
		// Clicking the department field opens the popup that AppDriver.popup then returns.
		MyTab.click(app, form.findViewById(field));
		PopupWindow popup = AppDriver.popup();
		ListView rows = (ListView) popup.getContentView().findViewById(R.id.lv_layout);
		// The click is made on the ListView itself with a null view, so no row view has to be laid
		// out.
		rows.performItemClick(null, 2, 2);
		app.idle();
	}

	private static void type(View form, int field, String text) {
		View v = form.findViewById(field);
		// Fields of the BuLabelEditText kind take their text through setDis; all others are
		// treated as an EditText.
		if (v instanceof BuLabelEditText) {
			((BuLabelEditText) v).setDis(text);
		} else {
			((EditText) v).setText(text);
		}
	}

	private static CharSequence error(View form, int field) {
		View v = form.findViewById(field);
		// For a BuLabelEditText, the error is set on the inner view that get returns, not on the
		// wrapper.
		return v instanceof BuLabelEditText ? ((BuLabelEditText) v).get().getError() : ((EditText) v).getError();
	}

	/** The list of the shown tab of 我的留言, and the tab's index. */
	private static ListView shownList(Fragment interact) {
		RadioGroup tabs = (RadioGroup) interact.getView().findViewById(R.id.interact_radioGroup);
		// The checked radio button's tag holds the tab index: 0 for consultations, 1 for
		// suggestions, 2 for complaints.
		int index = Integer.parseInt(interact.getView().findViewById(tabs.getCheckedRadioButtonId()).getTag().toString());
		Class<?> type = index == 0 ? V1MyConsult.class : index == 1 ? V1MySuggest.class : V1MyComplaint.class;
		for (Fragment f : interact.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (ListView) f.getView().findViewById(R.id.my_consult_listView);
			}
		}
		// null when no child fragment of that tab's class has been added yet.
		return null;
	}

	private static String reply(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.reply_state)).getText().toString();
	}

	/** Department and title are required; the sent consultation shows in 我的留言 beside a replied one. */
	@Test
	public void submitConsultationThenSeeItInMyMessages() throws Exception {
		String user = AppDriver.newUser();
		// An earlier consultation that already has a reply, so the list holds one replied and one
		// unreplied row.
		String earlier = MyTab.asked(user, "户口迁移", "请携带身份证和户口簿办理。");
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);
		new V1MainHotConsultFrgMaster.V1MainHotConsultFrgGo(main).go();
		MyTab.settle(app);
		View form = MyTab.top(main).getView();
		MyTab.click(app, form.findViewById(R.id.send_btn));
		// With nothing filled in, the department is checked first, and the refusal is a toast.
		assertEquals(main.getString(R.string.please_select_department), ShadowToast.getTextOfLatestToast());
		pickDepartment(app, form, R.id.consult_deptment);
		MyTab.click(app, form.findViewById(R.id.send_btn));
		// The missing title is reported as an error on the field, not as a toast.
		assertEquals("咨询标题不能为空", error(form, R.id.consult_title).toString());
		type(form, R.id.consult_title, "营业执照办理");
		type(form, R.id.consult_cnt, "请问办理营业执照需要多长时间？");
		MyTab.click(app, form.findViewById(R.id.send_btn));
		List<String> shown = AppDriver.texts(form);
		assertTrue(shown.contains("提交成功"));
		// The success page shows the message number, and a consultation's number contains ZX.
		assertTrue(shown.stream().anyMatch(t -> t.startsWith("留言编号") && t.contains("ZX")));

		MyTab.click(app, form.findViewById(R.id.view_btn));
		Fragment interact = MyTab.top(main);
		assertTrue(interact instanceof V1MainMyInteract);
		ListView asks = shownList(interact);
		assertEquals(2, asks.getAdapter().getCount());
		// The server's row order is not assumed. sent is the index of the new row, and 1 - sent is
		// the earlier one.
		int sent = "营业执照办理".equals(((TextView) asks.getChildAt(0).findViewById(R.id.consult_item)).getText().toString()) ? 0 : 1;
		assertEquals("营业执照办理", ((TextView) asks.getChildAt(sent).findViewById(R.id.consult_item)).getText().toString());
		assertEquals("未回复", reply(asks, sent));
		assertEquals("已回复", reply(asks, 1 - sent));
		// Opening the replied row must start the detail page with that consultation's code and
		// type 3.
		asks.performItemClick(asks.getChildAt(1 - sent), 1 - sent, 1 - sent);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals("咨询详情", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").contains("interactive_detail.html?&questioncode=" + earlier + "&querycode="));
		assertTrue(page.getStringExtra("url").endsWith("&type=3"));
		interact.getView().findViewById(R.id.my_consult_Rel).performClick();
		page = shadowOf(main).getNextStartedActivity();
		assertEquals("咨询须知", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").endsWith("resources/zwfww/html/main/index/consult_instruction.html"));

		// From tab 4, 我的留言 opens on the consultations as well.
		MyTab.click(app, main.findViewById(R.id.main_my_btn));
		MyTab.click(app, main.findViewById(R.id.my_interact_rl));
		assertEquals(2, shownList(MyTab.top(main)).getAdapter().getCount());
	}

	/** A suggestion needs its title; once sent it is listed under 我的建议. */
	@Test
	public void submitSuggestion() throws Exception {
		String user = AppDriver.newUser();
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);
		new V1MainHotSuggestFrgMaster.V1MainHotSuggestFrgGo(main).go();
		MyTab.settle(app);
		View form = MyTab.top(main).getView();
		pickDepartment(app, form, R.id.suggest_deptment);
		MyTab.click(app, form.findViewById(R.id.send_btn));
		assertEquals("建议标题不能为空", error(form, R.id.suggest_title).toString());
		type(form, R.id.suggest_title, "延长窗口办公时间");
		type(form, R.id.suggest_cnt, "建议周末也开放窗口。");
		MyTab.click(app, form.findViewById(R.id.send_btn));
		MyTab.click(app, form.findViewById(R.id.view_btn));
		ListView suggestions = shownList(MyTab.top(main));
		assertEquals(1, suggestions.getAdapter().getCount());
		// The adapter's items are maps, and the title is kept under suggest_item.
		assertEquals("延长窗口办公时间", ((Map<?, ?>) suggestions.getAdapter().getItem(0)).get("suggest_item"));
		assertEquals("未回复", reply(suggestions, 0));
	}

	/** A complaint needs a right phone number and its content; once sent it is listed under 我的投诉. */
	@Test
	public void submitComplaint() throws Exception {
		String user = AppDriver.newUser();
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);
		new V1MainHotComplaintFrgMaster.V1MainHotComplaintFrgGo(main).go();
		MyTab.settle(app);
		View form = MyTab.top(main).getView();
		pickDepartment(app, form, R.id.complaint_deptment);
		type(form, R.id.complaint_title, "窗口排队太久");
		// A seven-digit number is refused with an error on the phone field before the content is
		// checked.
		type(form, R.id.phone_number, "1380000");
		MyTab.click(app, form.findViewById(R.id.send_btn));
		assertEquals("手机号码错误", error(form, R.id.phone_number).toString());
		type(form, R.id.phone_number, "13800000000");
		MyTab.click(app, form.findViewById(R.id.send_btn));
		// Once the phone number is valid, the empty content is the next error.
		assertEquals("投诉内容不能为空", error(form, R.id.complaint_cnt).toString());
		type(form, R.id.complaint_cnt, "上午排队两个小时。");
		MyTab.click(app, form.findViewById(R.id.send_btn));
		MyTab.click(app, form.findViewById(R.id.view_btn));
		ListView complaints = shownList(MyTab.top(main));
		assertEquals(1, complaints.getAdapter().getCount());
		assertEquals("未回复", reply(complaints, 0));
	}

	/** Once a second page of suggestions is loaded, a row of the first page opens its own details. */
	@Test
	public void suggestionOfTheFirstPageOpensItsOwnDetailsAfterLoadMore() throws Exception {
		String user = AppDriver.newUser();
		Map<String, String> codes = new HashMap<String, String>();
		// Eleven suggestions (sysid 2), one more than a page holds. Each title maps to the code
		// the server returned for it.
		for (int i = 1; i <= 11; i++) {
			codes.put("建议" + i, MyTab.sent(user, "2", "建议" + i));
		}
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);
		MyTab.click(app, main.findViewById(R.id.my_interact_rl));
		Fragment interact = MyTab.top(main);
		// radio1 is the suggestions tab, since its tag is 1.
		MyTab.click(app, interact.getView().findViewById(R.id.radio1));
		ListView suggestions = shownList(interact);
		assertEquals(10, suggestions.getAdapter().getCount());
		for (Fragment f : interact.getChildFragmentManager().getFragments()) {
			if (f instanceof V1MySuggest) {
				// Loads more inside the V1MySuggest child's own view, which is where its list and
				// footer live.
				SunshineSteps.loadMore(app, f.getView());
			}
		}
		MyTab.settle(app);
		assertEquals(11, suggestions.getAdapter().getCount());
		// After the second page is added, the title in row 0 must still lead to that row's own
		// code in the detail URL.
		Object first = ((Map<?, ?>) suggestions.getAdapter().getItem(0)).get("suggest_item");
		suggestions.performItemClick(null, 0, 0);
		String url = shadowOf(main).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.contains("questioncode=" + codes.get(first) + "&"));
	}

	/** Rule of the three forms: SQL words (lower case, anywhere in a word) are refused in title and content. */
	@Test
	public void formsRefuseIllegalWords() throws Exception {
		String user = AppDriver.newUser();
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);
		new V1MainHotConsultFrgMaster.V1MainHotConsultFrgGo(main).go();
		MyTab.settle(app);
		View form = MyTab.top(main).getView();
		pickDepartment(app, form, R.id.consult_deptment);
		// A lower-case SQL word inside the title is refused with a toast, before the content is
		// checked.
		type(form, R.id.consult_title, "关于select的问题");
		MyTab.click(app, form.findViewById(R.id.send_btn));
		assertEquals("咨询标题包含非法字符", ShadowToast.getTextOfLatestToast());
		// The upper-case word passes. The content is refused only because "border" contains
		// "order", which shows the match is made anywhere in a word.
		type(form, R.id.consult_title, "SELECT 大写可以");
		type(form, R.id.consult_cnt, "border 里含有 order");
		MyTab.click(app, form.findViewById(R.id.send_btn));
		assertEquals("咨询内容包含非法字符", ShadowToast.getTextOfLatestToast());
		type(form, R.id.consult_cnt, "普通内容");
		MyTab.click(app, form.findViewById(R.id.send_btn));
		assertTrue(AppDriver.texts(form).contains("提交成功"));

		// The suggestion form keeps the same rule, here with "union" in its title.
		new V1MainHotSuggestFrgMaster.V1MainHotSuggestFrgGo(main).go();
		MyTab.settle(app);
		form = MyTab.top(main).getView();
		pickDepartment(app, form, R.id.suggest_deptment);
		type(form, R.id.suggest_title, "建议 union 一下");
		MyTab.click(app, form.findViewById(R.id.send_btn));
		assertEquals("建议标题包含非法字符", ShadowToast.getTextOfLatestToast());
	}
}
