/*
 * Stores records of type AchievementItem in the lowPowerMode table, one row per item with a data
 * type, operation time, package text and count. Reads go through queryRecords, which returns
 * either every row or a page of rows older than a given time, newest first, and each row is mapped
 * by cursorToModel. Writes go through insert, which saveSorted and updateAll both call; saveSorted
 * first spaces out operation times, while updateAll updates by id and falls back to an insert.
 * hasRecords removes rows and reports whether any were removed. Exceptions are caught, and callers
 * see null, false or -1 instead.
 */
package com.alterel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;

/**
 * 省电模式记录表
 * 
 */
public class LowBatteryModeDao extends BaseDao {

    private static final String TABLE_LOW_BATTERY_MODE = "lowPowerMode";

    @Override
    protected Object fromCursor(Cursor cursor) {
        // Returns the AchievementItem built by cursorToModel for the cursor's current position.
        return cursorToModel(cursor);
    }

    public LowBatteryModeDao(Context context) {
        super(context, TABLE_LOW_BATTERY_MODE);
    }

    /**
     * Returns null for a null or empty cursor. Fields whose column is missing from the projection
     * keep their defaults, while the state is set to 1 for every row that is read.
     */
    protected AchievementItem cursorToModel(Cursor cursor) {
        AchievementItem model = null;

        if (cursor != null && cursor.getCount() > 0) {

            model = new AchievementItem();

            int index = cursor.getColumnIndex("_id");
            if (index > -1) {
                model.setId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("column_datatype");
            if (index > -1) {
                model.setDataType(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("column_optime");
            if (index > -1) {
                model.setOpTime(cursor.getLong(index));
            }

            index = cursor.getColumnIndex("column_pkgs");
            if (index > -1) {
                model.setPkgs(cursor.getString(index));
            }

            index = cursor.getColumnIndex("column_count");
            if (index > -1) {
                model.setCount(cursor.getInt(index));
            }

            model.setState(1);
        }

        return model;
    }

    @Override
    protected List<AchievementItem> queryList(String tableName, String orderBy, String... columns) {
        SafeDatabase db = getDatabase();
        List<AchievementItem> list = null;

        if (db != null) {
            Cursor cursor = null;

            try {
                cursor = db.query(tableName, columns, null, null, null, null, orderBy);
                list = (cursor != null ? fromCursorList(cursor) : null);
            } catch (Exception e) {
                logException(e);
            } finally {
                // The isClosed check avoids closing a cursor twice if it was already closed while
                // the rows were being read.
                if (cursor != null && !cursor.isClosed()) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer new_sql = new StringBuffer();

        new_sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_LOW_BATTERY_MODE)
                .append("(")
                .append("_id").append(" integer primary key autoincrement, ")
                .append("column_datatype").append(" INTEGER,").append("column_optime")
                .append(" LONG,").append("column_pkgs").append(" TEXT,")
                .append("column_count").append(" INTEGER").append(")");

        db.execSQL(new_sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade to version 100 drops and rebuilds the table, which loses every stored
        // row. Any other version change leaves the table as it is.
        if (newVersion == 100) {
            db.execSQL("DROP TABLE IF EXISTS lowPowerMode");
            onCreate(db);
        }
    }

    /**
     * When all is true, startSortValue and sortValueGetCount are ignored. Otherwise only rows with
     * column_optime strictly below startSortValue are returned, at most sortValueGetCount of them,
     * newest first.
     */
    public List<AchievementItem> queryRecords(boolean all, long startSortValue, int sortValueGetCount) {

        List<AchievementItem> list = null;
        if (all) {
            list = queryList(TABLE_LOW_BATTERY_MODE, "column_optime DESC",
                    "_id", "column_datatype", "column_optime",
                    "column_pkgs", "column_count");
        } else {
            list = queryBefore(startSortValue, sortValueGetCount, "column_optime DESC",
                    "_id", "column_datatype",
                    "column_optime", "column_pkgs", "column_count");
        }
        return list;
    }

    private List<AchievementItem> queryBefore(long beforeTime, int limit, String orderBy,
            String... columns) {
        SafeDatabase db = getDatabase();
        List<AchievementItem> list = null;

        if (db != null) {
            Cursor cursor = null;

            try {
                StringBuffer selection = new StringBuffer();

                // A strict less-than lets a caller pass the oldest optime from the previous page
                // to get the next page without repeating it. Rows that share that exact time are
                // skipped, however.
                selection.append("column_optime").append(" < ?");

                cursor = db.query(TABLE_LOW_BATTERY_MODE, columns, selection.toString(),
                        new String[] { "" + beforeTime }, null, null,
                        limit > 0 ? orderBy + " limit " + limit : orderBy);
                list = (cursor != null ? fromCursorList(cursor) : null);
            } catch (Exception e) {
                logException(e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return list;
    }

    public boolean saveSorted(List<AchievementItem> items) {
        if (items == null || items.size() <= 0) {
            return false;
        }

        try {
            SafeDatabase db = getDatabase();
            if (db == null) {
                return false;
            }

            // The first item's time is the baseline. A later item whose time is not greater than
            // the baseline gets baseline plus 1, and the baseline moves up; a larger time is kept
            // and the baseline stays. For example, times 100, 90, 150, 120 are stored as 100, 101,
            // 150, 120.
            long firstOpTime = items.get(0).getOpTime();
            int count = 0;
            for (AchievementItem item : items) {

                if (count >= 1) {
                    long optime = item.getOpTime();
                    if (optime > firstOpTime) {
                        item.setOpTime(optime);
                    } else {
                        firstOpTime += 1;
                        item.setOpTime(firstOpTime);
                    }
                }
                // Items are inserted one at a time with no transaction. A failed insert returns -1
                // without throwing, so the method can return true even when some rows were not
                // stored.
                insert(item);
                count++;
            }

            return true;
        } catch (Exception e) {
            // A null item reaches this catch through getOpTime. Items inserted before it stay
            // stored, and the method returns false.
            e.printStackTrace();
        }

        return false;
    }

    public int insert(AchievementItem item) {
        int id = -1;
        if (item == null) {
            return id;
        }

        try {
            SafeDatabase db = getDatabase();
            if (db == null) {
                return id;
            }

            ContentValues values = new ContentValues();
            values.put("column_datatype", item.getDataType());
            values.put("column_optime", item.getOpTime());
            values.put("column_pkgs", item.getPkgs());
            values.put("column_count", item.getCount());
            // The returned row id is written back into the item so that a later updateAll can find
            // the same row by _id.
            id = db.insert(TABLE_LOW_BATTERY_MODE, values);

            if (id != -1) {
                item.setId(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public boolean updateAll(List<AchievementItem> items) {
        boolean bAll = false;

        if (items == null || items.size() <= 0) {
            return bAll;
        }

        try {
            SafeDatabase db = getDatabase();
            if (db == null) {
                return bAll;
            }

            // 结果取最后一项的更新或插入是否成功
            boolean updated = false;
            StringBuffer selection = new StringBuffer();
            selection.append("_id").append(" =?");
            for (Iterator<AchievementItem> iter = items.iterator(); iter.hasNext();) {
                AchievementItem item = iter.next();

                ContentValues values = new ContentValues();
                values.put("column_datatype", item.getDataType());
                values.put("column_optime", item.getOpTime());
                values.put("column_pkgs", item.getPkgs());
                values.put("column_count", item.getCount());

                int rows = db.update(TABLE_LOW_BATTERY_MODE, values, selection.toString(),
                        new String[] { "" + item.getId() });
                int id = -1;
                // When no row has the item's id, the item is inserted instead, and insert gives it
                // the new id.
                if (rows <= 0) {
                    id = insert(item);
                }

                updated = (rows > 0) || (id > -1);
            }
            bAll = updated;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bAll;
    }

    public boolean hasRecords(boolean bBackupOnly) {
        boolean bHas = false;

        try {
            String selection = null;
            String[] selectionArgs = null;

            // With bBackupOnly false, only rows whose data type is not 14 are deleted. With it
            // true, the selection stays null and every row is deleted.
            if (!bBackupOnly) {
                StringBuffer select = new StringBuffer();
                select.append("column_datatype").append(" <> ?");
                selection = select.toString();
                selectionArgs = new String[] { "14" };
            }

            SafeDatabase db = getDatabase();
            if (db != null) {
                int count = db.delete(TABLE_LOW_BATTERY_MODE, selection, selectionArgs);
                // The result tells whether any row was deleted, so the matching rows are gone once
                // this returns.
                bHas = (count > 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bHas;
    }
}
