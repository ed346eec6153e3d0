/*
 * Owns the writable SQLite handle for temperature samples and wraps insert, bounded read and
 * age-based delete on temp_collect_table. The handle is opened once in the constructor. If opening
 * fails, the database file is deleted and opened again; a second failure leaves db null.
 * insertEntity and deleteBefore skip work when db is null, and queryEntities then returns an empty
 * list through its catch. close() also nulls the handle, so the same rules apply after it.
 */
package com.alterel.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixvatra.security.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

class TempCollectManager$DBManager {
    final TempCollectManager owner;
    private TempCollectManager$DBManager$TempCollectSQlHelper helper;
    private SQLiteDatabase db;

    /**
     * The first getWritableDatabase call runs the helper's onCreate, which creates the table.
     */
    public TempCollectManager$DBManager(TempCollectManager manager, Context context) {
        this.owner = manager;
        this.helper = new TempCollectManager$DBManager$TempCollectSQlHelper(this, context);

        try {
            this.db = this.helper.getWritableDatabase();
        } catch (SQLException | NoSuchMethodError e) {
            e.printStackTrace();

            // Recreate the database file once if it cannot be opened
            try {
                // This uses the owner's mContext, so the owner must set mContext before
                // constructing this object.
                manager.mContext.deleteDatabase("temp_collect.db");
                this.db = this.helper.getWritableDatabase();
            } catch (SQLException | NoSuchMethodError e1) {
                e1.printStackTrace();
                ErrorReporter.getInstance().report(e1, false);
                this.db = null;
            }
        }

    }

    public void insertEntity(TempCollectManager$TempCollectEntity entity) {
        if(null != this.db) {
            try {
                this.db.beginTransaction();
                // Values follow the table's column order. The null lets SQLite assign _id, and the
                // booleans are stored as 1 or 0.
                this.db.execSQL("INSERT INTO temp_collect_table VALUES(null,?,?,?,?,?)", new Object[]{entity.mCurrentTimeMS, entity.mfCpuTemp, entity.mnBatteryTemp, Integer.valueOf(entity.mbIsScreenOn?1:0), Integer.valueOf(entity.mbIsCharging?1:0)});
                this.db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Ending without setTransactionSuccessful rolls the insert back, so a failed
                    // insert leaves no partial row.
                    this.db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    public List<TempCollectManager$TempCollectEntity> queryEntities(int query_limit_number) {
        Cursor c = null;
        ArrayList entities = new ArrayList();

        try {
            // "limit 0,N" returns at most N rows from offset 0 in SQLite's default order. With N =
            // 60, at most the first 60 stored rows are returned. Reading does not remove rows.
            c = this.db.rawQuery("SELECT * FROM temp_collect_table limit 0," + query_limit_number, (String[])null);

            while(c.moveToNext()) {
                TempCollectManager$TempCollectEntity entity = new TempCollectManager$TempCollectEntity(owner);
                entity.mCurrentTimeMS = c.getLong(c.getColumnIndex("time_stamp"));
                entity.mfCpuTemp = c.getFloat(c.getColumnIndex("cpu_temp"));
                entity.mnBatteryTemp = c.getFloat(c.getColumnIndex("battery_temp"));
                // Flags are restored by comparing with 1, so any other stored value reads as
                // false.
                entity.mbIsScreenOn = c.getInt(c.getColumnIndex("is_screenon")) == 1;
                entity.mbIsCharging = c.getInt(c.getColumnIndex("is_charging")) == 1;
                entities.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null) {
                c.close();
            }

        }

        return entities;
    }

    public void close() {
        if(this.db != null) {
            this.db.close();
            this.db = null;
        }

    }

    /**
     * Returns -1 when the database is closed, otherwise the number of rows deleted, which is 0 if
     * the delete failed. The cutoff is inclusive: a row stamped exactly endTs is removed.
     */
    public int deleteBefore(long endTs) {
        if(this.db == null) {
            return -1;
        } else {
            int count = 0;

            try {
                this.db.beginTransaction();
                String where = "time_stamp <= ?";
                String[] args = new String[]{String.valueOf(endTs)};
                count = this.db.delete("temp_collect_table", where, args);
                this.db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    this.db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return count;
        }
    }


}
