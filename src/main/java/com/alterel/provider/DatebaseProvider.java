/*
 * Serves several local SQLite databases and a cloud query layer through a single authority. Each
 * call first offers the request to the CleanCloud query router and returns its result whenever the
 * router reports the request handled. Otherwise the uri's first path segment picks a database and
 * the second names the table, the operation runs there, and observers may be notified. Databases
 * open lazily and are shared between uris, while holders are cached per full uri.
 */
package com.alterel.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.base.config.NameSettings;
import com.alterel.autostarts.core.FreqStartDatabase;
import com.alterel.boost.powerengine.process.clond.ProcCloudCacheDB;
import com.alterel.cleancloud.CleanCloudManager;
import com.alterel.cleancloud.CloudBulkResult;
import com.alterel.cleancloud.CloudDeleteResult;
import com.alterel.cleancloud.CloudInsertResult;
import com.alterel.cleancloud.CloudQueryResult;
import com.alterel.cleancloud.CloudQueryRouter;
import com.alterel.cleancloud.CloudTypeResult;
import com.alterel.cleancloud.CloudUpdateResult;
import com.alterel.dao.DaoDatabaseFactory;
import com.alterel.func.cache.CpuOptionHistoryCache;
import com.alterel.func.cache.DiskCache;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;
import java.util.Map;

public class DatebaseProvider extends ContentProvider {
   /**
    * The suffix from NameSettings keeps this authority in step with the one the rest of the app
    * builds.
    */
   private static final String authority = ("com.alterel.provider.database" + NameSettings.getAuthoritySuffix());
   /**
    * These are base paths; callers add a table name as a second segment, as in commonUri +
    * "/settings".
    */
   public static final String commonUri = ("content://" + authority + "/common");
   public static final String diskCacheUri = ("content://" + authority + "/diskcache");
   public static final String gameCacheUri = ("content://" + authority + "/gamecache");
   public static final String cpuOptCacheUri = ("content://" + authority + "/cpuoptcache");
   public static final String multiUnusedUri = ("content://" + authority + "/multiunused");
   public static final String freqStartUri = ("content://" + authority + "/freqstart");
   public static final String powerCloudUri = ("content://" + authority + "/powercloud");
   /**
    * Keyed by the full uri, so each table gets its own holder while every holder with the same
    * first segment shares one database field.
    */
   private Map<Uri, UriDatabaseHolder> holdersByUri = new android.support.v4.util.ArrayMap<>();
   private SQLiteDatabase commonDb = null;
   private SQLiteDatabase diskCacheDb = null;
   private SQLiteDatabase reserveDb = null;
   private CloudQueryRouter cloudQueryRouter = null;
   private SQLiteDatabase cpuOptCacheDb = null;
   private SQLiteDatabase unusedDb = null;
   private SQLiteDatabase freqStartDb = null;
   private SQLiteDatabase powerCloudDb = null;

   /**
    * Since getDatabaseHolder requires exactly two segments, the last segment is always the second
    * one.
    */
   private String getTableName(Uri uri) {
      return uri.getLastPathSegment();
   }

   private synchronized UriDatabaseHolder getDatabaseHolder(Uri uri)  {
      synchronized (holdersByUri) {
         UriDatabaseHolder ret;
         if (this.holdersByUri.containsKey(uri)) {
            ret = this.holdersByUri.get(uri);
         } else {
            List<String> segms = uri.getPathSegments();
            // A uri with one segment, such as .../common, or with three, such as .../common/t1/x,
            // throws.
            if (segms.size() != 2)  {
               throw new RuntimeException("uri error");
            } if (segms.get(0).equals("common")) {
               // Opened on first use and reused by every later common uri.
               if (commonDb == null)
               this.commonDb = DaoDatabaseFactory.openDatabase(getContext());
               ret = new UriDatabaseHolder(this, this.commonDb, false);
               holdersByUri.put(uri, ret);
            } else if (segms.get(0).equals("diskcache")) {
               if (this.diskCacheDb == null)
               this.diskCacheDb = DiskCache.getInstance().getDatabase();
               ret = new UriDatabaseHolder(this, this.diskCacheDb, false);
               holdersByUri.put(uri, ret);
            } else if (segms.get(0).equals("cpuoptcache")) {
               if (cpuOptCacheDb == null)
               cpuOptCacheDb = CpuOptionHistoryCache.getInstance().getDatabase();
               // This is the only holder built with true as its third argument.
               ret = new UriDatabaseHolder(this, this.cpuOptCacheDb, true );
               holdersByUri.put(uri, ret);
            } else if (segms.get(0).equals("freqstart")) {
               if (freqStartDb == null)
               freqStartDb = FreqStartDatabase.getInstance().getDatabase();
               ret = new UriDatabaseHolder(this, this.freqStartDb, false);
               holdersByUri.put(uri, ret);
            } else if (segms.get(0).equals("powercloud")) {
               // Opened with the application context and powerCloudUri, not with getContext().
               if (powerCloudDb == null)
               powerCloudDb =
               ProcCloudCacheDB.getInstance(MoSecurityApplication.getInstance().getApplicationContext(), powerCloudUri).getDatabase();
               ret = new UriDatabaseHolder(this, this.powerCloudDb, false);
               holdersByUri.put(uri, ret);
            } else   {
               throw new RuntimeException("uri error");
            }
         }
         return ret;
      }
   }

