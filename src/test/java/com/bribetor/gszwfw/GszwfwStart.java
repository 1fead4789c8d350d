package com.bribetor.gszwfw;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program (README): the stand-in server, then the launcher as Android would; passes the
 * first-run guide as a user does and prints the main screen (its open tab) and each screen the start
 * opened beside it (the update offer), with their texts.
 */
@RunWith(RobolectricTestRunner.class)
public class GszwfwStart {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	@Test
	public void start() {
		AppDriver app = new AppDriver();
		print("main screen", app.mainScreen());
		for (Intent beside : app.besideMain) {
			print("opened", app.open(beside));
		}
	}

	private static void print(String what, Activity screen) {
		System.out.println("== " + what + " " + screen.getClass().getSimpleName() + ": "
				+ AppDriver.texts(screen.getWindow().getDecorView()));
	}
}
