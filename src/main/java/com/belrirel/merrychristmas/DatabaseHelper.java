/*
 * Stores GIF ids and image strings in two SQLite tables, favorite and recentview. Each table has
 * an autoincrement id column that sets the order and a text _id column that holds the caller's int
 * id. Each public method gets a database from the shared open helper, runs one query or change,
 * and closes it before returning. Lists come back newest first because they sort by the
 * autoincrement id in descending order. addRecentView deletes any matching recentview row before
 * inserting, so a viewed item moves to the top instead of appearing twice.
 */
package com.belrirel.merrychristmas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper {
    private SQLiteOpenHelper _openHelper;

    public DatabaseHelper(Context context) {
        this._openHelper = new SimpleSQLiteOpenHelper(context);
    }

    /**
     * True when at least one favorite row has an _id equal to the decimal string of id; duplicate
     * rows still give true. The cursor and database are closed on both branches.
     */
    public boolean isFavorite(long id) {
        boolean isFav = false;
        SQLiteDatabase db = this._openHelper.getReadableDatabase();
        if (db != null) {
            Cursor cur = db.rawQuery("select * from favorite where _id = ?", new String[]{String.valueOf(id)});
            if (cur.getCount() > 0) {
                cur.close();
                db.close();
                isFav = true;
            } else {
                cur.close();
                db.close();
            }
        }
        return isFav;
    }

    /**
     * Returns an empty list, never null, when the table is empty or no database is available; when
     * islimit is true, only the 10 most recently inserted rows come back.
     */
    public ArrayList<GifModel> getRecentList(boolean islimit) {
        ArrayList<GifModel> recentList = new ArrayList<>();
        SQLiteDatabase db = this._openHelper.getReadableDatabase();
        if (db != null) {
            String sql = "";
            if (islimit) {
                sql = "select * from recentview order by id desc limit 10";
            } else {
                sql = "select * from recentview order by id desc";
            }
            Cursor cur = db.rawQuery(sql, null);
            if (cur.getCount() > 0) {
                if (cur.moveToFirst()) {
                    while (!cur.isAfterLast()) {
                        String _id = cur.getString(cur.getColumnIndex("_id"));
                        String image = cur.getString(cur.getColumnIndex("image"));
                        GifModel model = new GifModel();
                        // _id is stored as TEXT, so it is parsed back to an int here; values
                        // written by addRecentView always parse because they came from an int.
                        model.setId(Integer.valueOf(_id));
                        model.setImage(image);
                        recentList.add(model);
                        cur.moveToNext();
                    }
                }
            }
            cur.close();
            db.close();
        }
        return recentList;
    }

    /**
     * Same read path as getRecentList but on the favorite table; for example, with 12 favorites
     * and islimit true, the 10 newest come back and the 2 oldest are left out.
     */
    public ArrayList<GifModel> getFavoriteList(boolean islimit) {
        ArrayList<GifModel> favoriteList = new ArrayList<>();
        SQLiteDatabase db = this._openHelper.getReadableDatabase();
        if (db != null) {
            String sql = "";
            if (islimit) {
                sql = "select * from favorite order by id desc limit 10";
            } else {
                sql = "select * from favorite order by id desc";
            }
            Cursor cur = db.rawQuery(sql, null);
            if (cur.getCount() > 0) {
                if (cur.moveToFirst()) {
                    while (!cur.isAfterLast()) {
                        String _id = cur.getString(cur.getColumnIndex("_id"));
                        String image = cur.getString(cur.getColumnIndex("image"));
                        GifModel model = new GifModel();
                        model.setId(Integer.valueOf(_id));
                        model.setImage(image);
                        favoriteList.add(model);
                        cur.moveToNext();
                    }
                }
            }
            cur.close();
            db.close();
        }
        return favoriteList;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 if the insert fails, or 0
     * when no database is available. deleteRowIfInDb opens and closes its own database before this
     * method opens one.
     */
    public long addRecentView(int id, String image) {
        deleteRowIfInDb(id);
        SQLiteDatabase db = this._openHelper.getWritableDatabase();
        long rowInserted = 0;
        if (db == null) {
            rowInserted = 0;
        } else {
            ContentValues row = new ContentValues();
            row.put("_id", String.valueOf(id));
            row.put("image", image);
            rowInserted = db.insert("recentview", null, row);
            db.close();
        }
        return rowInserted;
    }

    /**
     * No duplicate check: adding the same id twice stores two favorite rows, isFavorite still
     * returns true, and delete removes both.
     */
    public long addFavorite(int id, String image) {
        SQLiteDatabase db = this._openHelper.getWritableDatabase();
        long rowInserted = 0;
        if (db == null) {
            rowInserted = 0;
        } else {
            ContentValues row = new ContentValues();
            row.put("_id", String.valueOf(id));
            row.put("image", image);
            rowInserted = db.insert("favorite", null, row);
            db.close();
        }
        return rowInserted;
    }

    /**
     * Touches only recentview and returns the number of rows removed. The id is an int, so the
     * text joined into the where clause can only be digits and an optional minus sign.
     */
    public long deleteRowIfInDb(int id) {
        SQLiteDatabase db = this._openHelper.getWritableDatabase();
        long rowsDeleted = 0;
        if (db == null) {
            rowsDeleted = 0;
        } else {
            rowsDeleted = db.delete("recentview", "_id" + "=" + id, null);
            db.close();
        }
        return rowsDeleted;
    }

    /**
     * Removes every favorite row whose _id matches; recent views are left as they are.
     */
    public void delete(int id) {
        SQLiteDatabase db = this._openHelper.getWritableDatabase();
        if (db != null) {
            db.delete("favorite", "_id = ?", new String[]{String.valueOf(id)});
            db.close();
        }
    }

    /**
     * Creates gifdb.db at schema version 1. onCreate runs only when the file does not exist yet,
     * and onUpgrade does nothing, so raising the version would not change existing tables.
     */
    class SimpleSQLiteOpenHelper extends SQLiteOpenHelper {
        SimpleSQLiteOpenHelper(Context context) {
            super(context, "gifdb.db", null, 1);
        }

        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table favorite (id integer primary key AUTOINCREMENT,_id TEXT,image TEXT)");
            db.execSQL("create table recentview (id integer primary key AUTOINCREMENT,_id TEXT,image TEXT)");
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
