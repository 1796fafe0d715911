/*
 * Content provider over a single SQLite table of thoughts, backed by DbHelper. Reads go through
 * query, which matches either the table uri or a numeric row uri and returns a cursor that watches
 * the table. Writes go only through update on a row uri, which then notifies observers. DbHelper
 * also offers direct lookups by row or author_id, and createDataBase must run before the table
 * holds anything, since onCreate only creates it empty.
 */
package com.alratia.hindithoughts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Serves the thoughts table: the whole table at CONTENT_URI_DATA, one row at CONTENT_URI_DATA/id.
 * A row carries _id, thoughts, author, author_id, favorite (0 or 1), detail (the author's
 * biography) and birthdate.
 */
public class DataProvider extends ContentProvider {

	static final String AUTHORITY = "com.alratia.hindithoughts.DataProvider";
	static final String TABLE = "data";
	public static final Uri CONTENT_URI_DATA = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

	private static final int DATA = 1;
	private static final int DATA_ID = 2;
	/**
	 * Maps the table path to DATA and table/<digits> to DATA_ID; the # wildcard accepts only
	 * numeric segments, so a path like data/abc matches nothing and is rejected.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, TABLE, DATA);
		MATCHER.addURI(AUTHORITY, TABLE + "/#", DATA_ID);
	}

	private DbHelper helper;

	@Override
	public boolean onCreate() {
		// Only constructs the helper; the database file is opened on the first readable or
		// writable request.
		helper = new DbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		switch (MATCHER.match(uri)) {
		case DATA:
			break;
		case DATA_ID:
			// A row uri overrides any caller selection, so data/5 always queries _id = 5 whatever
			// selection was passed in.
			selection = "_id = ?";
			selectionArgs = new String[] { uri.getLastPathSegment() };
			break;
		default:
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		Cursor c = helper.getReadableDatabase().query(TABLE, projection,
				selection, selectionArgs, null, null, sortOrder);
		// Because the cursor watches the table uri, a change notified on any row uri under it also
		// reaches this cursor.
		c.setNotificationUri(getContext().getContentResolver(), CONTENT_URI_DATA);
		return c;
	}

	/** Writes the row named by the id in the uri; the selection arguments are not needed. */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		if (MATCHER.match(uri) != DATA_ID) {
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		// The row id comes from the uri, so the selection arguments are ignored; the count is 0
		// when no row has that id.
		int count = helper.getWritableDatabase().update(TABLE, values,
				"_id = ?", new String[] { uri.getLastPathSegment() });
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Opens the app's database; createDataBase fills it on first start.
	 */
	public static class DbHelper extends SQLiteOpenHelper {

		private static final String DB_NAME = "thoughts.db";
		/** One thought a line, tab-separated: thoughts, author, author_id, detail, birthdate. */
		private static final String DATA_FILE = "thoughts.tsv";

		private final Context context;

		public DbHelper(Context context) {
			super(context, DB_NAME, null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " thoughts TEXT, author TEXT, author_id INTEGER,"
					+ " favorite INTEGER NOT NULL DEFAULT 0, detail TEXT, birthdate TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/** Fills an empty database from the data file in assets; a filled one is left alone. */
		public void createDataBase() throws IOException {
			SQLiteDatabase db = getWritableDatabase();
			if (DatabaseUtils.queryNumEntries(db, TABLE) > 0) {
				return;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(
					context.getAssets().open(DATA_FILE), "UTF-8"));
			db.beginTransaction();
			try {
				String line;
				while ((line = in.readLine()) != null) {
					// The -1 limit keeps trailing empty fields, so a line ending in a tab still
					// yields five fields and field[4] exists; each line must hold at least five
					// fields or the indexing throws.
					String[] field = line.split("\t", -1);
					ContentValues row = new ContentValues();
					row.put("thoughts", field[0]);
					row.put("author", field[1]);
					row.put("author_id", field[2]);
					row.put("detail", field[3]);
					// An empty birthdate is stored as null, which getAuthorDOB then returns.
					row.put("birthdate", field[4].isEmpty() ? null : field[4]);
					db.insert(TABLE, null, row);
				}
				// Without this mark endTransaction rolls back, so an exception mid-file leaves the
				// table empty and the next call starts over.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				in.close();
			}
		}

		/** The number of favorite rows. */
		public int getFavoriteQuotesCount() {
			return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "favorite = 1");
		}

		/** The author_id of the row with this _id. */
		public String getAuthorId(long rowId) {
			return firstValue("author_id", "_id = ?", String.valueOf(rowId));
		}

		public String getAuthorName(String authorId) {
			return firstValue("author", "author_id = ?", authorId);
		}

		/** The author's birth date, or null when none is stored. */
		public String getAuthorDOB(String authorId) {
			return firstValue("birthdate", "author_id = ?", authorId);
		}

		public String getAuthorBio(String authorId) {
			return firstValue("detail", "author_id = ?", authorId);
		}

		private String firstValue(String column, String selection, String arg) {
			Cursor c = getReadableDatabase().query(TABLE, new String[] { column },
					selection, new String[] { arg }, null, null, null, "1");
			try {
				return c.moveToFirst() ? c.getString(0) : null;
			} finally {
				c.close();
			}
		}
	}
}
