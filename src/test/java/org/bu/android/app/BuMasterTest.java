/*
 * Checks, under Robolectric, how the download screen's action bar follows the hasBack extra. With
 * hasBack true it shows the update title and a visible home button labelled 返回 that finishes the
 * screen when clicked. With hasBack false the home button is not shown. AppDriver.useStandInServer
 * runs once before any test in the class.
 */
package org.bu.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bribetor.gszwfw.AppDriver;

import java.io.File;

import org.bu.android.R;
import org.bu.android.file.download.BuDLFileInfo;
import org.bu.android.file.download.BuDownload;
import org.bu.android.widget.BuActionBar;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuMasterTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/**
	 * Builds a new BuDownload activity for each call, so the two cases in the test do not share
	 * any screen state.
	 */
	private BuDownload openDownloadScreen(boolean hasBack) {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuDownload.class)
				.putExtra("DOWNLOAD", BuDLFileInfo.build(dir.getPath(), ""))
				.putExtra("hasBack", hasBack);
		// setup() takes the activity through create, start and resume, so the action bar exists
		// before the assertions read it.
		return Robolectric.buildActivity(BuDownload.class, intent).setup().get();
	}

	@Test
	public void actionBarHomeActionClosesTheScreenOnlyWhereItIsSet() {
		BuDownload screen = openDownloadScreen(true);
		BuActionBar bar = screen.getBuActionBar();
		assertEquals(screen.getString(R.string.update_title), bar.getTitleView().getText().toString());
		View home = bar.findViewById(R.id.actionbar_home_btn);
		assertEquals(View.VISIBLE, home.getVisibility());
		assertEquals("返回", ((Button) home).getText().toString());
		// performClick runs the click listener at once, so the finishing state can be checked on
		// the next line.
		home.performClick();
		// isFinishing turns true once finish() has been called, even though Robolectric has not
		// destroyed the activity yet.
		assertTrue(screen.isFinishing());

		View noHome = openDownloadScreen(false).getBuActionBar().findViewById(R.id.actionbar_home_btn);
		// The check accepts both INVISIBLE and GONE, so either way of hiding the button passes.
		assertTrue(noHome.getVisibility() != View.VISIBLE);
	}
}
