/*
 * Keeps per-level unlock state in a local SQLite table that starts with 35 levels, with only the
 * first one enabled. The helper creates and seeds the table on first open. The two static methods
 * do not touch the database directly. They read and write it through the content resolver, using a
 * levels URI from SQLiteProvider. unlockLevel sets a level's enabled flag to 1, and getLockedLevel
 * reports a level whose flag is still 0.
 */
package com.valroren.games.cupid_puzzle_free.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class SQLiteHelper extends SQLiteOpenHelper
{
  private static final String DB_NAME = "cpDB";
  /**
   * The version is 1 and onUpgrade is empty, so raising this number alone calls onUpgrade, which
   * leaves the existing table and rows as they are.
   */
  private static final int DB_VERSION = 1;

  public SQLiteHelper(Context context)
  {
    super(context, DB_NAME, null, DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    if(db.isReadOnly())
      db = getWritableDatabase();

    // _id matches BaseColumns._ID, which getLockedLevel queries by name; enabled holds 1 for
    // unlocked and 0 for locked, as unlockLevel and getLockedLevel use it.
    db.execSQL("CREATE TABLE levels(_id INTEGER PRIMARY KEY, enabled INTEGER);");

    // Seed rows: level 1 starts unlocked, and levels 2 to 35 start locked.
    db.execSQL("INSERT INTO levels VALUES(1, 1);");
    db.execSQL("INSERT INTO levels VALUES(2, 0);");
    db.execSQL("INSERT INTO levels VALUES(3, 0);");
    db.execSQL("INSERT INTO levels VALUES(4, 0);");
    db.execSQL("INSERT INTO levels VALUES(5, 0);");
    db.execSQL("INSERT INTO levels VALUES(6, 0);");
    db.execSQL("INSERT INTO levels VALUES(7, 0);");
    db.execSQL("INSERT INTO levels VALUES(8, 0);");
    db.execSQL("INSERT INTO levels VALUES(9, 0);");
    db.execSQL("INSERT INTO levels VALUES(10, 0);");
    db.execSQL("INSERT INTO levels VALUES(11, 0);");
    db.execSQL("INSERT INTO levels VALUES(12, 0);");
    db.execSQL("INSERT INTO levels VALUES(13, 0);");
    db.execSQL("INSERT INTO levels VALUES(14, 0);");
    db.execSQL("INSERT INTO levels VALUES(15, 0);");
    db.execSQL("INSERT INTO levels VALUES(16, 0);");
    db.execSQL("INSERT INTO levels VALUES(17, 0);");
    db.execSQL("INSERT INTO levels VALUES(18, 0);");
    db.execSQL("INSERT INTO levels VALUES(19, 0);");
    db.execSQL("INSERT INTO levels VALUES(20, 0);");
    db.execSQL("INSERT INTO levels VALUES(21, 0);");
    db.execSQL("INSERT INTO levels VALUES(22, 0);");
    db.execSQL("INSERT INTO levels VALUES(23, 0);");
    db.execSQL("INSERT INTO levels VALUES(24, 0);");
    db.execSQL("INSERT INTO levels VALUES(25, 0);");
    db.execSQL("INSERT INTO levels VALUES(26, 0);");
    db.execSQL("INSERT INTO levels VALUES(27, 0);");
    db.execSQL("INSERT INTO levels VALUES(28, 0);");
    db.execSQL("INSERT INTO levels VALUES(29, 0);");
    db.execSQL("INSERT INTO levels VALUES(30, 0);");
    db.execSQL("INSERT INTO levels VALUES(31, 0);");
    db.execSQL("INSERT INTO levels VALUES(32, 0);");
    db.execSQL("INSERT INTO levels VALUES(33, 0);");
    db.execSQL("INSERT INTO levels VALUES(34, 0);");
    db.execSQL("INSERT INTO levels VALUES(35, 0);");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {}

  /**
   * Appends the encoded level number as a path segment, e.g. level 7 gives the levels URI plus
   * "/7", and asks the provider to set enabled to 1 there; which row matches is up to
   * SQLiteProvider.
   */
  public static void unlockLevel(final Context context, final int level)
  {
    Uri uri = Uri.withAppendedPath(SQLiteProvider.CONTENT_URI_LEVELS, Uri.encode(String.valueOf(level)));
    ContentValues values = new ContentValues();

    values.put("enabled", 1);
    context.getContentResolver().update(uri, values, null, null);
  }

  public static int getLockedLevel(Context context)
  {
    int Result = 0;
    String[] Columns = {BaseColumns._ID};
    String Filter = "enabled = 0";
    // No sort order is passed, so the row seen first is whatever order the provider returns.
    Cursor cursor = context.getContentResolver().query(SQLiteProvider.CONTENT_URI_LEVELS, Columns, Filter, null, null);

    // Result stays 0 when no locked row exists, e.g. once all 35 levels are unlocked; no seeded
    // _id is 0, so 0 marks that case.
    if(cursor.moveToFirst())
      Result = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));

    cursor.close();

    return Result;
  }
}