   @Override
   public boolean onCreate() {
      // The router is fetched once here; if it is null, every call goes straight to the databases.
      cloudQueryRouter = CleanCloudManager.getQueryRouter(getContext());
      return true;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      if (this.cloudQueryRouter != null) {
         CloudQueryResult cqr = this.cloudQueryRouter.query(uri, projection, selection, selectionArgs, sortOrder);
         // A handled result is returned even when it is null; local tables are used only when the
         // router does not handle the request.
         if ((cqr != null) && (cqr.handled)) return cqr.result;
      }
      UriDatabaseHolder ud = getDatabaseHolder(uri);
      checkOpen(ud);
      String tbname = getTableName(uri);
      // No grouping or having clause is applied; only the caller's selection and sort order are
      // used.
      return ud.database.query(tbname, projection, selection, selectionArgs, null, null, sortOrder);
   }

   @Override
   public String getType(Uri uri) {
      if (this.cloudQueryRouter != null) {
         CloudTypeResult ctr = this.cloudQueryRouter.getType(uri);
         if ((ctr != null) && (ctr.handled)) return ctr.result;
      }
      // Returns null whenever the router is absent or does not handle the uri.
      return null;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values)  {
      Uri ret = null;
      if (this.cloudQueryRouter != null) {
         CloudInsertResult insertResult = this.cloudQueryRouter.insert(uri, values);
         if ((insertResult != null) && (insertResult.handled)) return insertResult.result;
      }
      UriDatabaseHolder ud = getDatabaseHolder(uri);
      checkOpen(ud);
      String tbname = getTableName(uri);
      // SQLiteDatabase.insert returns the new row id, or -1 on failure.
      long ld = ud.database.insert(tbname, null, values);
      // Any row id of 0 or less returns null without notifying anyone.
      if (ld <= 0L) return ret;
      if (ud.notifyChanges) notifyChange(uri);
      // Only the lowPowerMode table gets the row id appended, for example row 7 gives the request
      // uri plus "/7". Every other table returns the request uri unchanged.
      if (tbname.equals("lowPowerMode"))
         return Uri.parse(uri.toString() + "/" + ld);
      return uri;
   }

   private void notifyChange(Uri uri) {
      Context context = getContext();
      // The notification is skipped when either the context or the resolver is null.
      if (context == null) return;
      ContentResolver contentResolver = context.getContentResolver();
      if (contentResolver != null)
         contentResolver.notifyChange(uri, null  );
   }

   /**
    * Turns a missing holder or database into a RuntimeException before any table access.
    */
   private void checkOpen(UriDatabaseHolder holder) {
      if ((holder == null) || (holder.database == null))
         throw new RuntimeException("database open failed");
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs)  {
      if (this.cloudQueryRouter != null) {
         CloudDeleteResult cr = this.cloudQueryRouter.delete(uri, selection, selectionArgs);
         if ((cr != null) && (cr.handled)) return cr.result;
      }
      UriDatabaseHolder ud = getDatabaseHolder(uri);
      checkOpen(ud);
      String tbname = getTableName(uri);
      int rs = ud.database.delete(tbname, selection, selectionArgs);
      // Observers hear about a delete only when rows were removed and the holder's notifyChanges
      // flag is set.
      if ((rs > 0) && (ud.notifyChanges)) notifyChange(uri);
      return rs;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)  {
      if (this.cloudQueryRouter != null) {
         CloudUpdateResult ur = this.cloudQueryRouter.update(uri, values, selection, selectionArgs);
         if ((ur != null) && (ur.handled)) return ur.result;
      }
      UriDatabaseHolder ud = getDatabaseHolder(uri);
      checkOpen(ud);
      String tbname = getTableName(uri);
      int prom = ud.database.update(tbname, values, selection, selectionArgs);
      // Update uses the same rule as delete: changed rows plus the notifyChanges flag.
      if ((prom > 0) && (ud.notifyChanges)) notifyChange(uri);
      return prom;
   }

   @Override
   public int bulkInsert(Uri uri, ContentValues[] valuesArray)  {
      if (this.cloudQueryRouter != null) {
         CloudBulkResult br = this.cloudQueryRouter.bulkInsert(uri, valuesArray);
         if ((br != null) && (br.handled)) return br.result;
      }
      // ContentProvider's default calls insert for each element and returns how many were
      // inserted, so each element passes through the router again.
      return super.bulkInsert(uri, valuesArray);
   }
}
