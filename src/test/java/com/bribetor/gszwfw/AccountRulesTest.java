package com.bribetor.gszwfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.IDcard;

import org.bu.android.misc.BuPhoneHolder;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.widget.BuLabelEditText;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The rules the account screens rest on: password and phone patterns, ID numbers, the login's request codes. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	/**
	 * The server URLs are system properties that must be set before the application starts, so
	 * this runs once for the class and not in each test.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	@After
	public void loggedOut() {
		// A login marks the shared bean as loaded; clearing the flag here starts the next test
		// logged out.
		GlobalBean.getInstance().loadstate = false;
	}

	@Test
	public void passwordsAreSixToSixteenLettersAndDigits() {
		// Eight and sixteen characters of letters and digits both lie inside the 6 to 16 range.
		assertTrue("abc12345".matches(Constant.REGULAR_PASSWORD));
		assertTrue("ABCDEFghijk12345".matches(Constant.REGULAR_PASSWORD));
		// Five characters is under the minimum and seventeen over the maximum.
		assertFalse("abc12".matches(Constant.REGULAR_PASSWORD));
		assertFalse("abcdefghijk123456".matches(Constant.REGULAR_PASSWORD));
		// The underscore fails the pattern even though the length is fine.
		assertFalse("abc_1234".matches(Constant.REGULAR_PASSWORD));
		// The password screens' check also takes other visible characters, but no blanks.
		assertTrue(BuRegExpValidator.IsPassword("abc_1234"));
		assertFalse(BuRegExpValidator.IsPassword("abc 1234"));
	}

	@Test
	public void phonesAreElevenDigitsStartingWithOne() {
		// The second digit 2 still passes this pattern, unlike the screens' stricter check below.
		assertTrue("13800138000".matches(Constant.REGULAR_PHONE));
		assertTrue("12012345678".matches(Constant.REGULAR_PHONE));
		// Ten digits fails on length, and a leading 2 fails on the first digit.
		assertFalse("1380013800".matches(Constant.REGULAR_PHONE));
		assertFalse("23800138000".matches(Constant.REGULAR_PHONE));
		// The screens' check wants a second digit of 3-9; the code button first drops +86 and separators.
		assertFalse(BuRegExpValidator.isHandlerPhone("12012345678"));
		assertFalse(BuRegExpValidator.isHandlerPhone("+86 138-0013-8000"));
		// After getPhone removes the +86 prefix, the space and the hyphens, 13800138000 is left,
		// and it passes.
		assertTrue(BuRegExpValidator.isHandlerPhone(BuPhoneHolder.getPhone("+86 138-0013-8000")));
	}

	@Test
	public void idNumbersHaveLengthRegionBirthdayAndCheckDigit() {
		// Each failing case returns exactly one message, so these asserts also pin which check
		// rejects a number first.
		assertEquals("", IDcard.IDCardValidate("620102199001011233"));
		assertEquals("", IDcard.IDCardValidate("62010219880808106X"));
		// The final X of an 18-character number is accepted in either case.
		assertEquals("", IDcard.IDCardValidate("62010219880808106x"));
		// The 15-digit form is accepted as well.
		assertEquals("", IDcard.IDCardValidate("620102900101123"));
		// Seventeen characters, and an X anywhere but last, both fail the length and format check.
		assertEquals("身份证号码长度应该为15位或18位，且只能是数字（18位最后一位可以是X）", IDcard.IDCardValidate("62010219900101123"));
		assertEquals("身份证号码长度应该为15位或18位，且只能是数字（18位最后一位可以是X）", IDcard.IDCardValidate("6201021990010112X3"));
		// The leading 99 is rejected as a region code.
		assertEquals("身份证地区编码错误", IDcard.IDCardValidate("990102199001011233"));
		// Month 13 makes the birthday invalid.
		assertEquals("身份证生日无效", IDcard.IDCardValidate("620102199013011233"));
		// Birth year 2099 is a real date but lies outside the accepted range.
		assertEquals("身份证生日不在有效范围", IDcard.IDCardValidate("620102209901011233"));
		// This is the first valid number with its last digit changed from 3 to 4, so only the
		// check digit fails.
		assertEquals("身份证无效，不是合法的身份证号码", IDcard.IDCardValidate("620102199001011234"));
	}

	@Test
	public void loginAnswersWithTheRequestCodeItWasOpenedWith() {
		// Each driver clears the app's static state, so this test starts as a fresh process would.
		AppDriver app = new AppDriver();
		GszwfwActivity host = app.open(new Intent(RuntimeEnvironment.getApplication(), Login.class));
		// As the web page asks (104): the account and its type are filled in.
		Bundle web = new Bundle();
		web.putString("obj", "huaxin");
		web.putString("type", "2");
		// Code 104 must arrive twice, as the result request code and as the req extra; the next
		// two asserts check both.
		new LoginMaster.LoginGo(host).go(web, 104);
		ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(104, asked.requestCode);
		assertEquals(104, asked.intent.getIntExtra("req", -1));
		// The shadow only records the start, so the driver opens the intent itself.
		Activity login = app.open(asked.intent);
		assertEquals("huaxin", ((BuLabelEditText) login.findViewById(R.id.user_name)).getDis());
		((BuLabelEditText) login.findViewById(R.id.user_pwd)).setDis("abc12345");
		login.findViewById(R.id.login_btn).performClick();
		app.idle();
		assertTrue(login.isFinishing());
		// The screen answers with the request code as its result code, and the type extra ends up
		// as the cached user type.
		assertEquals(104, shadowOf(login).getResultCode());
		assertEquals("2", CacheUtils.getUserInfo(login).getmUserType());

		// Opened without a request code it answers nothing.
		new LoginMaster.LoginGo(host).go();
		// follow opens the start recorded on the application's shadow, here Login without a
		// request code.
		login = app.follow();
		((BuLabelEditText) login.findViewById(R.id.user_name)).setDis("zhangsan");
		((BuLabelEditText) login.findViewById(R.id.user_pwd)).setDis("abc12345");
		login.findViewById(R.id.login_btn).performClick();
		app.idle();
		assertTrue(login.isFinishing());
		// No result was set, so it stays RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
	}

	@Test
	public void thePasswordChangeRatesTheNewPassword() {
		AppDriver app = new AppDriver();
		Activity change = app.open(new Intent(RuntimeEnvironment.getApplication(), ChngPwd.class));
		BuLabelEditText pwd = (BuLabelEditText) change.findViewById(R.id.user_pwd);
		TextView hint = (TextView) change.findViewById(R.id.tv_jiaoyan);
		// The pairs are a password and its expected hint: digits only or letters only rate weak,
		// two kinds of character medium, letters with symbols and digits strong, and three
		// characters give no hint.
		String[][] rated = { { "12345678", "弱,建议更换密码" }, { "abcdefgh", "弱,建议更换密码" }, { "abc12345", "中" },
				{ "abc!@#$%", "中" }, { "abc!1234", "强" }, { "ab1", "" } };
		for (String[] r : rated) {
			// No button is pressed, so the hint must follow each text change.
			pwd.setDis(r[0]);
			// The password is the failure message, so a failing case names itself.
			assertEquals(r[0], r[1], hint.getText().toString());
		}
	}
}
