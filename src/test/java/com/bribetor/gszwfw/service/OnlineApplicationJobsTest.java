package com.bribetor.gszwfw.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.main.WorkProgressJobsTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bu.android.widget.BuLabelEditText;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The online application (在线办理) from its entry (the intent the JS bridge would
 * send), the upload of material files to the file server, the receipt that the progress query then finds.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineApplicationJobsTest {

	/** 居民身份证换领, a personal matter with a condition and three materials. */
	private static final String MATTER = "6200000000000000103003QT00001003";

	private static Path files;

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
		files = Files.createTempDirectory("materials");
	}

	private static Uri file(String name, int bytes) throws Exception {
		File f = files.resolve(name).toFile();
		Files.write(f.toPath(), new byte[bytes]);
		return Uri.fromFile(f);
	}

	/** A logged-in user's 在线办理 screen of MATTER, started as the JS bridge starts it. */
	private static V2WorkOnline online(AppDriver app, V1GszwfwMain main) throws Exception {
		app.login(AppDriver.newUser(), "abc12345", false);
		Bundle extras = new Bundle();
		extras.putString("qlsxId", MATTER);
		extras.putString("type", "1");
		new V2WorkOnlineMaster.WorkOnlineGo(main).go(extras);
		return (V2WorkOnline) app.follow();
	}

	/** Ticks the self-check and goes on to the form: the screen started for its result. */
	private static ShadowActivity.IntentForResult next(V2WorkOnline online) {
		online.findViewById(R.id.ll_work_online_check).performClick();
		online.findViewById(R.id.step1_next_btn).performClick();
		return shadowOf(online).getNextStartedActivityForResult();
	}

	private static View row(V3WorkOnline2 form, int row) {
		ListView materials = form.findViewById(R.id.step2_mate);
		shadowOf(materials).populateItems();
		return materials.getChildAt(row);
	}

	/** Chooses the upload option of a material row and answers the file chooser with uri. */
	private static void upload(V3WorkOnline2 form, AppDriver app, int row, Uri uri) {
		row(form, row).findViewById(R.id.rb_workonline_b).performClick();
		Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
		app.idle();
	}

	private static String names(V3WorkOnline2 form, AppDriver app, int row, String expected) {
		app.until(() -> expected.equals(((TextView) row(form, row).findViewById(R.id.tv_workonline2_filename)).getText().toString()));
		return ((TextView) row(form, row).findViewById(R.id.tv_workonline2_filename)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void applyOnlineUploadMaterialsAndFindTheReceiptByProgress() throws Exception {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		V2WorkOnline online = online(app, main);

		// The matter, its condition with the self-check, its materials.
		assertEquals("居民身份证换领", text(online, R.id.work_online_title));
		assertEquals("事项编码:" + MATTER, text(online, R.id.work_online_code));
		ListView materials = online.findViewById(R.id.step1_mate);
		shadowOf(materials).populateItems();
		assertEquals(List.of("身份证明(申请人有效居民身份证原件及复印件1份)", "照片(现场采集数码照片)", "户口簿(户口簿原件)"), AppDriver.texts(materials));
		online.findViewById(R.id.step1_next_btn).performClick();
		assertEquals("请自检是否满足审批条件...", ShadowToast.getTextOfLatestToast());
		ShadowActivity.IntentForResult started = next(online);
		assertEquals(100, started.requestCode);
		V3WorkOnline2 form = app.open(started.intent);

		// Files uploaded to the file server, with the row's progress; a second file adds to the first.
		upload(form, app, 0, file("card.doc", 2048));
		assertEquals("card.doc;", names(form, app, 0, "card.doc;"));
		ProgressBar progress = row(form, 0).findViewById(R.id.pb_workonline2);
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(100, progress.getProgress());
		upload(form, app, 0, file("card-back.xls", 3000));
		assertEquals("card.doc;card-back.xls;", names(form, app, 0, "card.doc;card-back.xls;"));
		upload(form, app, 2, file("household.txt", 5000));
		assertEquals("household.txt;", names(form, app, 2, "household.txt;"));

		// The form's checks, then the receipt.
		BuLabelEditText project = form.findViewById(R.id.declare_project_name);
		form.findViewById(R.id.step2_conmmit).performClick();
		assertEquals("请填写申报项目名称", project.get().getError().toString());
		project.setDis("换领到期身份证");
		((BuLabelEditText) form.findViewById(R.id.declare_address)).setDis("兰州市城关区");
		((BuLabelEditText) form.findViewById(R.id.contacts_phone)).setDis("12345");
		form.findViewById(R.id.step2_conmmit).performClick();
		assertEquals("电话号码错误", ((BuLabelEditText) form.findViewById(R.id.contacts_phone)).get().getError().toString());
		((BuLabelEditText) form.findViewById(R.id.contacts_phone)).setDis("13912345678");
		((BuLabelEditText) form.findViewById(R.id.contacts_address)).setDis("兰州市城关区庆阳路1号");
		form.findViewById(R.id.step2_conmmit).performClick();
		app.idle();
		assertEquals(View.VISIBLE, form.findViewById(R.id.online_step3).getVisibility());
		assertEquals("您好,您申报的[换领到期身份证]办件已经申报成功!", text(form, R.id.tv_online_step3_content));
		String number = text(form, R.id.tv_online_step_number);
		String password = text(form, R.id.tv_online_step_password);
		assertTrue(number.matches("620000\\d{12}") && password.matches("\\d{6}"));
		assertEquals("甘肃省公安厅", text(form, R.id.work_online_step3_dept));
		assertTrue(text(form, R.id.work_online_step3_address).contains("窗口"));

		// Closing the receipt closes the matter's screen too (Android hands the result back).
		form.onBackPressed();
		shadowOf(online).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertTrue(online.isFinishing());

		// The progress query finds the new application by its number and password.
		main.findViewById(R.id.speed_RL).performClick();
		app.idle();
		Activity query = app.follow();
		assertEquals("已预受理", WorkProgressJobsTest.query(query, app, number, password));
	}

	@Test
	public void uploadTakesDocumentsOfMoreThan0AndLessThan100KB() throws Exception {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		V3WorkOnline2 form = app.open(next(online(app, main)).intent);

		upload(form, app, 1, file("empty.doc", 0));
		assertEquals("上传的文件必须大于0KB，小于100KB", ShadowToast.getTextOfLatestToast());
		upload(form, app, 1, file("large.xls", 100 * 1024));
		assertEquals("上传的文件必须大于0KB，小于100KB", ShadowToast.getTextOfLatestToast());
		upload(form, app, 1, file("photo.png", 2048));
		assertEquals("暂不支持上传该类型的文件", ShadowToast.getTextOfLatestToast());
		// A refused file leaves the row on "窗口提交", ready for the next pick.
		assertTrue(((RadioButton) row(form, 1).findViewById(R.id.rb_workonline_a)).isChecked());
		assertFalse(((RadioButton) row(form, 1).findViewById(R.id.rb_workonline_b)).isChecked());
		upload(form, app, 1, file("photo.docx", 99 * 1024));
		assertEquals("photo.docx;", names(form, app, 1, "photo.docx;"));
	}

	@Test
	public void submitBeforeTheFileOfAnUploadRowHasArrived() throws Exception {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		V3WorkOnline2 form = app.open(next(online(app, main)).intent);

		// The upload option is chosen, its file not yet uploaded.
		row(form, 0).findViewById(R.id.rb_workonline_b).performClick();
		((BuLabelEditText) form.findViewById(R.id.declare_project_name)).setDis("换领到期身份证");
		((BuLabelEditText) form.findViewById(R.id.declare_address)).setDis("兰州市城关区");
		((BuLabelEditText) form.findViewById(R.id.contacts_phone)).setDis("13912345678");
		((BuLabelEditText) form.findViewById(R.id.contacts_address)).setDis("兰州市城关区庆阳路1号");
		form.findViewById(R.id.step2_conmmit).performClick();
		app.idle();
		assertEquals(View.VISIBLE, form.findViewById(R.id.online_step3).getVisibility());
	}
}
