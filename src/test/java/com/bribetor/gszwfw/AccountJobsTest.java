/*
 * Robolectric tests drive the account screens from end to end: logging in from the My tab and from
 * a web page, logging out, editing personal and legal-person profiles, changing and resetting
 * passwords with SMS codes, registering both account kinds, real-name checks, the login gate, SMS
 * invites, and the content providers for user, profile, account and common rows. Each test builds
 * an AppDriver, opens or controls screens, clicks views, and reads back field values, field errors
 * and toasts. After clicks whose work must finish before the next assertion, a test calls
 * app.idle(). A login from the main screen always takes the same path: followFor checks the
 * request code and pauses the main screen, fillLogin submits the form, and backFrom delivers the
 * result and resumes the main screen. Accounts come from AppDriver.newUser(), newLegalUser or a
 * nanoTime-based name, and SMS codes are read from StandInServer.shared().
 */
package com.bribetor.gszwfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.boot.GszwfwApplication;
import com.bribetor.gszwfw.db.AccountInfoHolder;
import com.bribetor.gszwfw.db.GszwfwCommonInfoHolder;
import com.bribetor.gszwfw.db.ProfileInfoHolder;
import com.bribetor.gszwfw.db.UserInfoHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.model.AccountInfo;
import com.bribetor.gszwfw.model.ProfileInfo;
import com.bribetor.gszwfw.model.RateLimitInfo;
import com.bribetor.gszwfw.model.RiskCommonInfo;
import com.bribetor.gszwfw.my.UserAuth;
import com.bribetor.gszwfw.my.UserAuthMaster;
import com.bribetor.gszwfw.my.V2MyDataEdit;
import com.bribetor.gszwfw.my.V2MySafeSettingMaster;
import com.bribetor.gszwfw.my.V2UserAuthMaster;
import com.bribetor.gszwfw.regis.V1RegisFrgMaster;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.AndroidJsInteraction;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gszwfw.server.StandInServer;

