package org.bu.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Collections;
import java.util.Map;

import org.bu.android.TestBuApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestBuApplication.class)
public class BuInfoHolderTest {

	public static class NoteProvider extends BuAuthorityProvider {
		@Override
		protected String getAuthority() {
			return "gszwfw";
		}

		@Override
		protected String getProvider() {
			return "noteProvider";
		}

		@Override
		protected String getTableName() {
			return "note_tb";
		}

		@Override
		protected String getNullColumnHack() {
			return "_id";
		}

		@Override
		protected String getItemId() {
			return "_id";
		}

		@Override
		public SQLiteOpenHelper getSQLiteOpenHelper() {
			return new BuInfoDB(getContext(), new BuInfoDB.DB() {
				public String dbName() {
					return "note_db";
				}

				public int dbVersion() {
					return 1;
				}

				public void onCreate(SQLiteDatabase db) {
					new NoteHolder().creater(db, new BuTable() {
						public String getTable() {
							return "note_tb";
						}

						public Map<String, String> colMaps() {
							return Collections.singletonMap("_json", "varchar(30)");
						}
					});
				}

				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			}) {
			};
		}
	}

	static class NoteHolder extends BuInfoHolder {
		NoteHolder() {
			super(new NoteProvider());
		}

		String json(Uri uri, String cuid) {
			Cursor c = mContentResolver.query(uri, new String[] {"_json"}, "_cuid=?", new String[] {cuid}, null);
			try {
				return c.moveToFirst() ? c.getString(0) : null;
			} finally {
				c.close();
			}
		}
	}

	@Test
	public void rowsRoundTripThroughTheProviderWithTheFrameworkColumns() {
		Robolectric.setupContentProvider(NoteProvider.class, "gszwfw.noteProvider");
		NoteHolder holder = new NoteHolder();
		Uri table = holder.mAuthorityProvider.getContentURI();
		assertEquals("content://gszwfw.noteProvider/note_tb", table.toString());

		ContentValues values = new ContentValues();
		values.put("_i_id", "u1");
		values.put("_cuid", "u1");
		values.put("_json", "{\"a\":1}");
		Uri row = holder.mContentResolver.insert(table, values);
		assertEquals("{\"a\":1}", holder.json(table, "u1"));
		assertEquals("{\"a\":1}", holder.json(row, "u1"));

		values.put("_json", "{\"a\":2}");
		assertEquals(1, holder.mContentResolver.update(table, values, "_cuid=?", new String[] {"u1"}));
		assertEquals("{\"a\":2}", holder.json(table, "u1"));
		assertEquals(0, holder.mContentResolver.update(table, values, "_cuid=?", new String[] {"u2"}));

		Uri other = ContentUris.withAppendedId(table, ContentUris.parseId(row) + 1);
		assertEquals(0, holder.mContentResolver.delete(other, null, null));
		assertEquals(1, holder.mContentResolver.delete(row, null, null));
		assertTrue(holder.json(table, "u1") == null);
		assertFalse(holder.mContentResolver.query(table, null, null, null, null).moveToFirst());
	}
}
