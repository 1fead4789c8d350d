/*
 * Contract for a logic that builds its UI from saved state and free-form parameters.
 */
package org.bu.android.app;

import android.os.Bundle;

/**
 * 可初始化界面的逻辑
 */
public interface IBuUI {
	void initUI(Bundle savedInstanceState, Object... params);
}
