/*
 * Creates and versions temp_collect.db with one table of temperature samples. Each row holds an
 * autoincrement id, a timestamp, CPU and battery temperatures, and screen-on and charging flags
 * stored as integers.
 */
package com.alterel.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class TempCollectManager$DBManager$TempCollectSQlHelper extends
		SQLiteOpenHelper {
	final TempCollectManager$DBManager owner;

	public TempCollectManager$DBManager$TempCollectSQlHelper(TempCollectManager$DBManager manager,
			Context context) {
		super(context, "temp_collect.db", null, 1);
		this.owner = manager;
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table temp_collect_table (_id integer primary key autoincrement,time_stamp timestamp,cpu_temp float,battery_temp float,is_screenon integer,is_charging integer)");
	}

	/**
	 * Any version change drops the table and recreates it, so stored samples are discarded.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS temp_collect_table");
		db.execSQL("create table temp_collect_table (_id integer primary key autoincrement,time_stamp timestamp,cpu_temp float,battery_temp float,is_screenon integer,is_charging integer)");
	}

}
