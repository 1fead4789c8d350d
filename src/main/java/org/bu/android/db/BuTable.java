/*
 * Describes a table that BuInfoHolder.creater turns into a CREATE TABLE statement.
 */
package org.bu.android.db;

import java.util.Map;

/**
 * 表描述：表名及列(列名 -> SQL类型，按插入顺序)
 */
public interface BuTable {
	String getTable();

	Map<String, String> colMaps();
}