import org.bu.android.misc.BuGsonHolder;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuLabelValueArrow;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account parts: log in, register, passwords, profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/**
	 * The login requests from the My tab carry request codes: 1010 for 用户管理, 101 for the header
	 * and 1012 for 修改密码. Each code decides which page opens after a successful login.
	 */
	@Test
	public void logInFromTheMyTabGoOnToTheRequestedPageAndLogOut() throws Exception {
		AppDriver app = new AppDriver();
		// The test keeps the ActivityController so that it can pause and resume the main screen
		// around the login screen, the way Android would.
		ActivityController<V1GszwfwMain> main = app.controller(app.mainScreen());
		View my = myTab(app, main.get());
		assertEquals("未登录", text(my, R.id.my_name));
		assertEquals(View.GONE, my.findViewById(R.id.exit).getVisibility());

		// 用户管理 asks for a login first (1010), then opens the profile editor.
		my.findViewById(R.id.user_management).performClick();
		// followFor asserts that the started Login intent carries req 1010 before the test works
		// on that screen.
		Activity login = followFor(app, main, 1010);
		// The name's box sits right of its label and is wide enough to tap.
		EditText typed = ((BuLabelEditText) login.findViewById(R.id.user_name)).get();
		// The first condition checks layout order (the box's left edge lies at or past the label's
		// right edge). The second checks that the box was laid out with a width above zero.
		assertTrue(typed.getLeft() >= login.findViewById(R.id.user_name).findViewById(R.id.label).getRight() && typed.getWidth() > 0);
		// An empty name is caught on the client, so there is no idle() here; the error is set on
		// the field at once.
		fillLogin(login, "", "abc12345", false);
		assertEquals("请输入用户名", error(login, R.id.user_name));
		// A wrong password for an account that already exists goes to the server, so the toast
		// shows only after app.idle().
		fillLogin(login, "zhangsan", "wrong999", false);
		app.idle();
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A failed login leaves the login screen open so the user can try again.
		assertFalse(login.isFinishing());
		// newUser's accounts use the password abc12345, and this test and the others log in with
		// it.
		String name = AppDriver.newUser();
		fillLogin(login, name, "abc12345", false);
		app.idle();
		// After a successful login the screen finishes. backFrom hands its result to the main
		// screen, which then opens the profile editor that request 1010 asked for.
		backFrom(app, main, login);
		assertTrue(overlay(main.get()) instanceof V2MyDataEdit);
		// Back closes the editor overlay and returns to the My tab, where the logged-in name now
		// shows.
		main.get().onBackPressed();
		assertEquals(name, text(my, R.id.my_name));
		// The label drawable marks the account kind: geren_label for a personal login and
		// faren_label for a legal-person login.
		assertEquals(R.drawable.geren_label, shownImage(my, R.id.iv_my_name_state));
		assertEquals(R.drawable.ic_user_default_head, shownImage(my, R.id.iv_my_frg_top));
		assertEquals(View.VISIBLE, my.findViewById(R.id.exit).getVisibility());

		// 退出登录: cancel keeps the session, exit ends it.
		my.findViewById(R.id.exit).performClick();
		// The exit popup has two buttons. Cancel must leave the session and the shown name
		// unchanged.
		AppDriver.popup().getContentView().findViewById(R.id.tv_exit_loading_cancle).performClick();
		assertEquals(name, text(my, R.id.my_name));
		my.findViewById(R.id.exit).performClick();
		// Confirming the exit resets the tab: the name goes back to 未登录, and the state icon and
		// exit button are hidden.
		AppDriver.popup().getContentView().findViewById(R.id.tv_exit_loading_exit).performClick();
		assertEquals("未登录", text(my, R.id.my_name));
		assertEquals(View.GONE, my.findViewById(R.id.iv_my_name_state).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.exit).getVisibility());

		// A legal person from the header (101); 修改密码 then opens without asking again (1012).
		my.findViewById(R.id.my_info_rl).performClick();
		// The header tile starts Login with request code 101.
		login = followFor(app, main, 101);
		// The last argument true selects the legal-person login option (ll_load_faren) before
		// submitting.
		fillLogin(login, "huaxin", "abc12345", true);
		app.idle();
		backFrom(app, main, login);
		assertEquals("huaxin", text(my, R.id.my_name));
		assertEquals(R.drawable.faren_label, shownImage(my, R.id.iv_my_name_state));
		// The charge person's ID number has an even gender digit.
		assertEquals(R.drawable.ic_user_female_head, shownImage(my, R.id.iv_my_frg_top));
		// Once logged in, 修改密码 starts ChngPwd directly. No second login with request 1012 is
		// needed.
		my.findViewById(R.id.change_password).performClick();
		assertTrue(app.follow() instanceof ChngPwd);
	}

	@Test
	public void afterTheWebPagesLoginBackLeadsToTheMainScreen() {
		AppDriver app = new AppDriver();
		// AndroidJsInteraction needs a host activity and a WebView, so the test first opens a
		// Login screen to serve as the host.
		GszwfwActivity page = app.open(new Intent(RuntimeEnvironment.getApplication(), Login.class));
		// The JSON's obj value is expected to be prefilled as the login name on the screen this
		// call starts.
		new AndroidJsInteraction(page, new WebView(page)).woYaoLogin("{\"obj\":\"lisi\",\"type\":\"1\"}");
		Activity login = app.follow();
		assertEquals("lisi", dis(login.getWindow().getDecorView(), R.id.user_name));
		// The first back on this login screen does not finish it; it starts the main screen
		// instead.
		login.onBackPressed();
		assertFalse(login.isFinishing());
		assertTrue(app.follow() instanceof V1GszwfwMain);
		// A second back on the same screen finishes it.
		login.onBackPressed();
		assertTrue(login.isFinishing());
	}

	@Test
	public void editThePersonalProfile() throws Exception {
		AppDriver app = new AppDriver();
		ActivityController<V1GszwfwMain> main = app.controller(app.mainScreen());
		View my = myTab(app, main.get());
		String first = AppDriver.newUser();
		String second = AppDriver.newUser();
		// logInFromTile returns the profile editor's root view, which the main screen shows after
		// the login.
		View edit = logInFromTile(app, main, my, R.id.user_management, 1010, first, false);
		// The editor is prefilled from the server. newUser's accounts have an email built from the
		// account name.
		assertEquals(first + "@example.com", dis(edit, R.id.ble_persion_data_edit_email));
		// An address without a domain fails the editor's email check. The error shows on the
		// field, and nothing is saved.
		setDis(edit, R.id.ble_persion_data_edit_email, "first@");
		edit.findViewById(R.id.btn_v2_my_edit_persion).performClick();
		assertEquals("邮箱错误", error(edit, R.id.ble_persion_data_edit_email));
		setDis(edit, R.id.ble_persion_data_edit_email, "first@example.org");
		setDis(edit, R.id.v2_my_data_edit_address, "兰州市城关区1号");
		setDis(edit, R.id.v2_my_data_edit_qq, "1234567");
		// Child index 1 of the sex group is 女.
		sex(edit, R.id.v2_my_data_edit_sex, 1).performClick();
		edit.findViewById(R.id.ble_persion_data_edit_birthday).performClick();
		app.idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(1990, 2, 5);
		// The field is filled only by the dialog's OK button; changing the picker alone does not
		// fill it.
		picker.findViewById(R.id.tv_dialog_ok).performClick();
		assertEquals("1990- 3- 5", dis(edit, R.id.ble_persion_data_edit_birthday));
		edit.findViewById(R.id.btn_v2_my_edit_persion).performClick();
		app.idle();
		// The expected toast text ends with a trailing space, and assertEquals needs it to match
		// exactly.
		assertEquals("保存成功 ", ShadowToast.getTextOfLatestToast());
		// A successful save closes the editor, so no fragment is left in R.id.container.
		assertNull(overlay(main.get()));

		// Another user sees their own profile; the first one's edits come back from the server.
		logOut(my);
		// The second account must not show the first account's cached edits. Its address is empty,
		// and its email is its own default.
		edit = logInFromTile(app, main, my, R.id.user_management, 1010, second, false);
		assertEquals(second + "@example.com", dis(edit, R.id.ble_persion_data_edit_email));
		assertEquals("", dis(edit, R.id.v2_my_data_edit_address));
		main.get().onBackPressed();
		logOut(my);
		edit = logInFromTile(app, main, my, R.id.user_management, 1010, first, false);
		// These values come back from the server after the login. The birthday now reads 1990-3-5
		// without the padding that the picker put in.
		assertEquals("first@example.org", dis(edit, R.id.ble_persion_data_edit_email));
		assertEquals("兰州市城关区1号", dis(edit, R.id.v2_my_data_edit_address));
		assertEquals("1234567", dis(edit, R.id.v2_my_data_edit_qq));
		assertEquals("1990-3-5", dis(edit, R.id.ble_persion_data_edit_birthday));
		// The saved 女 is the one choice checked, and 男 can be chosen again.
		assertFalse(sex(edit, R.id.v2_my_data_edit_sex, 0).isChecked());
		// Clicking index 0 (男) must still work after 女 was loaded as the saved choice.
		sex(edit, R.id.v2_my_data_edit_sex, 0).performClick();
		edit.findViewById(R.id.btn_v2_my_edit_persion).performClick();
		app.idle();
		// The saved sex is cached under the key "sex". 男 is stored as "1", the same code
		// newLegalUser sends as chargePersonSex.
		assertEquals("1", CacheUtils.getStringConfig(main.get(), "sex", ""));
	}

	@Test
	public void theBirthdayPickerOutlivesARecreatedScreen() throws Exception {
		AppDriver app = new AppDriver();
		ActivityController<V1GszwfwMain> main = app.controller(app.mainScreen());
		View my = myTab(app, main.get());
		View edit = logInFromTile(app, main, my, R.id.user_management, 1010, AppDriver.newUser(), false);
		edit.findViewById(R.id.ble_persion_data_edit_birthday).performClick();
		app.idle();
		// Turned with the picker open: the picker comes back and still fills the birthday.
		main.recreate();
		app.idle();
		// The dialog is fetched again after the recreate, because the one shown before belonged to
		// the old activity.
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(1990, 2, 5);
		picker.findViewById(R.id.tv_dialog_ok).performClick();
		// overlay reads the recreated activity's container, so the date reached the new editor and
		// not only the old one.
		assertEquals("1990- 3- 5", dis(overlay(main.get()).getView(), R.id.ble_persion_data_edit_birthday));
	}

	@Test
	public void editTheLegalPersonProfile() throws Exception {
		AppDriver app = new AppDriver();
		ActivityController<V1GszwfwMain> main = app.controller(app.mainScreen());
		View my = myTab(app, main.get());
		// The mobile number passed here is stored at registration and later appears in the legal
		// editor's mobile field.
		String legal = newLegalUser("13993100088");
		View edit = logInFromTile(app, main, my, R.id.user_management, 1010, legal, true);
		// For a legal-person login the editor shows the legal section.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_v2_my_date_legal_edit).getVisibility());
		// Accounts registered with regisType 1 show the type 企业法人 in the editor.
		assertEquals("企业法人", dis(edit, R.id.v2_my_data_reg_frlx_choise));
		assertEquals("13993100088", dis(edit, R.id.v2_my_data_legal_edit_mobile));
		setDis(edit, R.id.v2_my_data_legal_scope, "软件开发");
		sex(edit, R.id.v2_my_data_legal_sex, 1).performClick();
		// The legal section has its own save button, v2_my_data_legal_sure.
		edit.findViewById(R.id.v2_my_data_legal_sure).performClick();
		app.idle();
		assertEquals("保存成功 ", ShadowToast.getTextOfLatestToast());
		assertNull(overlay(main.get()));
		// Opened again it keeps the type, shows the saved scope and 女 alone checked; a second save keeps both.
		my.findViewById(R.id.user_management).performClick();
		app.idle();
		edit = overlay(main.get()).getView();
		assertEquals("企业法人", dis(edit, R.id.v2_my_data_reg_frlx_choise));
		assertEquals("软件开发", dis(edit, R.id.v2_my_data_legal_scope));
		// Only 女 (index 1) was saved, so 男 must be unchecked when the editor reopens.
		assertFalse(sex(edit, R.id.v2_my_data_legal_sex, 0).isChecked());
		setDis(edit, R.id.v2_my_data_legal_address, "兰州市安宁区2号");
		edit.findViewById(R.id.v2_my_data_legal_sure).performClick();
		app.idle();
		logOut(my);
		// Logging out and back in makes the editor load from the server. This shows that the
		// second save kept the scope from the first save and added the address.
		edit = logInFromTile(app, main, my, R.id.user_management, 1010, legal, true);
		assertEquals("企业法人", dis(edit, R.id.v2_my_data_reg_frlx_choise));
		assertEquals("软件开发", dis(edit, R.id.v2_my_data_legal_scope));
		assertEquals("兰州市安宁区2号", dis(edit, R.id.v2_my_data_legal_address));
		main.get().onBackPressed();

		// A legal person whose mobile the profile's check refuses (19x) cannot save.
		logOut(my);
		// The registration through BaseClient accepts this 19x mobile number, but the editor's
		// check refuses it.
		edit = logInFromTile(app, main, my, R.id.user_management, 1010, newLegalUser("19912345678"), true);
		// An empty scope shows that a fresh legal account does not carry over the previous
		// account's saved fields.
		assertEquals("", dis(edit, R.id.v2_my_data_legal_scope));
		edit.findViewById(R.id.v2_my_data_legal_sure).performClick();
		// The check runs before any request is sent, so the error is read without idle().
		assertEquals("电话号码错误", error(edit, R.id.v2_my_data_legal_edit_mobile));
	}

	@Test
	public void changeThePasswordWithAnSmsCode() throws Exception {
		AppDriver app = new AppDriver();
		ActivityController<V1GszwfwMain> main = app.controller(app.mainScreen());
		View my = myTab(app, main.get());
		String name = AppDriver.newUser();
		my.findViewById(R.id.change_password).performClick();
		// Tapping 修改密码 while logged out asks for a login with request code 1012. After the login,
		// ChngPwd opens.
		Activity login = followFor(app, main, 1012);
		fillLogin(login, name, "abc12345", false);
		app.idle();
		backFrom(app, main, login);
		Activity change = app.follow();
		assertTrue(change instanceof ChngPwd);

		// Seven digits are too short for a mobile number, so the code button sets an error on the
		// phone field and sends nothing.
		setDis(change, R.id.phone_number, "1380000");
		change.findViewById(R.id.captcha_btn).performClick();
		assertEquals("请输入手机号码！", error(change, R.id.phone_number));
		setDis(change, R.id.phone_number, "13800000000");
		change.findViewById(R.id.captcha_btn).performClick();
		app.idle();
		// The toast masks the middle four digits of the number.
		assertEquals("验证码已发送至138****0000", ShadowToast.getTextOfLatestToast());
		// Sending a code disables the button for the resend interval, which the wait below runs
		// out.
		assertFalse(change.findViewById(R.id.captcha_btn).isEnabled());
		// The test reads the code that was sent from the shared server, the same way a user would
		// read it from the SMS.
		String code = StandInServer.shared().lastSmsCode("13800000000");
		setDis(change, R.id.number_captcha, code);
		// Five characters is below the 6–16 length range, so the submit is refused on the client.
		setDis(change, R.id.user_pwd, "new12");
		change.findViewById(R.id.forgot_btn).performClick();
		assertEquals("请输入6-16位的密码", error(change, R.id.user_pwd));
		setDis(change, R.id.user_pwd, "new12345");
		// Typing an eight-character mix of letters and digits gives the strength label 中.
		assertEquals("中", text(change.getWindow().getDecorView(), R.id.tv_jiaoyan));
		// A code with an extra digit appended is refused by the server with 验证码错误.
		setDis(change, R.id.number_captcha, code + "1");
		change.findViewById(R.id.forgot_btn).performClick();
		app.idle();
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());

		// After the 60 s the code has run out; a new one changes the password and logs out.
		app.wait(Duration.ofSeconds(61));
		assertTrue(change.findViewById(R.id.captcha_btn).isEnabled());
		change.findViewById(R.id.forgot_btn).performClick();
		assertEquals("验证码已过期，请重新获取！", ShadowToast.getTextOfLatestToast());
		change.findViewById(R.id.captcha_btn).performClick();
		app.idle();
		// A fresh code is required. Submitting it with the new password stored in the field
		// changes the password.
		setDis(change, R.id.number_captcha, StandInServer.shared().lastSmsCode("13800000000"));
		change.findViewById(R.id.forgot_btn).performClick();
		app.idle();
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isFinishing());
		// A successful change logs the user out. loadstate turns false, and the current user's id
		// becomes empty.
		assertFalse(GlobalBean.getInstance().loadstate);
		assertEquals("", GszwfwApplication.getCurrentUser().getId());
		// peekNextStartedActivity reads the login intent without consuming it, so app.follow() can
		// still open that screen below.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		// The login after a password change is requested with code 101.
		assertEquals(101, next.getIntExtra("req", -1));
		login = app.follow();
		fillLogin(login, name, "abc12345", false);
		app.idle();
		// The old password must now fail, and the new one must succeed.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		fillLogin(login, name, "new12345", false);
		app.idle();
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerAPersonalAccountThenLogIn() throws Exception {
		AppDriver app = new AppDriver();
		ActivityController<V1GszwfwMain> main = app.controller(app.mainScreen());
		myTab(app, main.get()).findViewById(R.id.my_info_rl).performClick();
		Activity login = followFor(app, main, 101);
		login.findViewById(R.id.login_regis_person).performClick();
		app.idle();
		// The registration form is a fragment placed in the login screen's R.id.container.
		Fragment regis = overlay((FragmentActivity) login);
		assertTrue(regis instanceof RegisPerson);
		View form = regis.getView();
		setDis(form, R.id.username, "zhangsan");
		setDis(form, R.id.password, "abc12345");
		// A confirmation password differing in one digit is refused on the client, and no request
		// is sent.
		setDis(form, R.id.user_pwd, "abc12346");
		setDis(form, R.id.personal_name, "赵六");
		setDis(form, R.id.e_meil, "zhaoliu@example.com");
		setDis(form, R.id.phone_number, "13893100009");
		setDis(form, R.id.id_number, "620102199001011233");
		form.findViewById(R.id.btn_prompt_save).performClick();
		assertEquals("两次输入的密码不一致", error(form, R.id.user_pwd));
		setDis(form, R.id.user_pwd, "abc12345");
		form.findViewById(R.id.btn_prompt_save).performClick();
		// The name used here belongs to an account the server already has, so registering it fails
		// on the server.
		app.idle();
		assertEquals("该用户名已被注册", ShadowToast.getTextOfLatestToast());
		// A name built from nanoTime in base 36 is unique per run, so registration with it
		// succeeds.
		String name = "r" + Long.toString(System.nanoTime(), 36);
		setDis(form, R.id.username, name);
		form.findViewById(R.id.btn_prompt_save).performClick();
		app.idle();
		assertEquals("恭喜你注册成功，请登陆", ShadowToast.getTextOfLatestToast());
		// The success toast is followed by a delayed return to login. After 2 seconds the screen
		// has finished, and a new Login has been started.
		app.wait(Duration.ofSeconds(2));
		assertTrue(login.isFinishing());
		Activity again = app.follow();
		assertTrue(again instanceof Login);
		fillLogin(again, name, "abc12345", false);
		app.idle();
		assertTrue(again.isFinishing());
		// The user info cached after the login holds the name entered at registration.
		assertEquals("赵六", CacheUtils.getUserInfo(again).getName());
	}

	@Test
	public void registerALegalPersonInTwoStepsThenLogIn() throws Exception {
		AppDriver app = new AppDriver();
		ActivityController<V1GszwfwMain> main = app.controller(app.mainScreen());
		myTab(app, main.get()).findViewById(R.id.my_info_rl).performClick();
		Activity login = followFor(app, main, 101);
		login.findViewById(R.id.login_regis_legal).performClick();
		app.idle();
		View form = overlay((FragmentActivity) login).getView();
		setDis(form, R.id.reg_qyjg_name, "兰州测试有限公司");
		setDis(form, R.id.reg_qyjg_code, "91620100MA71H2X3Y5");
		setDis(form, R.id.reg_qyjg_charge_name, "李娜");
		// This ID number has 17 digits, one short. Step 2 stays hidden until the 18-digit number
		// below is entered.
		setDis(form, R.id.reg_qyjg_charge_id, "62010319850505234");
		form.findViewById(R.id.reg_next_step).performClick();
		assertEquals(View.GONE, form.findViewById(R.id.reg_step2_layout).getVisibility());
		setDis(form, R.id.reg_qyjg_charge_id, "620103198505052348");
		form.findViewById(R.id.reg_next_step).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.reg_step2_layout).getVisibility());

		// Leaving the name field checks the name: a taken one is marked red.
		leave(form, R.id.reg_user_name, "huaxin", R.id.reg_user_psw);
		app.idle();
		assertEquals("该用户名已被注册", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, form.findViewById(R.id.reg_userName_ng).getVisibility());
		String name = "f" + Long.toString(System.nanoTime(), 36);
		// After a free name is accepted, the OK mark shows and the NG mark from the earlier
		// attempt is hidden again.
		leave(form, R.id.reg_user_name, name, R.id.reg_user_psw);
		app.idle();
		assertEquals(View.VISIBLE, form.findViewById(R.id.reg_userName_ok).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.reg_userName_ng).getVisibility());
		setDis(form, R.id.reg_user_psw, "abc12345");
		setDis(form, R.id.reg_user_psw2, "abc12345");
		setDis(form, R.id.reg_user_email, "office@lanzhou.example");
		setDis(form, R.id.reg_user_tel, "13993100077");
		// The post button asks for confirmation first. The registration is sent only from the
		// dialog's positive button.
		form.findViewById(R.id.reg_post).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定填写信息无误并注册吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.idle();
		assertEquals("(法人用户注册成功)注册成功，稍后为您跳转登陆", ShadowToast.getTextOfLatestToast());
		// As with personal registration, Login is started after a 2-second delay.
		app.wait(Duration.ofSeconds(2));
		Activity again = app.follow();
		assertTrue(again instanceof Login);
		fillLogin(again, name, "abc12345", true);
		app.idle();
		assertTrue(again.isFinishing());
		// A legal-person login caches user type "2". Fields of the legal person are cached under
		// legal_person_* keys.
		assertEquals("2", CacheUtils.getUserInfo(again).getmUserType());
		assertEquals("兰州测试有限公司", CacheUtils.getStringConfig(again, "legal_person_businessName", ""));
		// The charge person's sex was left at the preset 男.
		assertEquals("1", CacheUtils.getStringConfig(again, "legal_person_chargePersonSex", ""));
	}

	@Test
	public void resetAForgottenPasswordWithAnSmsCode() throws Exception {
		AppDriver app = new AppDriver();
		ActivityController<V1GszwfwMain> main = app.controller(app.mainScreen());
		myTab(app, main.get()).findViewById(R.id.my_info_rl).performClick();
		Activity login = followFor(app, main, 101);
		login.findViewById(R.id.login_forgot_pwd).performClick();
		Activity forgot = app.follow();
		assertTrue(forgot instanceof ForgotPwd);
		String name = AppDriver.newUser();
		// The personal (geren) option is chosen before the fields are filled; the legal option
		// sits beside it on the same screen.
		forgot.findViewById(R.id.ll_load_geren).performClick();
		setDis(forgot, R.id.phone_number, "13800000000");
		forgot.findViewById(R.id.captcha_btn).performClick();
		// With no login name, the code request is refused on the client, and the error is set on
		// the name field.
		assertEquals("请输入登录名！", error(forgot, R.id.user_name));
		setDis(forgot, R.id.user_name, name);
		// The phone number differs from the one newUser's accounts are bound to, so the server
		// refuses to send a code.
		setDis(forgot, R.id.phone_number, "13900000000");
		forgot.findViewById(R.id.captcha_btn).performClick();
		app.idle();
		assertEquals("用户名与绑定的手机号不一致", ShadowToast.getTextOfLatestToast());
		// The test waits past the 60 s resend interval before asking for a code again.
		app.wait(Duration.ofSeconds(61));
		setDis(forgot, R.id.phone_number, "13800000000");
		forgot.findViewById(R.id.captcha_btn).performClick();
		app.idle();
		String code = StandInServer.shared().lastSmsCode("13800000000");
		setDis(forgot, R.id.user_pwd, "zxc98765");
		setDis(forgot, R.id.number_captcha, code + "1");
		// A wrong code is refused by the server, and the form stays open for another try.
		forgot.findViewById(R.id.forgot_btn).performClick();
		app.idle();
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
		setDis(forgot, R.id.number_captcha, code);
		forgot.findViewById(R.id.forgot_btn).performClick();
		app.idle();
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(forgot.isFinishing());
		// The login screen beneath ForgotPwd is still open and is reused for checking the old and
		// new passwords.
		fillLogin(login, name, "abc12345", false);
		app.idle();
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		fillLogin(login, name, "zxc98765", false);
		app.idle();
		assertTrue(login.isFinishing());
	}

	@Test
	public void thePhoneRegistrationScreensCheckThePhone() {
		AppDriver app = new AppDriver();
		GszwfwActivity host = app.open(new Intent(RuntimeEnvironment.getApplication(), Login.class));
		// RegisterGo is called with the Login screen as host, and the test expects it to start the
		// Register screen.
		new RegisterMaster.RegisterGo(host).go();
		Activity register = app.follow();
		assertTrue(register instanceof Register);
		// The three client checks run in order: phone, then password length, then code. Each click
		// is refused at the first field that fails.
		setDis(register, R.id.user_name, "2380000");
		register.findViewById(R.id.register_btn).performClick();
		assertEquals("请输入手机号码！", error(register, R.id.user_name));
		setDis(register, R.id.user_name, "13800000000");
		setDis(register, R.id.user_pwd, "abc");
		register.findViewById(R.id.register_btn).performClick();
		assertEquals("请输入6-16位的密码", error(register, R.id.user_pwd));
		setDis(register, R.id.user_pwd, "abc12345");
		register.findViewById(R.id.register_btn).performClick();
		assertEquals("请输入验证码！", error(register, R.id.number_captcha));
		setDis(register, R.id.number_captcha, "123456");
		register.findViewById(R.id.register_btn).performClick();
		app.idle();
		// With all three fields valid, the request starts and a progress dialog is showing. Its
		// outcome is not checked.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The older fragment version only asks for the phone before a code.
		new V1RegisFrgMaster.V1RegisGo((GszwfwActivity) register).go();
		app.idle();
		View frg = overlay((FragmentActivity) register).getView();
		frg.findViewById(R.id.tv_verificationcode).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) frg.findViewById(R.id.edt_regis_phone)).setText("13800000000");
		// The toast record is cleared, so the null assertion below shows that this click made no
		// toast at all.
		ShadowToast.reset();
		frg.findViewById(R.id.tv_verificationcode).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());

		// Back from the phone registration leads to the login screen.
		((FragmentActivity) register).getSupportFragmentManager().popBackStackImmediate();
		register.onBackPressed();
		assertTrue(register.isFinishing());
		assertTrue(app.follow() instanceof Login);
	}

	@Test
	public void verifyTheRealNameWithTheIdNumber() throws Exception {
		AppDriver app = new AppDriver();
		// app.login logs in directly, without going through the login screens.
		app.login(AppDriver.newUser(), "abc12345", false);
		GszwfwActivity host = app.open(new Intent(RuntimeEnvironment.getApplication(), V1GszwfwMain.class));
		new V2UserAuthMaster.V2UserAuthGO(host).go();
		Activity auth = app.follow();
		assertTrue(auth instanceof UserAuth);
		// With an empty name, the client check fails first and no request is made.
		auth.findViewById(R.id.user_pin_btn).performClick();
		assertEquals("姓名不能为空", error(auth, R.id.user_name));
		setDis(auth, R.id.user_name, "张三");
		// This number differs from the accepted one below only in its final check digit, so it
		// fails the local ID-number validation.
		setDis(auth, R.id.user_pin, "620102199001011234");
		auth.findViewById(R.id.user_pin_btn).performClick();
		assertEquals("身份证无效，不是合法的身份证号码", error(auth, R.id.user_pin));
		// This number passes the local check, but the server rejects it together with this name.
		// ifIdCard stays false after the rejection.
		setDis(auth, R.id.user_pin, "620402199203152022");
		auth.findViewById(R.id.user_pin_btn).performClick();
		app.idle();
		assertEquals("验证失败,请输入正确的姓名和身份证号码", ShadowToast.getTextOfLatestToast());
		assertFalse(auth.isFinishing());
		assertFalse(CacheUtils.getUserInfo(auth).ifIdCard);
		setDis(auth, R.id.user_pin, "620102199001011233");
		auth.findViewById(R.id.user_pin_btn).performClick();
		app.idle();
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
		assertTrue(auth.isFinishing());
		// A successful check sets ifIdCard in the cached user info and finishes the screen.
		assertTrue(CacheUtils.getUserInfo(auth).ifIdCard);

		// The other entry opens the same screen; a legal person's charge person passes too.
		new UserAuthMaster.UserAuthGO(host).go();
		auth = app.follow();
		setDis(auth, R.id.user_name, "王华");
		setDis(auth, R.id.user_pin, "620103198505052348");
		auth.findViewById(R.id.user_pin_btn).performClick();
		app.idle();
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
		assertTrue(auth.isFinishing());
	}

	@Test
	public void theSafetySettingsShowTheAccountAndLeadToThePasswordChange() throws Exception {
		AppDriver app = new AppDriver();
		// Each row holds an account name and its expected email. Row 0 is a personal account, and
		// row 1 is a legal-person account.
		String[][] users = { { AppDriver.newUser(), "" }, { newLegalUser("13993100066"), "" } };
		users[0][1] = users[0][0] + "@example.com";
		users[1][1] = users[1][0] + "@example.com";
		for (int i = 0; i < users.length; i++) {
			// Each account is logged in on its own before the safety screen is opened, with legal
			// set for row 1.
			app.login(users[i][0], "abc12345", i == 1);
			GszwfwActivity host = app.open(new Intent(RuntimeEnvironment.getApplication(), V1GszwfwMain.class));
			new V2MySafeSettingMaster.MySafeSettingGo(host).go();
			app.idle();
			View safe = overlay(host).getView();
			assertEquals(users[i][0], dis(safe, R.id.nickname));
			// The personal account's phone is the fixed number from newUser; the legal one's phone
			// is the number passed to newLegalUser.
			assertEquals(i == 0 ? "13800000000" : "13993100066", dis(safe, R.id.phone));
			assertEquals(users[i][1], dis(safe, R.id.email));
			// The modify-password row starts ChngPwd for both account kinds.
			safe.findViewById(R.id.modify_password).performClick();
			assertTrue(app.follow() instanceof ChngPwd);
		}
	}

	@Test
	public void theLoginGateAsksToLogInOrLeaves() {
		AppDriver app = new AppDriver();
		TempUseInfoHolder gate = TempUseInfoHolder.getInstance();
		// Saving the temp-use data makes the current user a temp user, and the gate tests depend
		// on that state.
		gate.saveOrUpdateData();
		assertTrue(GszwfwApplication.getCurrentUser().isTempUser());
		GszwfwActivity main = app.open(new Intent(RuntimeEnvironment.getApplication(), V1GszwfwMain.class));
		Activity login = app.open(new Intent(RuntimeEnvironment.getApplication(), Login.class));
		// The gate treats Login as a page open to temp users, but not the main screen.
		assertTrue(gate.isTempUsedPage(login));
		assertFalse(gate.isTempUsedPage(main));

		// With false, confirming opens Login and leaves the host running.
		gate.showLoginDailog(main, false);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("该功能登录后才能使用！", text(dialog.getWindow().getDecorView(), R.id.dialog_message));
		assertEquals("登录", text(dialog.getWindow().getDecorView(), R.id.confirm));
		dialog.findViewById(R.id.confirm).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(app.follow() instanceof Login);
		assertFalse(main.isFinishing());
		// With true, cancelling finishes the host activity.
		gate.showLoginDailog(main, true);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void inviteAnUnregisteredPersonBySms() {
		AppDriver app = new AppDriver();
		GszwfwActivity host = app.open(new Intent(RuntimeEnvironment.getApplication(), V1GszwfwMain.class));
		// Clearing earlier starts means the getNextStartedActivity calls below see only the
		// intents this test makes.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		final List<String> told = new ArrayList<String>();
		// The listener records every callback in order, so the final check proves that confirm and
		// cancel each fired once.
		InvitUserMaster.InvitUserLogic invite = new InvitUserMaster.InvitUserLogic(host, new InvitUserMaster.InvitUserListener() {
			@Override
			public void onConfirm(GszwfwActivity gszwfwActivity) {
				told.add("confirm");
			}

			@Override
			public void onCancel(GszwfwActivity gszwfwActivity) {
				told.add("cancel");
			}
		});
		invite.toInvitUser("张三", "13800000001", "李四");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog message starts with the third argument, the name of the person being invited.
		assertEquals("李四由于对方未注册,无法提供相应服务,是否通过短信方式邀请对方加入？",
				text(dialog.getWindow().getDecorView(), R.id.dialog_message));
		dialog.findViewById(R.id.confirm).performClick();
		// getNextStartedActivity consumes the intent, so the null check after cancelling is not
		// confused by this SMS intent.
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The sms_body is expected to start with the inviter's name, the first argument.
		assertEquals("smsto:13800000001", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("张三"));
		invite.toInvitUser("王五", "13800000002");
		// The two-argument form shows a dialog whose close view is found by its tag "close".
		// Closing it fires onCancel and starts nothing.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("close").performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(Arrays.asList("confirm", "cancel"), told);
	}

	@Test
	public void theUserProviderKeepsTheLoggedInUser() throws Exception {
		AppDriver app = new AppDriver();
		assertEquals("", GszwfwApplication.getCurrentUser().getId());
		String first = AppDriver.newUser();
		String second = AppDriver.newUser();
		app.login(first, "abc12345", false);
		assertEquals(first, GszwfwApplication.getCurrentUser().getId());
		// A second login replaces the first. The provider table keeps a single row for the current
		// user, as the row count below checks.
		app.login(second, "abc12345", false);
		assertEquals(second, GszwfwApplication.getCurrentUser().getId());
		assertEquals("13800000000", GszwfwApplication.getCurrentUser().getPhone());
		assertEquals(1, rows("userInfoProvider/mzj_user_tb"));
		// exit() clears the stored user, so hasLastUser() turns false and the current user's id
		// becomes empty.
		UserInfoHolder.getInstance().exit();
		assertFalse(UserInfoHolder.getInstance().hasLastUser());
		assertEquals("", GszwfwApplication.getCurrentUser().getId());
	}

	@Test
	public void theProfileProviderStoresProfilesById() {
		ProfileInfoHolder profiles = ProfileInfoHolder.getInstance();
		profiles.saveOrUpdate(BuGsonHolder.getObj("{\"id\":\"p1\",\"uid\":\"A100\",\"nickname\":\"小张\"}", ProfileInfo.class));
		profiles.saveOrUpdate(BuGsonHolder.getObj("{\"id\":\"p2\",\"uid\":\"B200\"}", ProfileInfo.class));
		// Saving with an id that already exists updates that row in place. The table ends with two
		// rows, and p1 holds the newer uid and nickname.
		profiles.saveOrUpdate(BuGsonHolder.getObj("{\"id\":\"p1\",\"uid\":\"A101\",\"nickname\":\"老张\"}", ProfileInfo.class));
		assertEquals("A101", profiles.query("p1").getUid());
		assertEquals("老张", profiles.query("p1").nickname);
		assertEquals("B200", profiles.query("p2").getUid());
		// An unknown id gives null from query.
		assertNull(profiles.query("p3"));
		assertEquals(2, rows("profileInfoProvider/mzj_profile_tb"));
		// delete() with no arguments removes the profiles; p1 can no longer be found afterwards.
		profiles.delete();
		assertNull(profiles.query("p1"));
	}

	@Test
	public void theAccountProviderStoresAccountsByUser() {
		AccountInfoHolder accounts = AccountInfoHolder.getInstance();
		AccountInfo one = new AccountInfo();
		one.setCash(100);
		AccountInfo two = new AccountInfo();
		two.setAppCoin(7);
		accounts.saveOrUpdate(one, "c1");
		accounts.saveOrUpdate(two, "c2");
		// The same object is changed and saved again under c1, which updates the row and does not
		// add one.
		one.setCash(150);
		accounts.saveOrUpdate(one, "c1");
		assertEquals(150, accounts.query("c1").getCash());
		assertEquals(7, accounts.query("c2").getAppCoin());
		// Unlike the profile provider, an unknown user returns an object whose cash reads 0.
		assertEquals(0, accounts.query("c3").getCash());
		assertEquals(2, rows("accountInfoProvider/mzj_account_tb"));
	}

	@Test
	public void theCommonProviderStoresTypedRowsPerUser() {
		GszwfwCommonInfoHolder common = GszwfwCommonInfoHolder.getInstance();
		// Rows are keyed by type, id and user together. r1 under c1 and r1 under c2 are two
		// separate rows.
		common.saveOrUpdate(new RiskCommonInfo("r1", new RateLimitInfo()), "c1");
		common.saveOrUpdate(new RiskCommonInfo("r2", new RateLimitInfo()), "c1");
		common.saveOrUpdate(new RiskCommonInfo("r1", new RateLimitInfo()), "c2");
		RiskCommonInfo.RiskCommonType limits = RiskCommonInfo.RiskCommonType.RATE_LIMITS;
		assertEquals(2, common.queryAll(limits, "c1").size());
		assertEquals("r2", common.query(limits, "r2", "c1").getId());
		assertEquals(limits, common.query(limits, "r2", "c1").getType());
		// r2 exists only for c1, so the same type and id looked up under c2 return null.
		assertNull(common.query(limits, "r2", "c2"));
		// delete returns the number of rows removed, here 1. The c2 copy of r1 is left in place.
		assertEquals(1, common.delete(limits, "r1", "c1"));
		assertEquals(1, common.queryAll(limits, "c1").size());
		assertEquals(1, common.queryAll(limits, "c2").size());
		// No rows were saved with the NULL type, so querying it returns an empty list and not
		// null.
		assertEquals(0, common.queryAll(RiskCommonInfo.RiskCommonType.NULL, "c1").size());
	}

	// ---- helpers ----

	/** Rows behind a provider's content address (authority gszwfw.<provider>). */
	private static int rows(String path) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(Uri.parse("content://gszwfw." + path), null, null, null, null);
		// The finally block closes the cursor even when getCount() throws.
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/** Types into a field and moves the focus on to another, as leaving the field does. */
	private static void leave(View form, int id, String text, int next) {
		// The text is set before the focus moves, so the check that runs when the name field loses
		// focus sees the new value.
		setDis(form, id, text);
		((BuLabelEditText) form.findViewById(id)).get().requestFocus();
		((BuLabelEditText) form.findViewById(next)).get().requestFocus();
	}

	/** Registers a legal person (an enterprise, password abc12345) through BaseClient; returns its account name. */
	private static String newLegalUser(String mobile) throws Exception {
		// The prefix "l" plus nanoTime in base 36 gives a name unique per call, so repeated
		// registrations do not collide.
		String name = "l" + Long.toString(System.nanoTime(), 36);
		Map<String, String> form = new HashMap<String, String>();
		form.put("accountName", name);
		form.put("password", "abc12345");
		// regisType "1" is the type that the editor test later shows as 企业法人.
		form.put("regisType", "1");
		form.put("businessName", "测试公司" + name);
		form.put("businessCode", "91620100MA71H2X3Y4");
		form.put("chargePersonName", "王测试");
		form.put("chargePersonSex", "1");
		form.put("chargePersonNation", "汉族");
		// This charge-person ID number has an even 17th digit (4), and the real-name test shows
		// that it passes the ID check.
		form.put("chargePersonIdentity", "620103198505052348");
		form.put("phone", mobile);
		form.put("email", name + "@example.com");
		// Registration goes straight through BaseClient without any screen. The test fails here
		// unless the response reports success as the string "true".
		assertEquals("true", BaseClient.regLegalPerson(form).getSuccess());
		return name;
	}

	/** Taps a login-gated tile while logged out, logs in, and returns the page the tile opened. */
	private static View logInFromTile(AppDriver app, ActivityController<V1GszwfwMain> main, View my, int tile,
			int req, String name, boolean legal) {
		// The tile must be tapped while logged out, or no login would be started and followFor's
		// check of the request code would fail.
		my.findViewById(tile).performClick();
		Activity login = followFor(app, main, req);
		fillLogin(login, name, "abc12345", legal);
		app.idle();
		backFrom(app, main, login);
		// The page the tile opened is the fragment in R.id.container of the resumed main screen.
		return overlay(main.get()).getView();
	}

	private static void logOut(View my) {
		// Logging out goes through the confirm popup, as a user would, and not by clearing the
		// stored user directly.
		my.findViewById(R.id.exit).performClick();
		AppDriver.popup().getContentView().findViewById(R.id.tv_exit_loading_exit).performClick();
	}

	/**
	 * Fields are either BuLabelValueArrow (read-only rows) or BuLabelEditText. Any other view type
	 * fails with a ClassCastException.
	 */
	private static String dis(View root, int id) {
		View v = root.findViewById(id);
		return v instanceof BuLabelValueArrow ? ((BuLabelValueArrow) v).getDis() : ((BuLabelEditText) v).getDis();
	}

	private static void setDis(View root, int id, String text) {
		((BuLabelEditText) root.findViewById(id)).setDis(text);
	}

	/** The sex group's button: 0 男, 1 女. */
	private static RadioButton sex(View root, int group, int child) {
		// Child 0 of the group is 男 and child 1 is 女, following the group's child order.
		return (RadioButton) ((RadioGroup) root.findViewById(group)).getChildAt(child);
	}

	private static String error(View root, int id) {
		// String.valueOf turns a missing error into the text "null", so a field with no error
		// still compares as a string.
		return String.valueOf(((BuLabelEditText) root.findViewById(id)).get().getError());
	}

	/** Tab 4's page. */
	private static View myTab(AppDriver app, V1GszwfwMain main) {
		// The My tab is opened by its bottom button, and idle() lets the fragment switch finish
		// before the search.
		main.findViewById(R.id.main_my_btn).performClick();
		app.idle();
		// Several tab fragments can be attached at once. The visible one holding my_info_rl is the
		// My page; if none matches, the test fails with an AssertionError.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.isVisible() && f.getView().findViewById(R.id.my_info_rl) != null) {
				return f.getView();
			}
		}
		throw new AssertionError("no My tab");
	}

	/** Follows the login screen that the main screen started for the given request code; the main screen pauses. */
	private static Activity followFor(AppDriver app, ActivityController<V1GszwfwMain> main, int req) {
		// idle() first, so that the click that starts the Login screen has run before the intent
		// is peeked.
		app.idle();
		// peek leaves the intent queued, so app.follow() below can still open the same screen.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(Login.class.getName(), started.getComponent().getClassName());
		assertEquals(req, started.getIntExtra("req", -1));
		// The main screen is paused before the login screen comes up, matching Android's order, so
		// that backFrom's resume is a real lifecycle step.
		main.pause();
		return app.follow();
	}

	/** Hands the closed screen's result to the main screen and resumes it, as Android would. */
	private static void backFrom(AppDriver app, ActivityController<V1GszwfwMain> main, Activity closed) {
		// The closed screen must have finished. Otherwise no result would be handed back.
		assertTrue(closed.isFinishing());
		Intent request = new Intent(closed.getIntent());
		// Robolectric's receiveResult looks up the request code under which the request intent was
		// started and calls onActivityResult with the result code and data. This is how code 1010
		// leads to the editor.
		shadowOf(main.get()).receiveResult(request, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
		// The main screen resumes after the result arrives, as on Android, and idle() runs
		// whatever that triggers.
		main.resume();
		app.idle();
	}

	private static void fillLogin(Activity login, String name, String pwd, boolean legal) {
		((BuLabelEditText) login.findViewById(R.id.user_name)).setDis(name);
		((BuLabelEditText) login.findViewById(R.id.user_pwd)).setDis(pwd);
		// The account-type option is chosen before the login button is clicked: faren for a legal
		// person, geren for a personal account.
		login.findViewById(legal ? R.id.ll_load_faren : R.id.ll_load_geren).performClick();
		login.findViewById(R.id.login_btn).performClick();
	}

	private static Fragment overlay(FragmentActivity host) {
		// Returns null when no fragment is in the container. The tests use this to check that an
		// editor has closed.
		return host.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void setDis(Activity screen, int id, String text) {
		setDis(screen.getWindow().getDecorView(), id, text);
	}

	private static String error(Activity screen, int id) {
		return error(screen.getWindow().getDecorView(), id);
	}

	private static int shownImage(View root, int id) {
		// Robolectric's shadow records the resource id that the drawable was created from, so the
		// tests can compare against R.drawable ids.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

}
