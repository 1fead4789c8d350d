package com.bribetor.gszwfw;

import android.app.Activity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program (README): the stand-in server, then the launcher as Android would, and prints
 * each screen it reaches with its texts.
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
		print(app.start());
		app.wait(Duration.ofSeconds(2));
		for (Activity next = app.follow(); next != null; next = app.follow()) {
			print(next);
		}
		print(app.current());
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": "
				+ AppDriver.texts(screen.getWindow().getDecorView()));
	}
}
