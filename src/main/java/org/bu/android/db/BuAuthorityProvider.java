/*
 * Implements a one-table ContentProvider. Each operation gets the lazily made helper and turns an
 * item URI into a condition on the getItemId() column, joined to the caller's selection. A table
 * URI passes the selection and arguments through unchanged. Writes notify observers of the URI the
 * caller passed. query registers the cursor on that URI, so cursors watching it are told of later
 * inserts, updates and deletes.
 */
package org.bu.android.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

/**
 * 单表ContentProvider：增删改查都作用于getSQLiteOpenHelper()中的getTableName()表。
 * authority为getAuthority()+"."+getProvider()，内容地址为content://authority/表名，
 * 单条记录地址在其后加上getItemId()列的值。
 */
public abstract class BuAuthorityProvider extends ContentProvider {

	private SQLiteOpenHelper mOpenHelper;

	protected abstract String getAuthority();

	protected abstract String getProvider();

	protected abstract String getTableName();

	protected abstract String getNullColumnHack();

	protected abstract String getItemId();

	public abstract SQLiteOpenHelper getSQLiteOpenHelper();

	/**
	 * Built from the names alone, so it also works on a provider object that was never attached.
	 */
	public Uri getContentURI() {
		return Uri.parse("content://" + getAuthority() + "." + getProvider() + "/" + getTableName());
	}

	@Override
	public boolean onCreate() {
		// Returns true without opening the database; the helper is made on the first operation.
		return true;
	}

	/**
	 * One helper per provider, made on first use.
	 */
	private synchronized SQLiteOpenHelper openHelper() {
		if (mOpenHelper == null) {
			mOpenHelper = getSQLiteOpenHelper();
		}
		return mOpenHelper;
	}

	/**
	 * The row id of an item URI (content://authority/table/id), or null for the table URI.
	 */
	private String itemId(Uri uri) {
		List<String> segments = uri.getPathSegments();
		if (segments.size() >= 2) {
			return segments.get(segments.size() - 1);
		}
		return null;
	}

	private String where(Uri uri, String selection) {
		if (itemId(uri) == null) {
			return selection;
		}
		// The id placeholder comes first to match whereArgs, which puts the id at index 0. The
		// caller's selection is bracketed so an OR inside it stays under the id condition. If
		// getItemId() returns "_id", "name=?" becomes "_id=? AND (name=?)".
		String where = getItemId() + "=?";
		if (selection != null && selection.length() > 0) {
			where = where + " AND (" + selection + ")";
		}
		return where;
	}

	private String[] whereArgs(Uri uri, String[] selectionArgs) {
		String id = itemId(uri);
		if (id == null) {
			return selectionArgs;
		}
		// The caller's arguments are copied after the id so the placeholders line up. Id "7" with
		// args {"bob"} gives {"7","bob"}, and null args give {"7"}.
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		args[0] = id;
		if (n > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, n);
		}
		return args;
	}

	private void notifyChange(Uri uri) {
		// Notification is skipped while the provider has no context.
		if (getContext() != null) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db = openHelper().getReadableDatabase();
		Cursor cursor = db.query(getTableName(), projection, where(uri, selection),
				whereArgs(uri, selectionArgs), null, null, sortOrder);
		// The cursor is registered only when a context exists, on the same URI that the writes
		// notify.
		if (getContext() != null) {
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = openHelper().getWritableDatabase();
		long id = db.insert(getTableName(), getNullColumnHack(), values);
		// SQLiteDatabase.insert returns -1 on failure, which yields a null URI and no
		// notification.
		if (id < 0) {
			return null;
		}
		// The returned URI is built from getContentURI plus the SQLite row id, while the
		// notification below goes to the caller's uri.
		Uri itemUri = ContentUris.withAppendedId(getContentURI(), id);
		notifyChange(uri);
		return itemUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = openHelper().getWritableDatabase();
		int count = db.update(getTableName(), values, where(uri, selection), whereArgs(uri, selectionArgs));
		// Observers are told only when at least one row changed.
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = openHelper().getWritableDatabase();
		int count = db.delete(getTableName(), where(uri, selection), whereArgs(uri, selectionArgs));
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Item URIs get the single-row MIME type and table URIs the directory type, both ending in
		// vnd.authority.provider.table.
		String kind = itemId(uri) == null ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
		return kind + "vnd." + getAuthority() + "." + getProvider() + "." + getTableName();
	}
}
