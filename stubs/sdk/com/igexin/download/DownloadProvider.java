package com.igexin.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the Getui SDK's download provider (com.igexin.download.DownloadProvider): serves
 * Downloads.a (authority Downloads.AUTHORITY) over an SQLite table with the columns DownloadService
 * reads. content://.../download is the table, content://.../download/ID one row. Every change is
 * announced on the changed URI; an insert also starts DownloadService, which then fetches the new
 * row's uri.
 */
public class DownloadProvider extends ContentProvider {

	private static final String DB_NAME = "downloads.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "downloads";

	private static final int DOWNLOADS = 1;
	private static final int DOWNLOADS_ID = 2;
	private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sMatcher.addURI(Downloads.AUTHORITY, "download", DOWNLOADS);
		sMatcher.addURI(Downloads.AUTHORITY, "download/#", DOWNLOADS_ID);
	}

	private SQLiteOpenHelper mHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " ("
					+ Downloads._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ Downloads.URI + " TEXT, "
					+ Downloads.NO_INTEGRITY + " INTEGER NOT NULL DEFAULT 0, "
					+ Downloads.HINT + " TEXT, "
					+ Downloads._DATA + " TEXT, "
					+ Downloads.MIMETYPE + " TEXT, "
					+ Downloads.DESTINATION + " INTEGER NOT NULL DEFAULT 0, "
					+ Downloads.VISIBILITY + " INTEGER NOT NULL DEFAULT 0, "
					+ Downloads.CONTROL + " INTEGER NOT NULL DEFAULT 0, "
					+ Downloads.STATUS + " INTEGER NOT NULL DEFAULT " + Downloads.STATUS_PENDING + ", "
					+ Downloads.NUMFAILED + " INTEGER NOT NULL DEFAULT 0, "
					+ Downloads.METHOD + " INTEGER NOT NULL DEFAULT 0, "
					+ Downloads.LASTMOD + " INTEGER NOT NULL DEFAULT 0, "
					+ Downloads.CREATEMOD + " INTEGER NOT NULL DEFAULT 0, "
					+ Downloads.EXTRAS + " TEXT, "
					+ Downloads.COOKIEDATA + " TEXT, "
					+ Downloads.USERAGENT + " TEXT, "
					+ Downloads.REFERER + " TEXT, "
					+ Downloads.TOTAL_BYTES + " INTEGER NOT NULL DEFAULT -1, "
					+ Downloads.CURRENT_BYTES + " INTEGER NOT NULL DEFAULT 0, "
					+ Downloads.ETAG + " TEXT, "
					+ Downloads.DATA_1 + " TEXT, "
					+ Downloads.DATA_2 + " TEXT, "
					+ Downloads.DATA_3 + " TEXT, "
					+ Downloads.DATA_4 + " TEXT, "
					+ Downloads.DATA_5 + " TEXT, "
					+ Downloads.DATA_6 + " TEXT, "
					+ Downloads.DATA_7 + " TEXT, "
					+ Downloads.DATA_8 + " TEXT, "
					+ Downloads.DATA_9 + " TEXT, "
					+ Downloads.DATA_10 + " INTEGER NOT NULL DEFAULT 0, "
					+ Downloads.ISWEBICON + " INTEGER NOT NULL DEFAULT 0, "
					+ Downloads.SCANNED + " INTEGER NOT NULL DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		mHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (sMatcher.match(uri)) {
			case DOWNLOADS:
				return "vnd.android.cursor.dir/download";
			case DOWNLOADS_ID:
				return "vnd.android.cursor.item/download";
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Where where = new Where(uri, selection, selectionArgs);
		return mHelper.getReadableDatabase().query(TABLE, projection, where.selection, where.args, null, null,
				sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (sMatcher.match(uri) != DOWNLOADS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues row = new ContentValues(values);
		long now = System.currentTimeMillis();
		if (!row.containsKey(Downloads.CREATEMOD)) {
			row.put(Downloads.CREATEMOD, now);
		}
		if (!row.containsKey(Downloads.LASTMOD)) {
			row.put(Downloads.LASTMOD, now);
		}
		long id = mHelper.getWritableDatabase().insert(TABLE, null, row);
		if (id < 0) {
			return null;
		}
		Uri inserted = ContentUris.withAppendedId(Downloads.a, id);
		getContext().getContentResolver().notifyChange(inserted, null);
		getContext().startService(new Intent(getContext(), DownloadService.class));
		return inserted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Where where = new Where(uri, selection, selectionArgs);
		int count = mHelper.getWritableDatabase().update(TABLE, values, where.selection, where.args);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Where where = new Where(uri, selection, selectionArgs);
		int count = mHelper.getWritableDatabase().delete(TABLE, where.selection, where.args);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	/** The caller's selection, narrowed to the row's id for a row URI (the id goes in as an argument). */
	private static class Where {
		final String selection;
		final String[] args;

		Where(Uri uri, String selection, String[] selectionArgs) {
			switch (sMatcher.match(uri)) {
				case DOWNLOADS:
					this.selection = selection;
					this.args = selectionArgs;
					break;
				case DOWNLOADS_ID:
					String byId = Downloads._ID + " = ?";
					this.selection = selection == null || selection.length() == 0 ? byId
							: "(" + selection + ") AND " + byId;
					int n = selectionArgs == null ? 0 : selectionArgs.length;
					this.args = new String[n + 1];
					for (int i = 0; i < n; i++) {
						this.args[i] = selectionArgs[i];
					}
					this.args[n] = uri.getLastPathSegment();
					break;
				default:
					throw new IllegalArgumentException("Unknown URI " + uri);
			}
		}
	}
}
