package org.bu.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.bribetor.gszwfw.AppDriver;

import java.io.File;
import java.time.Duration;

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

	static class Holder extends BuMaster.BuViewHolder<String> {
		final String seenByInitialiser = mT;
		int initCalls;

		Holder(String t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			initCalls++;
		}
	}

	@Test
	public void holderTargetIsSetBeforeFieldsAndLogicLeavesTheHolderToItsCaller() {
		Holder holder = new Holder("page");
		assertEquals("page", holder.seenByInitialiser);

		BuMaster.BuLogic<Object, Holder> logic = new BuMaster.BuLogic<Object, Holder>(this, holder);
		logic.initUI(null);
		assertEquals(0, holder.initCalls);

		final long[] delayed = {-1};
		logic.mHandlePostDelayed(new BuActyListener.DelayDoListener() {
			@Override
			public void delayDo(long delayMillis) {
				delayed[0] = delayMillis;
			}
		}, 500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertEquals(-1, delayed[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(500, delayed[0]);
	}

	private BuDownload openDownloadScreen(boolean hasBack) {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuDownload.class)
				.putExtra("DOWNLOAD", BuDLFileInfo.build(dir.getPath(), ""))
				.putExtra("hasBack", hasBack);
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
		home.performClick();
		assertTrue(screen.isFinishing());

		View noHome = openDownloadScreen(false).getBuActionBar().findViewById(R.id.actionbar_home_btn);
		assertTrue(noHome.getVisibility() != View.VISIBLE);
	}

	@Test
	public void actionBarRightActionShowsAndCallsItsListener() {
		BuActionBar bar = openDownloadScreen(true).getBuActionBar();
		Button right = bar.getRightBtn();
		assertSame(right, bar.findViewById(R.id.actionbar_right_btn));
		final View[] clicked = {null};
		bar.setRightImgSrcId(R.drawable.v1_back_btn);
		bar.setRightOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked[0] = v;
			}
		});
		assertEquals(View.VISIBLE, right.getVisibility());
		assertNull(clicked[0]);
		right.performClick();
		assertSame(right, clicked[0]);
	}
}
