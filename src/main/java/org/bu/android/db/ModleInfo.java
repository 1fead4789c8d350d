/*
 * Base model whose toString gives its Gson JSON, which BuGsonHolder.getObj reads back.
 */
package org.bu.android.db;

import org.bu.android.misc.BuGsonHolder;

/**
 * 模型基类；toString为对象的JSON，可用BuGsonHolder.getObj读回
 */
public class ModleInfo {

	@Override
	public String toString() {
		return BuGsonHolder.toJson(this);
	}
}
