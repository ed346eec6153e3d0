package com.alterel.provider;

import android.database.sqlite.SQLiteDatabase;

/**
 * The database that serves one provider URI, and whether changes made through it are announced
 * to observers.
 */
class UriDatabaseHolder {
   final DatebaseProvider provider;
   final SQLiteDatabase database;
   final boolean notifyChanges;

   UriDatabaseHolder(DatebaseProvider provider, SQLiteDatabase database, boolean notifyChanges) {
      this.provider = provider;
      this.database = database;
      this.notifyChanges = notifyChanges;
   }
}
