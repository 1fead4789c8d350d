package com.bribetor.gszwfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.search.GlobalBean;

import gszwfw.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Usage reports to the server. */
@RunWith(RobolectricTestRunner.class)
public class UsageReportJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/** Each tab switched on the main screen reaches the stand-in with its event and sign id; logged out, no login fields. */
	@Test
	public void tabSwitchesAreReportedWithEventAndSignId() throws Exception {
		// A fresh process: nobody has logged in.
		GlobalBean.getInstance().loadstate = false;
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		int before = StandInServer.shared().rows("useractions").size();
		main.findViewById(R.id.main_service_btn).performClick();
		main.findViewById(R.id.main_fuwu_btn).performClick();
		app.idle();

		List<String> reported = new ArrayList<String>();
		List<Map<String, Object>> rows = StandInServer.shared().rows("useractions");
		for (Map<String, Object> row : rows.subList(before, rows.size())) {
			reported.add(row.get("eventname") + " " + row.get("signid"));
			assertEquals("0", row.get("islogin"));
			assertEquals("", row.get("loginname"));
			assertEquals("", row.get("usertype"));
		}
		assertTrue(reported.contains("底部菜单 2_1"));
		assertTrue(reported.contains("底部菜单 4_1"));
	}
}
