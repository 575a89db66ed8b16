/*
 * Exposes the levels table of SQLiteHelper through a ContentProvider that can only query and
 * update; insert and delete throw UnsupportedOperationException. Every query cursor watches
 * CONTENT_URI_LEVELS, and update notifies the URI it was given. A change to levels/n falls under
 * that URI, so an open cursor on the levels learns of each update made here.
 */
package com.valroren.games.cupid_puzzle_free.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class SQLiteProvider extends ContentProvider
{
  public static final String AUTHORITY = "com.valroren.games.cupid_puzzle_free.database.SQLiteProvider";
  public static final Uri CONTENT_URI_LEVELS = Uri.parse("content://" + AUTHORITY + "/levels");

  private SQLiteHelper Helper;

  @Override
  public boolean onCreate()
  {
    Helper = new SQLiteHelper(getContext());
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    Cursor cursor = Helper.getReadableDatabase().query("levels", projection, selection, selectionArgs, null, null, sortOrder);

    // Follow the changes of the levels, so that an open grid shows them at once
    cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI_LEVELS);
    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    // levels/<n> updates the level n
    if(uri.getPathSegments().size() > 1)
      selection = BaseColumns._ID + " = " + Long.parseLong(uri.getLastPathSegment());

    int count = Helper.getWritableDatabase().update("levels", values, selection, selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  @Override
  public String getType(Uri uri)
  {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    throw new UnsupportedOperationException();
  }
}
