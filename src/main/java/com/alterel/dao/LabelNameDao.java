/*
 * Caches one label name per package name in the labelname_cache table of a BaseDao-backed SQLite
 * database. The table is created with IF NOT EXISTS on both create and upgrade, so rows that
 * already exist survive an upgrade. save inserts a row only when no row has that package name yet,
 * getAll reads every row through the overridden queryList and cursorToModel, and the delete
 * methods remove rows by id, by package name, or, in hasRecords, all rows at once. Database
 * failures are caught and come back as false or null instead of being thrown.
 */
package com.alterel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.func.cache.LabelNameModel;

import java.util.List;

/**
 * 这个表专门记录应用的LabelName
 */
public class LabelNameDao extends BaseDao 
{

	public LabelNameDao(Context context) {
		// The table name given to BaseDao must match the literal name used in every query and
		// delete below.
		super(context, "labelname_cache");
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }
    
    public void createTable(SQLiteDatabase db) {
    	// IF NOT EXISTS lets onCreate and onUpgrade share this method without touching rows that
    	// already exist.
    	StringBuffer labelname_tab_sql = new StringBuffer();
    	labelname_tab_sql.append("CREATE TABLE IF NOT EXISTS labelname_cache").append(" (")
    		.append("id integer primary key autoincrement, ")
    		.append("pkgname").append(" string, ")
    		.append("labelname").append(" string, ")
    		.append("updatetime").append(" long)");
    	
    	db.execSQL(labelname_tab_sql.toString());
    }

    public List<LabelNameModel> getAll() {
    	// Sorting by the autoincrement id in descending order puts the most recently inserted rows
    	// first.
    	return queryList("labelname_cache", "id DESC", "id", "pkgname", "labelname", "updatetime");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only makes sure the table exists; the columns are never migrated, so a change
        // to the schema here would not reach existing installs.
        createTable(db);
    }
	
	@Override
	protected Object fromCursor(Cursor cursor) {
		// Delegates to cursorToModel, so the object returned is a LabelNameModel built from the
		// cursor's current position.
		return this.cursorToModel(cursor);
	}
	
	/**
	 * Returns null for a null cursor or one with zero rows. Otherwise it fills only the columns
	 * that appear in the cursor's projection, and any field whose column is absent keeps its
	 * default.
	 */
	protected LabelNameModel cursorToModel(Cursor cursor) {
        LabelNameModel model = null;

        if (cursor != null && cursor.getCount() > 0) {
        	model = new LabelNameModel();

            int index = cursor.getColumnIndex("pkgname");
            if (index > -1) {
            	model.pkgName = cursor.getString(index);
            }
            
            index = cursor.getColumnIndex("id");
            if (index > -1) {
            	model.id = cursor.getInt(index);
            }

            index = cursor.getColumnIndex("labelname");
            if (index > -1) {
            	model.labelName = cursor.getString(index);
            }

            index = cursor.getColumnIndex("updatetime");
            if (index > -1) {
            	model.updateTime = cursor.getLong(index);
            }
        }
        
        return model;
	}
	
	@Override
    protected List<LabelNameModel> queryList(String tableName, String orderBy, String... columns) {
        // The list stays null if there is no database, if the query throws, or if the query
        // returns no cursor, so callers must check for null.
        SafeDatabase db = getDatabase();
        List<LabelNameModel> list = null;

        if (db != null) {
            Cursor cursor = null;
            
            try {
                cursor = db.query(tableName, columns, null, null, null, null, orderBy);
                list = (cursor != null ? fromCursorList(cursor) : null);
            } catch (Exception e) {
            	e.printStackTrace();
            } finally {
                // The cursor is closed in finally so it is released even when mapping the rows
                // throws. Errors from close are caught as well, so they cannot replace the
                // method's result.
                if (cursor != null) {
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

    public boolean hasRecords() {
        boolean has_records = false;
        SafeDatabase db = getDatabase();

        if (db != null) {
            try {
            	long labelname_count = 0;
            	
                // The count comes from delete with no selection, which removes every row. After a
                // call the table is empty, so a second call in a row returns false.
                labelname_count = db.delete("labelname_cache", null, null);
                
                if (labelname_count > 0) {
                	has_records = true;
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        
        return has_records;
    }

    
    public boolean deleteById(long id) {
        boolean deleted = false;
        SafeDatabase db = getDatabase();

        if (db != null) {
            try {
                // The id is bound as text through the selection argument. Any exception is
                // swallowed, and the method then reports false.
                int deleted_ = db.delete("labelname_cache", "id=?", new String[]{ ""+id });
                
                deleted = (deleted_ > 0);
            } catch (Exception e) {
            }
        }

        return deleted;
    }
    
    public boolean deleteByPkgName(String pkgName) {
    	boolean deleted = false;
    	SafeDatabase db = getDatabase();
 
    	if (db != null) {
	    	try {
	            // Concatenation turns a null pkgName into the text "null", so a null argument
	            // matches only rows whose pkgname holds that text.
	            int deleted_ = db.delete("labelname_cache", "pkgname=?", 
	            		new String[]{ 
		                		""+pkgName
		                		});
	
	            deleted = (deleted_ > 0);
	        } catch (Exception e) {
	        	
	        }
    	}

        return deleted;
    }

    /**
     * 根据Pkgname记录LabelName
     * */
    public boolean save(LabelNameModel labelnameModel) {
        boolean saved = false;

        // A model with a null label or package name is rejected before the database is opened, and
        // the method returns false.
        if (labelnameModel != null && labelnameModel.labelName != null
        		&& labelnameModel.pkgName != null) {
            SafeDatabase db = getDatabase();
            Cursor cursor = null;
            
            if (db != null) {
                try {
                    // This lookup before the insert keeps at most one row per package name as long
                    // as every write goes through save; an existing label is never overwritten.
                    cursor = db.query("labelname_cache", new String[]{"id"}, "pkgname=?", new String[]{"" + labelnameModel.pkgName}, null, null, null);

                    // When a matching row exists, saved stays false, so false means either a
                    // duplicate or a failure.
                    if (cursor != null && cursor.getCount() != 0) {
                        // 已有该包名的记录，不再插入
                    } else {
                        // SQLite reports a failed insert as -1, so any other row id counts as
                        // saved.
                        saved = (-1L != db.insert("labelname_cache", null, toContentValues(labelnameModel)));
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                } finally {
                	if (cursor != null) {
                		try {
                			cursor.close();
                		}catch (Exception e) {
                			e.printStackTrace();
                		}catch (Error e) {
                			e.printStackTrace();
                		}
                	}
                }
            }
        }

        return saved;
    }
    
    public ContentValues toContentValues(LabelNameModel labelnameModel) {
        // The id is left out so that SQLite assigns the next autoincrement value.
        ContentValues cv = new ContentValues();

        cv.put("pkgname", labelnameModel.pkgName);
        cv.put("labelname", labelnameModel.labelName);
        cv.put("updatetime", labelnameModel.updateTime);

        return cv;
    }
}
