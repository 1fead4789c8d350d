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
		print("started", app.start());
		app.wait(Duration.ofSeconds(2));
		for (Activity next = app.follow(); next != null; next = app.follow()) {
			print("opened", next);
		}
		print("showing", app.current());
	}

	private static void print(String what, Activity screen) {
		System.out.println("== " + what + " " + screen.getClass().getSimpleName() + ": "
				+ AppDriver.texts(screen.getWindow().getDecorView()));
	}
}
