package org.bu.android;

import org.bu.android.boot.BuApplication;

/** The application of framework tests while the app's own application class is out of the build. */
public class TestBuApplication extends BuApplication {

	@Override
	public String getFileRoot() {
		return "gszwfw";
	}
}
